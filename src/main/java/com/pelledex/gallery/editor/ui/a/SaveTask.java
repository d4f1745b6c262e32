/*
 * Runs the background part of Save. It picks the output path by typeExtra, blends the filtered GPU
 * bitmap over the unfiltered ImageView bitmap using the seek-bar strength, and writes the result
 * as JPEG at quality 70. The File for the path is always returned; SaveCallback decides success by
 * whether it exists.
 */
package com.pelledex.gallery.editor.ui.a;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.ErrorLogger;
import unnamed.TaskWork;

public class SaveTask implements TaskWork {
    public final FActivity activity;

    public SaveTask(FActivity activity) {
        this.activity = activity;
    }

    @Override
    public File saveBitmap(Object params) {
        String path = "";
        if (activity.typeExtra) {
            path = activity.getTypeSavePath();
        } else {
            path = activity.getTempSavePath();
        }

        try {
            // The ImageView's drawable must be a BitmapDrawable, as set when the image loaded; a
            // failed cast lands in the catch.
            Bitmap saveBitmap = FActivity.blend(activity, activity.gpuImageView.getGPUImage().getBitmapWithFilterApplied()
                    , ((android.graphics.drawable.BitmapDrawable) activity.imageView.getDrawable()).getBitmap());

            try (FileOutputStream out = new FileOutputStream(path)) {
                saveBitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
            }
            // Only the blended copy is recycled; the two source bitmaps are left untouched.
            saveBitmap.recycle();
        } catch (Exception ex) {
            ErrorLogger.instance.log(ex, false);
            // A partly written file is removed, so the callback reports the save as failed.
            new File(path).delete();
        }

        return new File(path);
    }
}
