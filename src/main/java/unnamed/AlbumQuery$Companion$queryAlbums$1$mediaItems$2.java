/*
 * Stateless function, shared through INSTANCE, that the album query's sequence applies to each
 * cursor the row generator yields; the generic invoke casts its argument to Cursor and delegates
 * to the companion's toMediaItem, whose null results the pipeline later drops.
 */
package unnamed;

import android.database.Cursor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Maps the current cursor row to a media item
public final class AlbumQuery$Companion$queryAlbums$1$mediaItems$2 extends Lambda implements Function1 {
    public static final AlbumQuery$Companion$queryAlbums$1$mediaItems$2 INSTANCE = new AlbumQuery$Companion$queryAlbums$1$mediaItems$2();

    public AlbumQuery$Companion$queryAlbums$1$mediaItems$2() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        return invoke((Cursor) o);
    }

    public final MediaItem5 invoke(Cursor it) {
        Intrinsics.checkNotNullParameter(it, "");
        return AlbumQuery.Companion.access$toMediaItem(AlbumQuery.Companion, it);
    }
}
