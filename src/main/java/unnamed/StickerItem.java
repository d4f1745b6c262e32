package unnamed;

import android.net.Uri;

/** A sticker of the sticker picker: where its image is. */
public class StickerItem {
    private final Uri source;

    public StickerItem(Uri source) {
        this.source = source;
    }

    public Uri getSource() {
        return source;
    }
}
