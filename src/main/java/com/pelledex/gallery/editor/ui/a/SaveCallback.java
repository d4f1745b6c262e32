package com.pelledex.gallery.editor.ui.a;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.pelledex.gallery.R;

import java.io.File;

import unnamed.ActivityUtils;
import unnamed.MediaFileUtils;
import unnamed.TaskCallback;

/**
 * Closes the save dialog and hands the saved file on, according to typeExtra.
 */
public class SaveCallback implements TaskCallback {
    public final FActivity activity;

    public SaveCallback(FActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object params) {
        onSaved(context, (File) params);
    }

    @Override
    public void onError(Context context, Exception exception) {
        // Dismisses whichever dialog onClick showed for this typeExtra. Errors are printed and not
        // rethrown.
        try {
            if (!activity.typeExtra) {
                activity.saveDialog.dismiss();
            } else {
                FActivity.getProgressDialog(activity).dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onSaved(Context context, File newFile) {
        // The save dialog closes at once, while the progress dialog stays open until setResult or a
        // failed save.
        if (!activity.typeExtra) {
            activity.saveDialog.dismiss();
        }

        // Returns without a message when access is missing or no file came back. With typeExtra,
        // the progress dialog is dismissed first.
        if (!activity.hasSaveAccess() || newFile == null) {
            if (activity.typeExtra) {
                FActivity.getProgressDialog(activity).dismiss();
            }
            return;
        }

        if (newFile.exists()) {
            if (activity.typeExtra) {
                // Only the typeExtra path is passed to scanImageFile; the temporary path is opened
                // directly instead.
                MediaFileUtils.scanImageFile(context, newFile.getAbsolutePath());
                FActivity.getProgressDialog(activity).setResult(newFile.getAbsolutePath());
                return;
            } else {
                activity.openSavedUri(Uri.fromFile(newFile));
            }
        } else {
            // A missing file shows a toast; the save dialog was already dismissed above, and the
            // progress dialog is dismissed here.
            if (activity.typeExtra) {
                FActivity.getProgressDialog(activity).dismiss();
            }
            ActivityUtils.showToast(activity.context, R.string.copy_move_failed, Toast.LENGTH_SHORT);
        }
    }
}
