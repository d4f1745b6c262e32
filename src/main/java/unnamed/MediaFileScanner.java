/*
 * Finds media files on device storage that the MediaStore does not yet list, and asks the system
 * media scanner to index them while a progress dialog is shown. startScan shows a non-cancelable
 * ProgressDialog and starts a minimum-priority worker thread that runs runScan. runScan walks a
 * directory tree through scanDirectory, collecting media files into scannedFiles and scannedPaths.
 * removeIndexedFiles then keeps in mediaPaths only the paths the MediaStore query did not return,
 * and scanMediaFiles hands those to MediaScannerConnection. Progress text, the result toast, the
 * callback and dismissal are posted to the UI thread with runOnUiThread.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.pelledex.gallery.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MediaFileScanner {
    public final BaseActivity3 activity;

    public final String startFolder;
    public final boolean showResultToast;
    public final boolean showResultMessage;
    /**
     * Optional; notifyScanFinished passes it mediaPaths.size() on the UI thread, and skips it when
     * null.
     */
    public final Function1 callback;

    /**
     * The three flags start false; set them before startScan to let scanDirectory enter
     * directories with a dot in their name, .nomedia directories, and paths containing
     * /Android/data.
     */
    public boolean scanNoMediaDirectories;
    public boolean scanHiddenDirectories;
    public boolean scanAndroidDataDirectories;
    /**
     * Counts each subdirectory met, including those the flags then skip.
     */
    public int directoriesVisited;

    /**
     * scannedFiles and scannedPaths grow together, one entry per media file; mediaPaths is filled
     * only in removeIndexedFiles. No list is cleared, so a second scan on the same instance adds
     * to the first one's results.
     */
    public final ArrayList scannedFiles;
    public final ArrayList scannedPaths;
    public final ArrayList mediaPaths;

    public ProgressDialog progressDialog;

    public MediaFileScanner(BaseActivity3 activity, String specifyFolder,
                            boolean shouldShowResultToast, boolean shouldShowResultMessage,
                            Function1 aCallback) {
        // An empty specifyFolder is allowed and makes runScan start from external storage instead.
        Intrinsics.checkNotNullParameter(activity,"activity");
        Intrinsics.checkNotNullParameter(specifyFolder,"specifyFolder");
        scannedFiles = new ArrayList();
        scannedPaths = new ArrayList();
        mediaPaths = new ArrayList();

        this.activity = activity;
        startFolder = specifyFolder;
        showResultToast = shouldShowResultToast;
        showResultMessage = shouldShowResultMessage;
        callback = aCallback;
    }

    /**
     * Per-file completion callback from MediaScannerConnection; it does nothing, so the end of the
     * system scan is never waited for or reported.
     */
    public static final void onScanCompleted(String p, Uri u) {
    }

    /**
     * Runs on the UI thread right after scanFile is requested, not when it finishes. With 0 paths
     * the 'no' message is toasted; with 3 the toast reads '3 ' plus the success string. The
     * callback runs even when showResultMessage is false.
     */
    public static final void notifyScanFinished(MediaFileScanner this$0) {
        Intrinsics.checkNotNullParameter(this$0,"this$0");
        if (this$0.showResultMessage) {

            if (this$0.mediaPaths.size() == 0) {
                ActivityUtils.showToast(this$0.activity, R.string.scan_storage_success_no, 0, 2, null);
            } else ActivityUtils.showToast(
                    this$0.activity, this$0.mediaPaths.size() + " " + this$0.activity.getString(R.string.scan_storage_success), 0, 2, null
            );
        }
        Function1 callback = this$0.callback;
        if (callback != null)
            callback.invoke(this$0.mediaPaths.size());
    }

    /**
     * Posted once per media file found, so the dialog message follows the latest file's absolute
     * path.
     */
    public static final void updateProgressMessage(MediaFileScanner this$0, File file) {
        Intrinsics.checkNotNullParameter(this$0,"this$0");
        Dialog dialog = this$0.progressDialog;
        if (dialog != null)
            ((ProgressDialog)dialog).setMessage((CharSequence) file.getAbsolutePath());
    }

    /**
     * Body of the worker thread from showScanDialog: walk, drop already indexed paths, request the
     * system scan, then close the dialog.
     */
    public static final void runScan(MediaFileScanner this$0) {
        Intrinsics.checkNotNullParameter(this$0,"this$0");
        System.currentTimeMillis();
        // A given folder is used as is, without the existence and app-directory checks below.
        if (this$0.startFolder.length()>0) {
            this$0.scanDirectory(this$0.startFolder);
        } else {
            String path = Environment.getExternalStorageDirectory().toString();
            Intrinsics.checkNotNullExpressionValue(path,"toString(...)");
            if (!new File(path).exists()) {
                path = AppPrefs.getFallbackStoragePath(this$0.activity);
            }
            if (!new File(path).isDirectory()) {
                path = PathUtils.getDirectoryPath(path);
            }
            String appFilesDir = this$0.activity.getFilesDir().getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(appFilesDir,"getAbsolutePath(...)");
            // Case-sensitive substring test, run last so it also applies to roots produced by the
            // earlier fallbacks; a root inside the app's private files directory is replaced by
            // the fallback path.
            if (StringsKt.contains(path, appFilesDir, false)) {
                path = AppPrefs.getFallbackStoragePath(this$0.activity);
            }
            this$0.scanDirectory(path);
        }
        // The interrupt flag set by cancelScan stays set, so a cancelled scan skips filtering and
        // the system scan; cancelScan has already cancelled the dialog, so nothing is posted here.
        if (Thread.currentThread().isInterrupted()) return;
        this$0.removeIndexedFiles();
        this$0.scanMediaFiles();
        System.currentTimeMillis();
        final MediaFileScanner scanner = this$0;
        // Both runOnUiThread calls come from this thread in order, so notifyScanFinished runs
        // before the dialog is cancelled.
        this$0.activity.runOnUiThread(() -> {
            MediaFileScanner.dismissProgress(scanner);
        });
    }

    public static final void dismissProgress(MediaFileScanner this$0) {
        Intrinsics.checkNotNullParameter(this$0,"this$0");
        Dialog dialog = this$0.progressDialog;
        if (dialog != null) {
            ((ProgressDialog)dialog).cancel();
        }
    }

    /**
     * Bound to the dialog's negative button. interrupt only sets a flag; scanDirectory checks it
     * before each entry, so every level of the recursion returns at its next check.
     */
    public static final void cancelScan(Thread thread, DialogInterface dialog, int id) {
        Intrinsics.checkNotNullParameter(thread,"$thread");
        thread.interrupt();
        dialog.cancel();
    }

    public final void scanMediaFiles() {
        // MIME types are built parallel to mediaPaths, index i describing path i, as scanFile
        // expects.
        ArrayList scannedMimeTypes = new ArrayList();
        Iterator iterator = mediaPaths.iterator();
        while (iterator.hasNext()) {
            scannedMimeTypes.add(PathUtils.getMimeType((String) iterator.next()));
        }
        // scanFile returns without waiting; the finish notice below is posted before any per-file
        // callback need arrive.
        MediaScannerConnection.scanFile(activity,(String[]) mediaPaths.toArray(new String[0]),(String[]) scannedMimeTypes.toArray(new String[0]),(MediaScannerConnection.OnScanCompletedListener)
                (p, u) -> MediaFileScanner.onScanCompleted(p, u));
        final MediaFileScanner scanner = this;
        activity.runOnUiThread(() -> {
            MediaFileScanner.notifyScanFinished(scanner);
        });
    }

    public final void removeIndexedFiles() {
        String[] strArr = new String[]{MediaStore.Files.FileColumns.DATA};
        // Asks for the DATA column of every external file row whose media_type is 1 or 3.
        Cursor query = activity.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                strArr,"media_type =? OR  media_type = ?",new String[]{"1", "3"}, null);
        // Copying before the null check means a null cursor leaves every scanned path in
        // mediaPaths, so all of them are sent to the scanner.
        mediaPaths.addAll(scannedPaths);
        if (query != null) {
            while (query.moveToNext()) {
                String string = query.getString(0);
                // Exact string match on the path; ArrayList.remove drops only the first equal
                // entry.
                mediaPaths.remove(string);
            }
            query.close();
        }
    }

    /**
     * Depth-first walk on the calling thread; listFiles returns null for a missing or unreadable
     * directory, which is then skipped.
     */
    public final void scanDirectory(String directoryName) {
        Intrinsics.checkNotNullParameter(directoryName,"directoryName");
        File[] listFiles = new File(directoryName).listFiles();
        if (listFiles != null) {
            for (File it : listFiles) {
                if (Thread.currentThread().isInterrupted()) return;
                if ((it.isFile()) && (FileTypes.isMediaFile(it))) {
                    {
                        scannedFiles.add(it);
                        scannedPaths.add(it.getAbsolutePath());
                        final MediaFileScanner scanner = this;
                        activity.runOnUiThread(() -> {
                            MediaFileScanner.updateProgressMessage(scanner, it);
                        });
                    }
                } else if (it.isDirectory()) {
                    directoriesVisited++;
                    String name = it.getName();
                    Intrinsics.checkNotNullExpressionValue(name,"getName(...)");
                    // Matches a dot anywhere in the name, so 'a.b' is handled like '.thumbs' and
                    // skipped unless scanHiddenDirectories is set; such names never reach the
                    // checks below.
                    if (StringsKt.contains(name, ".", false)) {
                        if (scanHiddenDirectories) {
                            String absolutePath = it.getAbsolutePath();
                            Intrinsics.checkNotNullExpressionValue(absolutePath,"getAbsolutePath(...)");
                            scanDirectory(absolutePath);
                        }
                    } else {
                        String absolutePath2 = it.getAbsolutePath();
                        Intrinsics.checkNotNullExpressionValue(absolutePath2,"getAbsolutePath(...)");
                        // Case-insensitive test on the full path, made before the .nomedia check,
                        // so these trees follow scanAndroidDataDirectories alone.
                        if (StringsKt.contains(absolutePath2, "/Android/data", true)) {
                            if (scanAndroidDataDirectories) {
                                String it2 = it.getAbsolutePath();
                                Intrinsics.checkNotNullExpressionValue(it2,"getAbsolutePath(...)");
                                scanDirectory(it2);
                            }
                        } else if (new File(it, ".nomedia").exists()) {
                            if (scanNoMediaDirectories) {
                                String it2 = it.getAbsolutePath();
                                Intrinsics.checkNotNullExpressionValue(it2,"getAbsolutePath(...)");
                                scanDirectory(it2);
                            }
                        } else {
                            String it2 = it.getAbsolutePath();
                            Intrinsics.checkNotNullExpressionValue(it2,"getAbsolutePath(...)");
                            scanDirectory(it2);
                        }
                    }
                }
            }
        }
    }

    public final void showScanDialog() {
        // Rechecked before show below; if the activity is finishing at either check, no dialog is
        // shown and the thread is never started.
        if (activity.isFinishing()) return;
        progressDialog = new ProgressDialog(activity);
        ProgressDialog progressDialog2 = progressDialog;
        if (progressDialog2 != null) {
            ((ProgressDialog)progressDialog2).setTitle(activity.getString(R.string.scan_storage_title));
        }
        ProgressDialog progressDialog3 = progressDialog;
        if (progressDialog3 != null) {
            ((ProgressDialog)progressDialog3).setMessage(activity.getString(R.string.scan_storage_message));
        }
        Dialog dialog = progressDialog;
        // Back presses and outside touches cannot close the dialog, leaving the Cancel button,
        // which also interrupts the thread, to stop it.
        if (dialog != null) {
            ((ProgressDialog)dialog).setCancelable(false);
        }
        final MediaFileScanner scanner = this;
        final Thread thread = new Thread(() -> {
            MediaFileScanner.runScan(scanner);
        });
        AlertDialog alertDialog = progressDialog;
        if (alertDialog != null) {
            ((AlertDialog)alertDialog).setButton(-2,activity.getString(R.string.cancel),
                    (dialogInterface, which) ->  {MediaFileScanner.cancelScan(thread,dialogInterface,which);});
        }

        if (activity.isFinishing()) return;
        Dialog dialog2 = progressDialog;
        if (dialog2 != null) {
            ((ProgressDialog)dialog2).show();
        }
        // 1 equals Thread.MIN_PRIORITY.
        thread.setPriority(1);
        thread.start();
    }

    /**
     * Returns once the dialog is shown and the thread started; results arrive later through the
     * toast and callback.
     */
    public final void startScan() {
        showScanDialog();
    }

}
