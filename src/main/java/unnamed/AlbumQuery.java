/*
 * Builds the gallery's album list from the device MediaStore. queryAlbums picks the image or video
 * content URI, stores the album-name column in the static albumName, and queries it. A generator
 * lambda walks the cursor, and a mapping lambda turns each row into a MediaItem5 through
 * toMediaItem. toMediaItem reads that same static column, so albumName must be set before any row
 * is mapped. Items are grouped by album name, and toAlbum turns each group into an Album,
 * optionally placed behind an All album that holds every item.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelledex.gallery.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public abstract class AlbumQuery {
    public static final Companion Companion = new Companion(null);
    /**
     * Column that holds the album name; queryAlbums writes it, toMediaItem reads it, and it stays
     * null until the first query.
     */
    public static String albumName;

    public static final String getAlbumName() {
        return albumName;
    }

    public static final void setAlbumName(String str) {
        albumName = str;
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static final MediaItem5 access$toMediaItem(Companion companion, Cursor cursor) {
            return companion.toMediaItem(cursor);
        }

        public final Album toAlbum(Map.Entry<String, List<MediaItem5>> entry) {
            // Takes the bucket id and cover URI from the group's first item, so the list must not
            // be empty; the groups built in queryAlbums always have at least one item, and because
            // the query sorts newest first, the cover is the newest item.
            return new Album(entry.getValue().get(0).getBucketId(), entry.getKey(), entry.getValue().get(0).getUri(), new ArrayList(entry.getValue()));
        }

        /**
         * Returns null instead of throwing when any read fails, including an unset albumName or a
         * null column value, so the caller's filterNotNull drops that row.
         */
        public final MediaItem5 toMediaItem(Cursor cursor) {
            MediaItem5 mediaItem5 = null;
            try {
                String albumColumn = AlbumQuery.getAlbumName();
                if (albumColumn == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("albumName");
                    albumColumn = null;
                }
                String album = cursor.getString(cursor.getColumnIndex(albumColumn));
                String bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"));
                String path = cursor.getString(cursor.getColumnIndex("_data"));
                Uri uri = Uri.fromFile(new File(path));
                Intrinsics.checkNotNullExpressionValue(uri, "fromFile(...)");
                long dateAdded = cursor.getLong(cursor.getColumnIndex("date_added"));
                Intrinsics.checkNotNull(bucketId);
                Intrinsics.checkNotNull(album);
                Intrinsics.checkNotNull(path);
                mediaItem5 = new MediaItem5(bucketId, album, path, uri, dateAdded);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mediaItem5;
        }

        public final List<Album> queryAlbums(Context context, MediaType mediaType, boolean pinned) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(mediaType, "mediaType");
            try {
                Uri uri = null;
                // Both branches set the same album column; only the content URI differs.
                switch (mediaType) {
                    case IMAGE:
                        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        Intrinsics.checkNotNullExpressionValue(uri, "EXTERNAL_CONTENT_URI");
                        AlbumQuery.setAlbumName("bucket_display_name");
                        break;
                    case VIDEO:
                        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        Intrinsics.checkNotNullExpressionValue(uri, "EXTERNAL_CONTENT_URI");
                        AlbumQuery.setAlbumName("bucket_display_name");
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                Uri uri2 = uri;
                String albumColumn = AlbumQuery.getAlbumName();
                if (albumColumn == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("albumName");
                    albumColumn = null;
                }
                String[] strArr = {"bucket_id", "_data", albumColumn, "date_added"};
                // Rows with zero size are excluded and the newest come first; that order survives
                // grouping and decides each album's cover.
                Cursor query = context.getContentResolver().query(uri2, strArr, "_size > 0", null, "date_added DESC");
                List resultAlbums;
                if (query != null) {
                    // generateSequence keeps calling the row lambda until moveToNext fails; since
                    // every element is the same cursor object, the lazy map must read each row
                    // before the next advance, which toList guarantees by pulling elements one at
                    // a time.
                    List mediaItems = SequencesKt.toList(SequencesKt.filterNotNull(SequencesKt.map(SequencesKt.generateSequence(new AlbumQuery$Companion$queryAlbums$1$mediaItems$1(query)), AlbumQuery$Companion$queryAlbums$1$mediaItems$2.INSTANCE)));
                    Sequence itemSequence = CollectionsKt.asSequence((Iterable) mediaItems);
                    // Group the items by album, keeping query order
                    Map albumMap = new LinkedHashMap();
                    // Albums appear in the order their first item was seen, e.g. rows Camera,
                    // Screenshots, Camera give Camera with 2 items, then Screenshots with 1.
                    for (Iterator iterator = itemSequence.iterator(); iterator.hasNext();) {
                        Object item = iterator.next();
                        String groupKey = ((MediaItem5) item).getAlbumName();
                        Object group = albumMap.get(groupKey);
                        if (group == null) {
                            group = new ArrayList();
                            albumMap.put(groupKey, group);
                        }
                        ((List) group).add(item);
                    }
                    Collection destination = new ArrayList(albumMap.size());
                    for (Map.Entry entry : (Set<Map.Entry>) albumMap.entrySet()) {
                        destination.add(AlbumQuery.Companion.toAlbum(entry));
                    }
                    List albums = CollectionsKt.toList(destination);
                    if (pinned) {
                        // Prepend an "All" album holding every item
                        String allName = context.getString(R.string.all);
                        Intrinsics.checkNotNullExpressionValue(allName, "getString(...)");
                        Object first;
                        // A last index of -1 means there are no items, so a placeholder with an
                        // empty URI stands in to give the All album a cover.
                        if (CollectionsKt.getLastIndex(mediaItems) >= 0) {
                            first = mediaItems.get(0);
                        } else {
                            Uri emptyUri = Uri.EMPTY;
                            Intrinsics.checkNotNullExpressionValue(emptyUri, "EMPTY");
                            first = new MediaItem5("", allName, "", emptyUri, 0L);
                        }
                        Uri coverUri = ((MediaItem5) first).getUri();
                        ArrayList allItems = new ArrayList((Collection) mediaItems);
                        // The All album gets bucket id -1 and a copy of every item, and it is
                        // placed ahead of the real albums.
                        resultAlbums = CollectionsKt.mutableListOf(new Album[]{new Album("-1", allName, coverUri, allItems)});
                        resultAlbums.addAll((Collection) albums);
                    } else {
                        resultAlbums = new ArrayList();
                        resultAlbums.addAll((Collection) albums);
                    }
                } else {
                    // With no cursor, returns an empty list with no All album, even when pinned is
                    // set.
                    resultAlbums = CollectionsKt.emptyList();
                }
                if (query != null) {
                    query.close();
                }
                return resultAlbums;
            } catch (Exception e) {
                // Any failure during querying or grouping yields an empty list rather than an
                // exception.
                return new ArrayList();
            }
        }
    }
}
