/*
 * Shows a web page in an in-app WebView, starting from the URL in the SEARCH_URL intent extra, and
 * lets the user save or share images from it. A long press on an image stores its address in
 * imageUrl and opens a context menu. Download or download-and-share sets shareAfterDownload, then
 * ExtensionTask works out a file extension off the main thread and calls downloadFile. Inline
 * data: images are decoded and written at once; other URLs go through FileDownloader, with a
 * progress dialog that can cancel the pending Future. Every saved file ends in onFileSaved, which
 * shares or reports it, has the media scanner index it, and posts an AlbumEvent.
 */
package com.pelledex.gallery.ui.activity.b;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.pelledex.gallery.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Future;

import unnamed.AlbumEvent;
import unnamed.BaseActivity;
import unnamed.BrowseBinding;
import unnamed.ChromeClient;
import unnamed.DataBindingUtil;
import unnamed.ErrorLogger;
import unnamed.FileDownloader;

/**
 * Implements ChromeClient.ProgressListener so the ChromeClient set on the WebView can report
 * loading progress to onProgressChanged.
 */
public class BrowseActivity extends BaseActivity implements ChromeClient.ProgressListener {
    /**
     * Static, so it is shared by all instances; it is set from the system download service at the
     * end of each onCreate.
     */
    public static DownloadManager downloadManager;
    BrowseBinding binding;
    /**
     * Address of the last long-pressed image, set in onCreateContextMenu and read by the context
     * item handlers.
     */
    private String imageUrl;
    /**
     * Chosen by the context menu item just before a download starts, and read and reset to false
     * in onFileSaved.
     */
    private boolean shareAfterDownload = false;
    private ProgressDialog progressDialog;
    /**
     * Pending network download. It is held so that the dialog's cancel button and onDestroy can
     * stop it.
     */
    private Future<File> downloadCall;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (BrowseBinding) DataBindingUtil.setContentView(this, R.layout.activity_browse);


        ErrorLogger.log("Search Image");

        // Not cancelable by back or outside touch, so only its own button closes it. The max of
        // 100 matches the percentage worked out in downloadFile's progress callback.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Downloading file. Please wait...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The positive slot holds the cancel label: it closes the dialog and interrupts the
        // running download, if there is one.
        progressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, getString(R.string.alert_dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.dismiss();
                if (downloadCall != null) {
                    downloadCall.cancel(true);
                }
            }
        });


        String url = getIntent().getStringExtra("SEARCH_URL");
        setSupportActionBar(binding.appBar.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setUserAgentString("Mozilla/5.0 (Linux; Android 4.4.4; One Build/KTU84L.H4) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/33.0.0.0 Mobile Safari/537.36");
        // Caching is turned off and any existing cache and history are cleared, so every visit
        // fetches fresh content. The app cache switch is gone from the SDK (API 33); LOAD_NO_CACHE below covers it.
        // settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        binding.webView.setScrollbarFadingEnabled(false);
        binding.webView.clearCache(true);
        binding.webView.clearHistory();
        binding.webView.setWebChromeClient(new ChromeClient(this));
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress bar is shown for each new page and hidden again in onPageFinished
                // or when progress reaches 100.
                binding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                binding.progressBar.setVisibility(View.GONE);
            }
        });
        binding.webView.loadUrl(url);
        // Needed so that a long press on the WebView reaches onCreateContextMenu.
        registerForContextMenu(binding.webView);
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
    }

    @Override
    public void onProgressChanged(int newProgress) {
        binding.progressBar.setProgress(newProgress);
        // Hides the bar as soon as loading reports 100, which can happen before onPageFinished.
        if (newProgress == 100) {
            binding.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        WebView.HitTestResult result = binding.webView.getHitTestResult();

        // Only a plain image or an image inside a link gets the menu, and both store the image URL
        // from getExtra. Any other hit adds no items and leaves imageUrl as it was.
        switch (result.getType()) {
            case WebView.HitTestResult.IMAGE_TYPE:
                imageUrl = result.getExtra();
                MenuInflater menuInflater = getMenuInflater();
                menuInflater.inflate(R.menu.context, menu);
                break;
            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                imageUrl = result.getExtra();
                MenuInflater menuInflater2 = getMenuInflater();
                menuInflater2.inflate(R.menu.context, menu);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Both download items go through downloadImage and differ only in the share flag they set
        // first.
        switch (item.getItemId()) {
            case R.id.action_copy:
                copyLinkAndNotify("IMAGE_LINK", imageUrl, getResources().getString(R.string.image_url_copied));
                break;
            case R.id.action_download:
                shareAfterDownload = false;
                downloadImage(imageUrl);
                break;
            case R.id.action_download_share:
                shareAfterDownload = true;
                downloadImage(imageUrl);
                break;

            default:
                break;
        }
        // Returns the superclass result even for handled items.
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.browse, menu);
        // Resolves the toolbar icon colour from the theme into the shared appData.typedValue, then
        // tints all three icons with it.
        resolveAttribute(appData.typedValue, R.attr.ToolbarIcon);
        menu.findItem(R.id.copyLink).getIcon().setColorFilter(appData.typedValue.data, PorterDuff.Mode.SRC_ATOP);
        menu.findItem(R.id.share).getIcon().setColorFilter(appData.typedValue.data, PorterDuff.Mode.SRC_ATOP);
        menu.findItem(R.id.browse).getIcon().setColorFilter(appData.typedValue.data, PorterDuff.Mode.SRC_ATOP);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.close:
                finish();
                break;
            case R.id.browse:
                // Hands the current page URL to whatever external app handles ACTION_VIEW.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(binding.webView.getUrl()));
                startActivity(intent);
                break;
            case R.id.copyLink:
                copyLinkAndNotify("PAGE_LINK", binding.webView.getUrl(), getResources().getString(R.string.page_url_copied));
                break;
            case R.id.share:
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Text");
                // The shared text is the current page URL, a blank line, the share message and the
                // store URL.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, binding.webView.getUrl() + "\n\n" + getResources().getString(R.string.share_message) + "\n" + getResources().getString(R.string.play_store_url));
                sharingIntent.setType("text/plain");
                startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_title)));
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView history first and only leaves the activity when there is
        // none.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void copyLinkAndNotify(String linkTag, String url, String notificationText) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // If there is no clipboard service, nothing is copied, but the snackbar below is still
        // shown.
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText(linkTag, url);
            clipboard.setPrimaryClip(clip);
        }
        Snackbar.make(binding.webView, notificationText, Snackbar.LENGTH_SHORT).show();
    }

    private void downloadImage(String url) {
        // Resolve the file extension off the main thread, then download
        new ExtensionTask().execute(new String[]{url});
    }


    /**
     * Saves the file at url into the public Downloads folder. The extension comes from
     * ExtensionTask and is only used when no usable name can be guessed from the URL.
     */
    private void downloadFile(final String url, String extension) {

        try {

            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // Falls back to a timestamp name such as "1700000000000.jpg" when no name with a
            // known extension can be guessed.
            String fileName = URLUtil.guessFileName(url, null, null);
            if (fileName.length() < 1 || fileName.endsWith(".bin")) {
                fileName = System.currentTimeMillis() + "." + extension;
            }

            // A data: URL holds the image itself, so it is decoded and saved on the spot, with no
            // progress dialog and no Future.
            if (url.startsWith("data:")) {
                File mFile = new File(dir, fileName);
                mFile = saveBase64Image(url, mFile);
                onFileSaved(mFile);
                return;
            }
            progressDialog.show();

            // The Future is stored so that it can be cancelled. The two callbacks report progress
            // and the final result.
            downloadCall = FileDownloader.download(url, new File(dir, fileName),
                    new FileDownloader.ProgressCallback() {
                        @Override
                        public void onProgress(long downloaded, long total) {
                            try {
                                // Example: 512 of 2048 bytes gives 51200 / 2048 = 25. If total is
                                // 0, the long division throws and the catch skips that update.
                                progressDialog.setProgress((int) ((downloaded * 100) / total));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new FileDownloader.FutureCallback<File>() {
                        @Override
                        public void onCompleted(Exception e, File downloadedFile) {
                            // Runs for both success and failure, so the dialog and loading view
                            // are always cleared first.
                            progressDialog.dismiss();
                            binding.loadingView.setVisibility(View.GONE);
                            // A null file means the download failed, and the exception passed in
                            // is logged.
                            if (downloadedFile != null) {
                                onFileSaved(downloadedFile);
                            } else {
                                e.printStackTrace();
                                showMessage("Downloading Fail!!");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            showMessage("Downloading Fail!!");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog and stops any download so that neither outlives the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        if (downloadCall != null) {
            downloadCall.cancel(true);
        }
    }

    private void onFileSaved(File downloadedFile) {
        // The flag is reset before sharing, so the next download does not share unless it is
        // chosen again.
        if (shareAfterDownload) {
            shareAfterDownload = false;
            // The file is exposed through the FileProvider authority built from the package name
            // plus ".provider". The read grant flag lets the receiving app open that content URI.
            Uri uri = FileProvider.getUriForFile(BrowseActivity.this, getApplicationContext().getPackageName() + ".provider", downloadedFile);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/*");
            startActivity(Intent.createChooser(shareIntent, ""));
        } else {
            showMessage("Download Successfully");
        }

        // Both branches end here, so the saved file is scanned whether it was shared or not.
        MediaScannerConnection.scanFile(this, new String[]{downloadedFile.getAbsolutePath()}, null, new MediaScannerConnection.MediaScannerConnectionClient() {

            @Override
            public void onMediaScannerConnected() {

            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                // Once the scan finishes, the media and album lists are told to reload.
                EventBus.getDefault().post(new AlbumEvent(AlbumEvent.Type.ALL));
            }
        });

    }

    private File saveBase64Image(String base64Image, File mFile) {
        // Keeps only the text after the first comma. For "data:image/png;base64,<payload>" only
        // <payload> is decoded. With no comma, indexOf gives -1 and the whole string is used.
        String pureBase64Encoded = base64Image.substring(base64Image.indexOf(",") + 1);
        // Flag 0 is Base64.DEFAULT.
        byte[] decodedBytes = Base64.decode(pureBase64Encoded, 0);
        Bitmap mBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(mFile);
            // Writes the bitmap as JPEG at quality 100, whatever the source format was.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
            // Any failure is rethrown unchecked after the stream is closed, and downloadFile's
            // catch reports it.
            throw new RuntimeException(e);
        }
        // Returns the same File once writing succeeded.
        return mFile;
    }

    /**
     * Raw AsyncTask that looks up the extension in the background, then calls downloadFile on the
     * main thread through onPostExecute.
     */
    class ExtensionTask extends AsyncTask {
        /**
         * Written in getExtension during the background step, then read in onExtensionResolved to
         * start the download.
         */
        String url;

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast works because downloadImage passes a String[] as the whole varargs array.
            return getExtension((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onExtensionResolved((String) result);
        }

        private ExtensionTask() {}

        protected String getExtension(String... params) {
            url = params[0];
            // Returns the extension from the URL's last path part, or an empty string if there is
            // none. For example ".../cat.png?x=1" gives "png".
            return MimeTypeMap.getFileExtensionFromUrl(url);
        }

        protected void onExtensionResolved(String extension) {
            super.onPostExecute(extension);
            // An empty or "bin" extension falls back to "jpg", so a timestamp file name always
            // gets a real extension.
            if (extension.isEmpty() || extension.equalsIgnoreCase("bin")) {
                downloadFile(url, "jpg");
            } else {
                downloadFile(url, extension);
            }
        }
    }

}
