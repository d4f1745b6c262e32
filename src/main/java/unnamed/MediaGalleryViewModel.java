/*
 * Keeps the gallery screen's query settings, which are media type, album, search text and sort
 * state. It turns them into MediaStore query parts: a content URI, a column list, and an ORDER BY
 * clause built from sort bit flags. Search text and sort state live in MutableLiveData, and
 * several getters return the same instances. saveState, restoreState and restoreType move the
 * type, album and search text through a Bundle. queryCursor runs the query on a ContentResolver
 * the caller supplies.
 */
package unnamed;

import android.net.Uri;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

public class MediaGalleryViewModel
        extends BaseViewModel {

    public static final Companion Companion;
    public static final String COLUMN_COUNT = "column_count";
    public Album album;
    /**
     * Defaults to 1, which getContentUri3 maps to the images collection. restoreType and
     * restoreState overwrite it and fall back to 0 when the key is absent.
     */
    public int mediaType = 1;
    public final MutableLiveData<ArrayList<AdapterItem>> mediaListState = new MutableLiveData<>();
    public final MutableLiveData<String> searchState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> sortState = new MutableLiveData<>();

    public static final String getColumnCount() {
        return COLUMN_COUNT;
    }

    static {
        Companion = new Companion();
    }

    public final MutableLiveData<ArrayList<AdapterItem>> getItemsLiveData() {
        return mediaListState;
    }

    /**
     * Returns the same object as getSortLiveData, typed as read-only LiveData.
     */
    public final LiveData<Boolean> getListLiveData() {
        return sortState;
    }

    public final LiveData<ArrayList<AdapterItem>> getMediaListLiveData() {
        return mediaListState;
    }

    public final MutableLiveData<Boolean> getSortLiveData() {
        return sortState;
    }

    public final MutableLiveData<String> getSearchLiveData() {
        return searchState;
    }

    public final int getMediaType() {
        return mediaType;
    }

    /**
     * Produces the literal "column_count, MAX(_id)".
     */
    public final String getMaxIdProjection() {
        StringBuilder stringbuilder = new StringBuilder();
        return stringbuilder.append(COLUMN_COUNT).append(", MAX(_id)").toString();
    }

    public final String getCollateClause() {
        return " COLLATE NOCASE ";
    }

    /**
     * Type 1 uses the image collection and type 2 the video collection. Types 3, 4 and 11 to 15
     * use the external Files collection. Every other type, and any caught exception, reaches the
     * same Files collection through the final return.
     */
    public final Uri getContentUri3() {
        try {
            int mediasDataModel = getMediaType();
            switch (mediasDataModel) {
                case 1: {
                    Uri contentUri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    return contentUri;
                }

                case 2: {
                    Uri contentUri = android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    return contentUri;
                }

                case 3:
                case 4:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15: {
                    Uri contentUri = android.provider.MediaStore.Files.getContentUri("external");
                    return contentUri;
                }

                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                default:
                    break;
            }
        } catch (Exception ex) {
            ErrorLogging.recordException(ErrorLogging.INSTANCE, ex, false, 2, null);
            ErrorReporter.instance.log("Exception", ex);
        }
        return android.provider.MediaStore.Files.getContentUri("external");
    }

    // Bit 0x400 of the sort flags selects descending order.
    public final String getSortOrder(int i) {
        // Without the bit the string is empty, which leaves the query in ascending order.
        String sortOrder = "";
        if ((i & 0x400) != 0) {
            sortOrder = "DESC";
        }
        return sortOrder;
    }

    /**
     * Bits are checked in a fixed order and the first set bit wins: 0x1 name, 0x10 MIME type, 0x4
     * count or size, 0x8 date taken, 0x2 date modified, 0x20 date taken, otherwise date modified.
     * Example: sortFlag 0x401 with mediaType 1 gives "title COLLATE NOCASE DESC".
     */
    public final String buildOrderBy(int sortFlag) {
        if ((sortFlag & 0x1) != 0) {
            StringBuilder nameOrDateSortByStringBuilder = new StringBuilder();
            String nameSortOrDateSortString;
            // Type 3 rows are sorted by bucket name; every other type is sorted by title.
            if (mediaType == 3) {
                nameSortOrDateSortString = "bucket_display_name";
            } else {
                nameSortOrDateSortString = "title";
            }
            nameOrDateSortByStringBuilder.append(nameSortOrDateSortString).append(getCollateClause()).append(getSortOrder(sortFlag));
            return nameOrDateSortByStringBuilder.toString();
        }
        String mime_type = "";
        if ((sortFlag & 0x10) != 0) {
            mime_type = mime_type + "mime_type" + getCollateClause() + getSortOrder(sortFlag);
        } else if ((sortFlag & 4) != 0) {
            // For type 3 on API 29 and above no clause is built, and the empty string is returned.
            if (mediaType == 3) {
                if (android.os.Build.VERSION.SDK_INT < 29) {
                    StringBuilder countSortByStringBuilder = new StringBuilder();
                    countSortByStringBuilder.append(COLUMN_COUNT).append(getCollateClause()).append(getSortOrder(sortFlag));
                    mime_type = countSortByStringBuilder.toString();
                }
            } else {
                StringBuilder sizeSortByStringBuilder = new StringBuilder();
                sizeSortByStringBuilder.append("_size").append(getCollateClause()).append(getSortOrder(sortFlag));
                mime_type = sizeSortByStringBuilder.toString();
            }
        } else if ((sortFlag & 8) != 0) {
            mime_type = mime_type + "datetaken" + getCollateClause() + getSortOrder(sortFlag);
        } else if ((sortFlag & 2) != 0) {
            mime_type = mime_type + "date_modified" + getCollateClause() + getSortOrder(sortFlag);
        } else if ((sortFlag & 0x20) != 0) {
            mime_type = mime_type + "datetaken" + getCollateClause() + getSortOrder(sortFlag);
        } else {
            // This default leaves out COLLATE. Flag 0 gives "date_modified " and flag 0x400 gives
            // "date_modified DESC".
            mime_type = mime_type + "date_modified " + getSortOrder(sortFlag);
        }
        return mime_type;
    }

    /**
     * Example: type 3 yields the base columns plus ", duration , _size". Types 1, 5 to 10, 13 and
     * 14 get only the base columns.
     */
    public final String buildProjection() {
        String projection = "_id,bucket_id,_data,date_modified,title,mime_type,datetaken";
        if (mediaType == 2 || mediaType == 3 || mediaType == 4 || mediaType == 11 || mediaType == 12 || mediaType == 15) {
            projection = projection + ", duration";
            if (mediaType == 3) {
                projection = projection + " , " +
                        "_size";
            }
        }
        return projection;
    }

    public final Album getAlbum() {
        return album;
    }

    /**
     * "ReCreate" is written as true every time, together with the type, the album and the current
     * search text.
     */
    public final void saveState(Bundle bundle) {
        bundle.putBoolean("ReCreate", true);
        bundle.putInt("type", mediaType);
        bundle.putParcelable("album", album);
        bundle.putString("search", searchState.getValue());
    }

    /**
     * A null saved state is ignored, so a first creation keeps the default type.
     */
    public final void restoreType(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mediaType = savedInstanceState.getInt("type", 0);
        }
    }

    /**
     * Reads the arguments bundle only on first creation, when there is no saved state.
     * LiveData.setValue must run on the main thread. A failure such as a failed cast is logged,
     * and any fields not yet assigned keep their previous values.
     */
    public final void restoreState(Bundle savedInstanceState, Bundle bundle) {

        if (savedInstanceState == null && bundle != null) {
            try {
                mediaType = bundle.getInt("type", 0);
                album = (Album) bundle.getParcelable("album");
                searchState.setValue(bundle.getString("search", ""));
            } catch (Exception ex) {
                ErrorLogging.recordException(ErrorLogging.INSTANCE, ex, false, 2, null);
                ErrorReporter.instance.log("Exception", ex);
            }
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    public final void setSearchText(String searchText) {
        searchState.setValue(searchText);
    }

    // The fragments and loaders read these under other names.
    public final int getType() { return mediaType; }
    public final MutableLiveData<String> getSearchText() { return searchState; }
    public final MutableLiveData<String> getMtSearch() { return searchState; }
    public final Uri getContentUri() { return getContentUri3(); }
    /**
     * sortClause and sortOrder both return the full ORDER BY expression, not only the direction
     * that getSortOrder gives.
     */
    public final String sortClause(int sortFlag) { return buildOrderBy(sortFlag); }
    public final String sortOrder(int sortFlag) { return buildOrderBy(sortFlag); }
    public final String countColumnName() { return COLUMN_COUNT; }

    /**
     * Returns whatever ContentResolver.query returns, which can be null; the caller must close the
     * cursor.
     */
    public final Cursor queryCursor(ContentResolver resolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String orderBy) {
        return resolver.query(uri, projection, selection, selectionArgs, orderBy);
    }

    /**
     * Stateless holder that exposes the column-count key.
     */
    public static final class Companion {

        public final String getColumnCountKey() {
            return MediaGalleryViewModel.getColumnCount();
        }

        public Companion() {
        }

    }

}
