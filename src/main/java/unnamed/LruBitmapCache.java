package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/** The collage picker's decoded previews by path, up to an eighth of the app's memory. */
public class LruBitmapCache extends LruCache<String, Bitmap> {

    public LruBitmapCache() {
        super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount() / 1024;
    }

    public void clear() {
        evictAll();
    }
}
