/*
 * Holds a media entry's path, MIME type, MediaStore id, size, date and list position, and decides
 * how the entry is addressed. updateContentUri builds a content Uri from the id and MIME type, and
 * getUri and getUriOrPath prefer that Uri over the raw path. MIME checks compare against
 * MediaMimeType constants, and several accessors catch exceptions, report them through
 * ErrorLogging and fall back to empty or false values. The display name, video id and file item
 * depend on the runtime subclass. getCacheKey joins the path with cacheVersion, which
 * invalidateCache changes.
 */
package unnamed;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public class MediaItem2 {

    public MediaItem source;
    public String path;
    public long dateAdded;
    public String thumbnail;
    public long size;
    public String mimeType;
    public int mediaStoreId;
    public int position;
    public Uri contentUri;


    public final void setPath(String path) {
        this.path = path;
    }

    public final void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final void setMediaStoreId(int mediaStoreId) {
        this.mediaStoreId = mediaStoreId;

    }

    public final void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public final void setSource(MediaItem source) {
        this.source = source;
    }

    public final void updateContentUri() {
        // An id of -1 leaves contentUri as it was, so getUri keeps falling back to the path unless
        // a Uri was set directly.
        if (mediaStoreId != -1) {
            Uri baseUri;
            // Image types go to the images collection, video types to the video collection, and
            // anything else to the generic external files collection; for example, id 42 with an
            // image type yields the images collection Uri with 42 appended.
            if (isImageType(mimeType)) {
                baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Intrinsics.checkNotNullExpressionValue(baseUri, "EXTERNAL_CONTENT_URI");
                contentUri = ContentUris.withAppendedId(baseUri, mediaStoreId);
            } else if (isVideoType(mimeType)) {
                baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                Intrinsics.checkNotNullExpressionValue(baseUri, "EXTERNAL_CONTENT_URI");
                contentUri = ContentUris.withAppendedId(baseUri, mediaStoreId);
            } else {
                baseUri = MediaStore.Files.getContentUri("external");
                Intrinsics.checkNotNullExpressionValue(baseUri, "getContentUri(...)");
                contentUri = ContentUris.withAppendedId(baseUri, mediaStoreId);
            }
        }
    }

    public final void setContentUri(Uri contentUri) {
        this.contentUri = contentUri;
    }

    public final Uri getUri() {
        // getPath never returns null, so Uri.parse always receives a string.
        return contentUri != null ? contentUri : Uri.parse(getPath());
    }


    /**
     * LabeledEntry is tested first, so an instance of both types uses its label. A null label or
     * title fails checkNotNull, and that failure is caught below, reported, and returned as an
     * empty name.
     */
    public final String getDisplayName() {
        String name;
        try {
            if (this instanceof LabeledEntry) {
                name = ((LabeledEntry) this).getLabel();
                Intrinsics.checkNotNull(name);
            } else if (this instanceof VideoItem) {
                name = ((VideoItem) this).getTitle();
                Intrinsics.checkNotNull(name);
            } else {
                name = "";
            }

            return name;
        } catch (Exception e) {
            ErrorLogging.report(ErrorLogging.INSTANCE, e, false, 2, null);
            return "";
        }
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    /**
     * Turns a null path into an empty string; getUri, getUriOrPath and getCacheKey rely on this.
     */
    public final String getPath() {
        return path == null ? "" : path;
    }

    public final long getDateAdded() {
        return dateAdded;
    }

    public final long getSize() {
        return size;
    }

    /**
     * The result is either a Uri or a String, so callers must check its type.
     */
    public final Object getUriOrPath() {
        return contentUri != null ? contentUri : getPath();
    }

    public final int getMediaStoreId() {
        return mediaStoreId;
    }

    /**
     * Only VideoItem instances expose their MediaStore id here; every other item returns 0.
     */
    public final int getVideoId() {
        try {
            if (this instanceof VideoItem) {
                return mediaStoreId;
            }
            return 0;
        } catch (Exception e) {
            ErrorLogging.report(ErrorLogging.INSTANCE, e, false, 2, null);
            return 0;
        }
    }

    public final String getMimeType() {
        return mimeType;
    }

    public final MediaItem getSource() {
        return source;
    }

    
    /**
     * Returns null for non-video instances rather than throwing.
     */
    public final VideoItem asVideo() {
        return this instanceof VideoItem ? (VideoItem) this : null;
    }

    
    public final Uri getContentUri() {
        return contentUri;
    }

    
    /**
     * On first call, fills thumbnail with dateAdded formatted in IMAGE_VIEW style, then reuses it,
     * so a later setDateAdded does not change the result. A null format result and any exception
     * both yield an empty string.
     */
    public final String getThumbnail() {
        try {
            if (thumbnail == null) {
                thumbnail = DateTextFormatter.format(dateAdded, DateTextFormatter.Style.IMAGE_VIEW);
            }

            String value = thumbnail;
            if (value == null) {
                return "";
            }
            Intrinsics.checkNotNull(value);
            return value;
        } catch (Exception e) {
            ErrorLogging.report(ErrorLogging.INSTANCE, e, false, 2, null);
            return "";
        }
    }


    public final boolean isGif() {
        return isGifType(mimeType);
    }

    public final boolean isGifType(String mimeType) {
        boolean r = false;

        try {
            // areEqual accepts a null mimeType and returns false for it.
            r = Intrinsics.areEqual(mimeType, MediaMimeType.GIF.toString());
        } catch (Exception e) {
            ErrorLogging.report(ErrorLogging.INSTANCE, e, false, 2, null);
        }

        return r;
    }

    public final boolean isImage() {
        return isImageType(mimeType);
    }

    /**
     * GIF and WEBP count as images here, so isImage is also true for every item that isGif or
     * isWebp accepts.
     */
    public final boolean isImageType(String mimeType) {
        try {
            return Intrinsics.areEqual(mimeType, MediaMimeType.JPEG.toString())
                    || Intrinsics.areEqual(mimeType, MediaMimeType.PNG.toString())
                    || Intrinsics.areEqual(mimeType, MediaMimeType.GIF.toString())
                    || Intrinsics.areEqual(mimeType, MediaMimeType.BMP.toString())
                    || Intrinsics.areEqual(mimeType, MediaMimeType.WEBP.toString());
        } catch (Exception e) {
            ErrorLogging.report(ErrorLogging.INSTANCE, e, false, 2, null);
            return false;
        }
    }

    public final boolean isVideo() {
        return isVideoType(mimeType);
    }

    public final boolean isVideoType(String mimeType) {
        boolean r = false;

        // A null type returns false before any comparison.
        if (mimeType != null) {
            try {
                // Besides the listed constants, any type containing "video/" anywhere counts as
                // video, case-sensitively, because ignoreCase is false.
                r = Intrinsics.areEqual(mimeType, MediaMimeType.MPEG.toString())
                        || Intrinsics.areEqual(mimeType, MediaMimeType.MP4.toString())
                        || Intrinsics.areEqual(mimeType, MediaMimeType.QUICKTIME.toString())
                        || Intrinsics.areEqual(mimeType, MediaMimeType.THREEGPP.toString())
                        || Intrinsics.areEqual(mimeType, MediaMimeType.THREEGPP2.toString())
                        || Intrinsics.areEqual(mimeType, MediaMimeType.MKV.toString())
                        || Intrinsics.areEqual(mimeType, MediaMimeType.WEBM.toString())
                        || Intrinsics.areEqual(mimeType, MediaMimeType.TS.toString())
                        || Intrinsics.areEqual(mimeType, MediaMimeType.AVI.toString())
                        || StringsKt.contains(mimeType, "video/", false);
            } catch (Exception e) {
                ErrorLogging.report(ErrorLogging.INSTANCE, e, false, 2, null);
            }
        }
        return r;
    }

    public final boolean isWebp() {
        return this.isWebpType(mimeType);
    }

    public final boolean isWebpType(String mimeType) {
        boolean r = false;

        try {
            r = Intrinsics.areEqual(mimeType, MediaMimeType.WEBP.toString());
        } catch (Exception e) {
            ErrorLogging.report(ErrorLogging.INSTANCE, e, false, 2, null);
        }

        return r;

    }

    /**
     * Bumped by invalidateCache, so images cached under the old key are not reused after the file
     * changed (e.g. rotated).
     */
    public long cacheVersion;

    /**
     * For example, path /a.jpg with cacheVersion 0 gives "/a.jpg?0"; after invalidateCache the
     * suffix becomes the current time in milliseconds.
     */
    public final String getCacheKey() {
        return getPath() + "?" + cacheVersion;
    }

    /**
     * Two invalidations within the same millisecond store the same value.
     */
    public final void invalidateCache() {
        cacheVersion = System.currentTimeMillis();
    }

    /**
     * The file-backed item behind this entry, or null for entries that are not one (placeholders).
     */
    public final MediaItem4 getFileItem() {
        return this instanceof MediaItem4 ? (MediaItem4) this : null;
    }
}
