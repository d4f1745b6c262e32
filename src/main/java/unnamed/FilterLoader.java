package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** Loads a filter's lookup table: from the app's assets, or from a file path. */
public final class FilterLoader {
    private FilterLoader() {
    }

    public static Bitmap load(Context context, String path, boolean fromAssets) throws IOException {
        if (!fromAssets) {
            return BitmapFactory.decodeFile(path);
        }
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
