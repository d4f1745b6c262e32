package unnamed;

import android.database.Cursor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Yields the cursor while it has another row, then null to end the sequence
public final class AlbumQuery$Companion$queryAlbums$1$mediaItems$1 extends Lambda implements Function0 {
    public final Cursor cursor;

    public AlbumQuery$Companion$queryAlbums$1$mediaItems$1(Cursor cursor) {
        super(0);
        this.cursor = cursor;
    }

    @Override
    public final Cursor invoke() {
        return cursor.moveToNext() ? cursor : null;
    }
}
