/*
 * Defines the storage policy for a bitmap pool: fetching and storing bitmaps, evicting the last
 * one, and deriving string keys and byte sizes.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapPoolStrategy {

    Bitmap getBitmap(int width, int height, Bitmap.Config config);

    void putBitmap(Bitmap bitmap);

    Bitmap removeLast();

    String createKey(int width, int height, Bitmap.Config config);

    String createKeyFor(Bitmap bitmap);

    int getSizeInBytes(Bitmap bitmap);
}
