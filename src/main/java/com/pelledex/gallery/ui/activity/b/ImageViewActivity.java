/*
 * Shows one image, given by the launching intent's data URI, full screen with Glide, and acts on
 * the file behind it from toolbar items: rotate the view, crop, delete, rename, details, edit,
 * open with, set as, set wallpaper and share. onCreate reads the URI and tints the menu icons.
 * setupMenu then turns the URI into a filesystem path with getPathFromUri and builds fileInfo from
 * the file on disk, hiding items whose data is missing. onMenuItemClick works on imageFile, which
 * it re-reads from fileInfo on each click so that a rename is followed. Other apps get the file
 * through a FileProvider URI whose authority is the package name plus ".provider".
 */
package com.pelledex.gallery.ui.activity.b;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelledex.gallery.R;
import com.pelledex.gallery.lib.crop.CropIntentBuilder;

import unnamed.BackgroundTask;
import unnamed.BaseActivity3;
import unnamed.MediaFileUtils;
import unnamed.MediaInfoDialog2;
import unnamed.MediaItem;
import unnamed.MediaItem4;
import unnamed.RenameDialog;
import unnamed.RichTextBuilder;
import unnamed.TaskCallback;
import unnamed.TaskRunner;
import unnamed.TimeFormatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageViewActivity extends BaseActivity3 implements MenuItem.OnMenuItemClickListener {
    ImageView imageView;
    /**
     * Receives the resolved ToolbarIcon attribute. Its data field is used as the colour for the
     * menu icon tint and for the crop screen's toolbar, status bar and widgets.
     */
    final TypedValue typedValue = new TypedValue();
    Toolbar toolbar;
    /**
     * Taken from the intent data. When it is null, onCreate finishes without touching any view.
     */
    Uri imageUri;
    TextView titleView;
    /**
     * Set in setupMenu from the resolved path. If getPathFromUri returns null, the File
     * constructor throws and this stays null, which setupMenu uses to hide the file actions.
     */
    private File imageFile;
    View progressView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        imageUri = getIntent().getData();
        if (imageUri == null) {
            finish();
        } else {
            imageView = (ImageView) findViewById(R.id.photo_full_image);
            titleView = (TextView) findViewById(R.id.advanced_full_title);
            toolbar = (Toolbar) findViewById(R.id.advanced_full_toolbar);
            toolbar.inflateMenu(R.menu.imageview);
            // resolveAttribute is inherited. Only typedValue.data is read afterwards, as a colour.
            resolveAttribute(typedValue, R.attr.ToolbarIcon);
            Menu menu = toolbar.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                Drawable drawable = menu.getItem(i).getIcon();
                if (drawable != null) {
                    // mutate gives this icon its own drawable state, so the colour filter does not
                    // spread to other users of the same drawable resource.
                    drawable.mutate();
                    drawable.setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP);
                }
            }
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Must run after inflateMenu, because it looks items up by id. It may call finish when
            // the resolved file does not exist.
            setupMenu();
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            progressView = findViewById(R.id.photo_full_progress);
            // The progress view fades in only after a 300 ms delay, so a fast load does not flash
            // it. onResourceReady fades it back out.
            progressView.animate().setStartDelay(300).alpha(1f);
            // The current drawable is the placeholder. Both listener methods return false, so
            // Glide still performs its own handling of the bitmap or failure.
            Glide.with(imageView.getContext()).asBitmap().load(imageUri).dontAnimate().placeholder(imageView.getDrawable()).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    Toast.makeText(ImageViewActivity.this, "Image can't be open", Toast.LENGTH_SHORT).show();
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    progressView.animate().alpha(0f);
                    return false;
                }
            }).into(imageView);

        }
    }

    /**
     * May first be filled from the MediaStore row inside getPathFromUri, then replaced by the
     * disk-based item below. It stays null only if both builds fail.
     */
    MediaItem fileInfo;

    /**
     * Wires every actionable item to this activity and hides both slideshow items, which this
     * screen never uses. It then resolves the file and trims the menu to what the resolved data
     * supports.
     */
    private void setupMenu() {
        Menu menu = toolbar.getMenu();
        menu.findItem(R.id.action_rotate_right).setOnMenuItemClickListener(this);
        menu.findItem(R.id.action_rotate_left).setOnMenuItemClickListener(this);
        menu.findItem(R.id.action_rotate_by_180).setOnMenuItemClickListener(this);
        menu.findItem(R.id.action_share).setOnMenuItemClickListener(this);
        menu.findItem(R.id.action_delete).setOnMenuItemClickListener(this);
        menu.findItem(R.id.action_slideshow).setVisible(false);
        menu.findItem(R.id.action_crop).setOnMenuItemClickListener(this);
        menu.findItem(R.id.action_edit).setOnMenuItemClickListener(this);
        menu.findItem(R.id.action_set_picture_as).setOnMenuItemClickListener(this);
        menu.findItem(R.id.action_rename).setOnMenuItemClickListener(this);
        menu.findItem(R.id.action_details).setOnMenuItemClickListener(this);
        menu.findItem(R.id.action_open_with).setOnMenuItemClickListener(this);
        menu.findItem(R.id.action_set_wallpaper).setOnMenuItemClickListener(this);
        menu.findItem(R.id.action_slideshow_timeout).setVisible(false);
        try {
            imageFile = new File(getPathFromUri(this, imageUri));
            if (!imageFile.exists()) {
                finish();
                return;
            }
            // Describe the file directly from disk
            fileInfo = new MediaItem("", -1, imageFile.getAbsolutePath(), imageFile.length() / 1024, imageFile.getName(), MediaFileUtils.getMimeType(imageFile.getAbsolutePath()), imageFile.getName(), imageFile.lastModified(), imageFile.lastModified(), 0,
                    0, 0, MediaFileUtils.getExifRotation(imageFile.getAbsolutePath()), "", 0, MediaFileUtils.getImageWidth(imageFile.getAbsolutePath()), MediaFileUtils.getImageHeight(imageFile.getAbsolutePath()), imageFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // There are three outcomes. With fileInfo, every item stays and the rich title is shown.
        // With a file but no fileInfo, only the items needing metadata are hidden and the plain
        // file name is the title. With neither, every file action is hidden as well.
        if (fileInfo == null) {
            menu.findItem(R.id.action_details).setVisible(false);
            menu.findItem(R.id.action_rename).setVisible(false);
            menu.findItem(R.id.action_share).setVisible(false);
            menu.findItem(R.id.action_set_picture_as).setVisible(false);
            menu.findItem(R.id.action_open_with).setVisible(false);
            if (imageFile != null) {
                titleView.setText(imageFile.getName());
            } else {
                menu.findItem(R.id.action_delete).setVisible(false);
                menu.findItem(R.id.action_crop).setVisible(false);
                menu.findItem(R.id.action_edit).setVisible(false);
                menu.findItem(R.id.action_set_wallpaper).setVisible(false);
            }
        } else {
            updateTitle();
        }
    }

    /**
     * Builds a two-line title: the item title, then a smaller secondary-coloured date. The date
     * taken is shown when non-zero, otherwise the modification date. Any exception is printed and
     * the old title remains. A rename calls this again.
     */
    public void updateTitle() {
        try {
            RichTextBuilder builder = new RichTextBuilder(this);
            builder.append(fileInfo.getTitle()).append("\n").newStyle().setTextColorRes(R.color.text_secondary_light).setTextSizeSp(14f).apply().append(" ").append(TimeFormatter.format(fileInfo.getDateTaken() == 0 ? fileInfo.getDateModified() : fileInfo.getDateTaken(), TimeFormatter.Style.IMAGE_VIEW));
            titleView.setText(builder.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The translucent status bar flag is added on API 19 and later, and reapplied on every
        // resume.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 69 is the crop screen's request code; the new file is scanned so the gallery lists it.
        if (requestCode == 69 && resultCode == RESULT_OK) {
            // The crop output is a file URI, so its path is the absolute path of the new PNG.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{data.getData().getPath()}, null, null);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Refreshing from fileInfo means a rename done through the dialog is seen by every later
        // action. Without fileInfo, the file resolved in setupMenu is used as is.
        if (fileInfo != null) {
            imageFile = new File(fileInfo.getData());
        }
        switch (item.getItemId()) {
            case R.id.action_crop: {
                CropIntentBuilder.Options options = new CropIntentBuilder.Options();
                options.setToolbarColor(typedValue.data);
                options.setStatusBarColor(typedValue.data);
                options.setWidgetColor(typedValue.data);
                // Each crop is a new PNG beside the picture, as in the gallery's viewer.
                CropIntentBuilder.of(Uri.fromFile(imageFile), Uri.fromFile(new File(imageFile.getParent(), "crop_" + System.currentTimeMillis() + ".png"))).withOptions(options).start(ImageViewActivity.this);
                break;
            }
            case R.id.action_delete: {
                // After deletion, scanning the old path lets the media index drop its entry, and
                // the viewer closes. A failed delete leaves the screen open with a toast.
                if (imageFile.delete()) {
                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{imageFile.getAbsolutePath()}, null, null);
                    finish();
                } else {
                    Toast.makeText(this, "Image can't be deleted", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.action_details: {
                // The details sheet receives a new media item built from fileInfo's title,
                // modification date, path and MIME type, then gets fileInfo itself as its source.
                MediaInfoDialog2 detailsDialog = new MediaInfoDialog2(this, R.style.MaterialDialogSheet, new MediaItem4(-1, -1, fileInfo.getTitle(), fileInfo.getDateModified(), fileInfo.getData(), fileInfo.getMimeType()));
                detailsDialog.getMedia().setSource(fileInfo);
                detailsDialog.show();
                break;
            }
            case R.id.action_edit: {
                Intent intent = new Intent(Intent.ACTION_EDIT);
                // getUriForFile throws IllegalArgumentException when the file is outside the
                // provider's configured paths. This call is not guarded here.
                intent.setDataAndType(FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", imageFile), "image/*");
                // Write permission is granted as well as read, so the chosen editor can save over
                // the file.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivitySafely(Intent.createChooser(intent, "Edit"));
                break;
            }
            case R.id.action_open_with: {
                Intent sendIntent = new Intent(android.content.Intent.ACTION_VIEW);
                sendIntent.setDataAndType(FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", imageFile), fileInfo.getMimeType());
                sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivitySafely(Intent.createChooser(sendIntent, "Open with"));
                break;
            }
            case R.id.action_rename: {
                RenameDialog dialogRename = new RenameDialog(this, R.style.MaterialDialogSheet);
                dialogRename.setDismissible(false);
                dialogRename.setCurrentName(fileInfo.getDisplayName());
                dialogRename.open();
                // The name is applied only when the dialog reports it. Since the dialog cannot be
                // dismissed, the user must answer it.
                dialogRename.setOnNameEntered(name -> {
                    {
                        MediaFileUtils.renameFile(fileInfo.getData(), name);
                        // The new path is built from the old path's parent before setData replaces
                        // it. scanFiles gets both paths, so the old entry and the new one are both
                        // updated.
                        String newPath = new File(fileInfo.getData()).getParent() + "/" + name;
                        MediaFileUtils.scanFiles(ImageViewActivity.this, fileInfo.getData(), newPath);
                        fileInfo.setData(newPath);
                        fileInfo.setDisplayName(name);
                        // The extension is stripped at the last dot: "photo.jpg" gives "photo".
                        // With no dot (-1) or a leading dot (0), as in ".hidden", the whole name
                        // is kept.
                        fileInfo.setTitle(name.substring(0, name.lastIndexOf(".") <= 0 ? name.length() : name.lastIndexOf(".")));
                        updateTitle();
                    }
                });
            }
            break;
            case R.id.action_rotate_by_180: {
                if (imageView != null) {
                    // Only the view is rotated, and the file is untouched. Angles accumulate, so
                    // three right turns give 270 and a fourth gives 360.
                    imageView.setRotation(imageView.getRotation() + 180f);
                }
            }
            break;
            case R.id.action_rotate_left: {
                if (imageView != null) {
                    imageView.setRotation(imageView.getRotation() - 90f);
                }
            }
            break;
            case R.id.action_rotate_right: {
                if (imageView != null) {
                    imageView.setRotation(imageView.getRotation() + 90f);
                }
            }
            break;
            case R.id.action_set_picture_as: {
                // ATTACH_DATA lets the user pick a target, such as a contact photo. The MIME type
                // is sent both as the intent type and as a "mimeType" extra.
                Intent mContactsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                mContactsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                mContactsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mContactsIntent.setDataAndType(FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", imageFile), fileInfo.getMimeType());
                mContactsIntent.putExtra("mimeType", fileInfo.getMimeType());
                startActivitySafely(Intent.createChooser(mContactsIntent, "Set as"));

            }
            break;
            case R.id.action_set_wallpaper:
                // Runs setWallpaper off the UI thread through TaskRunner. The Boolean result
                // reaches onSuccess, and onError does nothing.
                TaskRunner.execute(this, new BackgroundTask() {
                    @Override
                    public Object doInBackground(Object input) {
                        return setWallpaper();
                    }

                    // On API 19 and later, it starts the system crop-and-set screen for the file's
                    // content URI and returns false if that start fails. On older versions it
                    // streams the file into WallpaperManager.setStream, with the stream closed in
                    // finally. An IOException yields false.
                    public Boolean setWallpaper() {
                        WallpaperManager manager = WallpaperManager.getInstance(ImageViewActivity.this);
                        boolean res;
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                Intent intent = new Intent(manager.getCropAndSetWallpaperIntent(FileProvider.getUriForFile(ImageViewActivity.this, getPackageName() + ".provider", imageFile)));
                                try {
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return false;
                                }
                            } else {
                                FileInputStream inputStream = new FileInputStream(imageFile);
                                try {
                                    manager.setStream(inputStream);
                                } finally {
                                    inputStream.close();
                                }
                            }
                            res = true;
                        } catch (IOException e) {
                            res = false;
                            e.printStackTrace();
                        }
                        return res;
                    }
                }, new TaskCallback() {
                    @Override
                    public void onError(Context context, Exception e) {
                    }

                    @Override
                    public void onSuccess(Context context, Object result) {
                        // Only a false result shows a toast. A successful set or launch gives no
                        // message.
                        if (!(Boolean) result) {
                            Toast.makeText(context, "Wallpaper set error. Set wallpaper manually.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.action_share: {
                // The file is passed as EXTRA_STREAM with fileInfo's MIME type, so the share
                // targets match that type.
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType(fileInfo.getMimeType());
                i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", imageFile));
                startActivitySafely(Intent.createChooser(i, "Share via"));
                break;
            }
        }
        // Returning false leaves the click unconsumed, so any other listener for the item may also
        // run.
        return false;
    }

    @SuppressLint("NewApi")
    public String getPathFromUri(final Context context, Uri uri) {

        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        String selection = null;
        String[] selectionArgs = null;
        // Uri is different in versions after KITKAT (Android 4.4), we need to
        // deal with different Uris.
        if (isKitKat && DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // Document ids look like "volume:relative/path". An id without a colon makes
                // split[1] throw, which reaches the caller.
                final String[] split = docId.split(":");
                if (!"primary".equalsIgnoreCase(split[0])) {
                    // For a non-primary volume, the app's external files dirs are searched for one
                    // on that volume. With a volume id "SD01" and dir
                    // "/storage/SD01/Android/data/x/files", the id "SD01:Pictures/a.jpg" becomes
                    // "/storage/SD01/Pictures/a.jpg".
                    for (File dir : context.getExternalFilesDirs(null)) {
                        String dirPath = dir == null ? "" : dir.getAbsolutePath();
                        if (dirPath.contains("/" + split[0] + "/") && dirPath.contains("/Android/")) {
                            return dirPath.substring(0, dirPath.indexOf("/Android/")) + "/" + split[1];
                        }
                    }
                }
                // The primary volume, or a volume with no matching dir, falls back to the primary
                // external storage root plus the relative part.
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // A "raw:" id already holds the path after its 4-character prefix. An "msf:" id is
                // a MediaStore Files row id. Any other id must parse as a long, or Long.valueOf
                // throws NumberFormatException.
                if (id.startsWith("raw:")) {
                    return id.substring(4);
                } else if (id.startsWith("msf:")) {
                    uri = MediaStore.Files.getContentUri("external");
                    selection = "_id=?";
                    selectionArgs = new String[]{id.substring(4)};
                } else {
                    uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                }
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];
                // The type picks the MediaStore collection to query by _id. An unknown type keeps
                // the document URI but still applies the _id selection.
                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                selection = "_id=?";
                selectionArgs = new String[]{
                        split[1]
                };
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                if (cursor.moveToFirst()) {
                    try {
                        // The first row also fills fileInfo. setupMenu later replaces it with the
                        // disk-based item when that build succeeds.
                        fileInfo = new MediaItem(cursor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }


    /**
     * Each of these three checks compares the authority exactly, so a null authority gives false.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Exceptions from the launch, such as no activity handling the intent, are printed and
     * ignored. On API 16 and later the overload taking an options bundle is used, with a null
     * bundle.
     */
    public void startActivitySafely(Intent intent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                startActivity(intent, null);
            } else {
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
