package com.pelledex.gallery.editor.lib.mosaic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** The two brushes of the Mosaic screen and the full-image effect bitmaps they paint from. */
public final class MosaicUtils {
    private MosaicUtils() {
    }

    public enum Effect {
        MOSAIC, BLUR
    }

    /** The image in square cells of one colour each (a cell is 1/40 of the longer side). */
    public static Bitmap createMosaic(Bitmap source) {
        int cell = Math.max(4, Math.max(source.getWidth(), source.getHeight()) / 40);
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        Rect rect = new Rect();
        for (int y = 0; y < source.getHeight(); y += cell) {
            for (int x = 0; x < source.getWidth(); x += cell) {
                int cx = Math.min(x + cell / 2, source.getWidth() - 1);
                int cy = Math.min(y + cell / 2, source.getHeight() - 1);
                paint.setColor(source.getPixel(cx, cy));
                rect.set(x, y, x + cell, y + cell);
                canvas.drawRect(rect, paint);
            }
        }
        return result;
    }

    /** The image blurred: scaled down to 1/16 with filtering and back up. */
    public static Bitmap createBlur(Bitmap source) {
        int w = Math.max(1, source.getWidth() / 16);
        int h = Math.max(1, source.getHeight() / 16);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        Bitmap result = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
        if (small != result) {
            small.recycle();
        }
        return result;
    }
}
