package unnamed;

import android.content.Context;

/** MediaFileUtils.scanImageFile under the name the Sticker screen uses. */
public final class MediaScanHelper {
    private MediaScanHelper() {
    }

    public static void scanFile(Context context, String path) {
        MediaFileUtils.scanImageFile(context, path);
    }
}
