package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** A picture sticker: the bitmap placed at (left, top) of the canvas; id tells stickers apart. */
public class BitmapSticker extends StickerLayer {
    public final Bitmap bitmap;
    public final int id;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public BitmapSticker(Bitmap bitmap, int left, int top, int id) {
        this.bitmap = bitmap;
        this.id = id;
        matrix.setTranslate(left, top);
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
