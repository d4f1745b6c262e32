package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves a view as a PNG picture (the collage editor's save). */
public final class ViewSaver {
    private ViewSaver() {
    }

    /** A new file Collage_<time>.png in the folder relDir of the shared storage (created if needed). */
    public static File createOutputFile(Context context, String relDir) {
        File dir = new File(Environment.getExternalStorageDirectory(), relDir);
        dir.mkdirs();
        return new File(dir, "Collage_" + System.currentTimeMillis() + ".png");
    }

    /** Draws the view at its size into file; the callback hears whether that worked. */
    public static void saveViewAsImage(View view, File file, int quality, SaveCallback callback) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, quality, out)) {
                    throw new IOException("Could not encode the picture");
                }
            }
            bitmap.recycle();
            callback.onSaveSuccess();
        } catch (IOException | RuntimeException e) {
            ErrorLogger.INSTANCE.log(e, false);
            callback.onSaveFailed();
        }
    }
}
