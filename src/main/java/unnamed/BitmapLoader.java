/*
 * Decodes the image in two passes. The first reads only the bounds. The sample factor then doubles
 * until the longer side fits, and the second pass decodes at that factor. An IO or runtime failure
 * is logged without rethrowing, and the method returns null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Decodes an image Uri with its longer side at most maxSize (sampled down by powers of two). */
public final class BitmapLoader {
    /**
     * Static helper only: the class cannot be instantiated.
     */
    private BitmapLoader() {
    }

    public static Bitmap load(Context context, Uri uri, int maxSize) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sample = 1;
            // Uses integer division. For example, with 4000x3000 and maxSize 1024 the sizes are
            // 4000, then 2000, then 1000, so the loop stops at sample 4.
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > maxSize) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            // A new stream is opened because the first pass read the first one and closed it.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            ErrorLogger.INSTANCE.log(e, false);
            return null;
        }
    }
}
