// Stand-in for the device's media provider (MediaStore, authority "media"), which Robolectric lacks: it indexes
// the image and video files under a root folder (setRoot, else the system property gallery.media) into an
// in-memory SQLite table with the MediaStore columns the app reads, answers queries on the images, video and files
// URIs (and their items) from that table, answers the images and video thumbnails URIs with no rows (it keeps no
// thumbnails, so loaders fall back to the picture), and applies update, delete and insert to the real files.
// Folders holding a .nomedia file and dot folders are left out as on a device; the .nomedia file itself is kept as
// a row of media_type 0 (MediaStore lists it in its files table, and the app looks for hidden folders that way).
//
// Usage: FolderMediaProvider.setRoot(dir); Robolectric.setupContentProvider(FolderMediaProvider.class, "media");
// or, for a provider already given its ProviderInfo through attachInfo:
// ShadowContentResolver.registerProviderInternal("media", provider);
// After files change behind its back (MediaScannerConnection.scanFile), call rescan().
package mediaprovider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class FolderMediaProvider extends ContentProvider {

    private static final Map<String, String> MIME_TYPES = new HashMap<>();
    static {
        String[] pairs = {"jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png", "gif", "image/gif",
                "webp", "image/webp", "bmp", "image/bmp", "heic", "image/heic", "mp4", "video/mp4",
                "3gp", "video/3gpp", "mkv", "video/x-matroska", "webm", "video/webm", "avi", "video/avi",
                "mov", "video/quicktime"};
        for (int i = 0; i < pairs.length; i += 2) MIME_TYPES.put(pairs[i], pairs[i + 1]);
    }

    /** ContentResolver's hidden key for a raw LIMIT clause. */
    private static final String QUERY_ARG_SQL_LIMIT = "android:query-arg-sql-limit";

    private static File root;
    private SQLiteDatabase db;

    /** The folder to index; when never set, the system property gallery.media names it. */
    public static void setRoot(File dir) {
        root = dir;
    }

    private static File root() {
        if (root != null) return root;
        String path = System.getProperty("gallery.media");
        return path == null ? null : new File(path);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _display_name TEXT,"
                + " title TEXT, bucket_id INTEGER, bucket_display_name TEXT, relative_path TEXT, mime_type TEXT,"
                + " media_type INTEGER, _size INTEGER, date_added INTEGER, date_modified INTEGER, datetaken INTEGER,"
                + " width INTEGER, height INTEGER, duration INTEGER, orientation INTEGER DEFAULT 0,"
                + " is_pending INTEGER DEFAULT 0, owner_package_name TEXT)");
        rescan();
        return true;
    }

    /** Indexes the root folder again: new files get rows, changed ones fresh attributes, gone ones lose theirs. */
    public synchronized void rescan() {
        Set<String> seen = new HashSet<>();
        db.beginTransaction();
        try {
            File dir = root();
            if (dir != null) walk(dir, seen);
            List<String> gone = new ArrayList<>();
            try (Cursor c = db.query("files", new String[]{"_data"}, null, null, null, null, null)) {
                while (c.moveToNext()) if (!seen.contains(c.getString(0))) gone.add(c.getString(0));
            }
            for (String path : gone) db.delete("files", "_data=?", new String[]{path});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        changed(MediaStore.Files.getContentUri("external"));
    }

    private void walk(File dir, Set<String> seen) {
        File[] list = dir.listFiles();
        if (list == null) return;
        File noMedia = new File(dir, ".nomedia");
        if (noMedia.isFile()) {
            index(noMedia, attributes(noMedia));
            seen.add(noMedia.getAbsolutePath());
            return;
        }
        for (File f : list) {
            if (f.getName().startsWith(".")) continue;
            if (f.isDirectory()) walk(f, seen);
            else if (mediaType(f) != MediaStore.Files.FileColumns.MEDIA_TYPE_NONE) {
                index(f, attributes(f));
                seen.add(f.getAbsolutePath());
            }
        }
    }

    /** Writes the file's row, keeping its id and date_added when it has one, and returns the id. */
    private long index(File f, ContentValues row) {
        try (Cursor c = db.query("files", new String[]{"_id"}, "_data=?", new String[]{f.getAbsolutePath()}, null, null, null)) {
            if (c.moveToFirst()) {
                db.update("files", row, "_id=?", new String[]{c.getString(0)});
                return c.getLong(0);
            }
        }
        row.put("date_added", f.lastModified() / 1000);
        return db.insert("files", null, row);
    }

    /** The columns read from the file itself. */
    private ContentValues attributes(File f) {
        ContentValues v = new ContentValues();
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        File parent = f.getAbsoluteFile().getParentFile();
        int type = mediaType(f);
        v.put("_data", f.getAbsolutePath());
        v.put("_display_name", name);
        v.put("title", dot > 0 ? name.substring(0, dot) : name);
        v.put("bucket_id", parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
        v.put("bucket_display_name", parent.getName());
        v.put("relative_path", relativePath(parent));
        v.put("mime_type", mimeType(f));
        v.put("media_type", type);
        v.put("_size", f.length());
        v.put("date_modified", f.lastModified() / 1000);
        v.put("datetaken", f.lastModified());
        int width = 0, height = 0;
        long duration = 0;
        if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(f.getAbsolutePath(), o);
            width = Math.max(o.outWidth, 0);
            height = Math.max(o.outHeight, 0);
        } else if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            try {
                r.setDataSource(f.getAbsolutePath());
                width = number(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = number(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                duration = number(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (RuntimeException unreadable) {
                // width, height and duration stay 0
            } finally {
                try {
                    r.release();
                } catch (Exception ignored) {
                }
            }
        }
        v.put("width", width);
        v.put("height", height);
        v.put("duration", duration);
        return v;
    }

    private static int number(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String relativePath(File dir) {
        File r = root();
        String base = r == null ? null : r.getAbsolutePath();
        String path = dir.getAbsolutePath();
        if (base == null || !(path + "/").startsWith(base + "/")) return path + "/";
        return path.length() == base.length() ? "/" : path.substring(base.length() + 1) + "/";
    }

    private static String mimeType(File f) {
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : MIME_TYPES.get(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    private static int mediaType(File f) {
        String mime = mimeType(f);
        if (mime == null) return MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
        return mime.startsWith("image/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                : MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
    }

    /** media_type the uri's table holds (0 for the files table). */
    private static int uriType(Uri uri) {
        List<String> s = uri.getPathSegments();
        if (s.size() > 1 && s.get(1).equals("images")) return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        if (s.size() > 1 && s.get(1).equals("video")) return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        return MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
    }

    /** content://media/<volume>/file/<id> or content://media/<volume>/(images|video)/media/<id>. */
    private static String itemId(Uri uri) {
        List<String> s = uri.getPathSegments();
        int itemSize = uriType(uri) == MediaStore.Files.FileColumns.MEDIA_TYPE_NONE ? 3 : 4;
        return s.size() == itemSize ? s.get(itemSize - 1) : null;
    }

    /** The where clause for the uri's rows and the caller's selection; its arguments go into args. */
    private static String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        StringBuilder w = new StringBuilder();
        int type = uriType(uri);
        if (type != MediaStore.Files.FileColumns.MEDIA_TYPE_NONE) {
            w.append("media_type=?");
            args.add(String.valueOf(type));
        }
        String id = itemId(uri);
        if (id != null) {
            w.append(w.length() > 0 ? " AND " : "").append("_id=?");
            args.add(id);
        }
        if (!TextUtils.isEmpty(selection)) w.append(w.length() > 0 ? " AND " : "").append('(').append(selection).append(')');
        if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
        return w.length() > 0 ? w.toString() : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return select(uri, projection, selection, selectionArgs, sortOrder, uri.getQueryParameter("limit"));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder,
                        CancellationSignal cancellationSignal) {
        return query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal) {
        if (queryArgs == null) queryArgs = Bundle.EMPTY;
        String limit = queryArgs.getString(QUERY_ARG_SQL_LIMIT, uri.getQueryParameter("limit"));
        if (queryArgs.containsKey(ContentResolver.QUERY_ARG_LIMIT)) {
            limit = String.valueOf(queryArgs.getInt(ContentResolver.QUERY_ARG_LIMIT));
            if (queryArgs.containsKey(ContentResolver.QUERY_ARG_OFFSET))
                limit += " OFFSET " + queryArgs.getInt(ContentResolver.QUERY_ARG_OFFSET);
        }
        return select(uri, projection, queryArgs.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                queryArgs.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS),
                queryArgs.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER), limit);
    }

    /** Selection, arguments, order and limit go to SQLite as given, inside "WHERE (...)". */
    private synchronized Cursor select(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                       String sortOrder, String limit) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() > 2 && segments.get(2).equals("thumbnails"))
            return new MatrixCursor(projection != null ? projection : new String[]{"_id", "_data", "kind", "width", "height"});
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        String sql = "SELECT " + (projection == null ? "*" : TextUtils.join(", ", projection)) + " FROM files"
                + (where == null ? "" : " WHERE " + where)
                + (TextUtils.isEmpty(sortOrder) ? "" : " ORDER BY " + sortOrder)
                + (TextUtils.isEmpty(limit) ? "" : " LIMIT " + limit);
        Cursor c = db.rawQuery(sql, args.toArray(new String[0]));
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        if (itemId(uri) == null) {
            int type = uriType(uri);
            return type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE ? MediaStore.Images.Media.CONTENT_TYPE
                    : type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO ? MediaStore.Video.Media.CONTENT_TYPE
                    : "vnd.android.cursor.dir/file";
        }
        try (Cursor c = select(uri, new String[]{"mime_type"}, null, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** Adds (or refreshes) the row of the existing file at values' _data; what the file says wins over values. */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String path = values == null ? null : values.getAsString("_data");
        if (path == null || !new File(path).isFile()) return null;
        File f = new File(path);
        ContentValues row = new ContentValues(values);
        row.putAll(attributes(f));
        Uri item = ContentUris.withAppendedId(uri, index(f, row));
        changed(item);
        return item;
    }

    /** A new _data, _display_name or relative_path moves the real file first; rows whose move fails stay. */
    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        int count = 0;
        try (Cursor c = db.query("files", new String[]{"_id", "_data"}, where, args.toArray(new String[0]), null, null, null)) {
            while (c.moveToNext()) {
                File from = new File(c.getString(1));
                File to;
                if (values.containsKey("_data")) {
                    to = new File(values.getAsString("_data"));
                } else {
                    String rel = values.getAsString("relative_path");
                    File dir = rel != null && root() != null ? new File(root(), rel) : from.getParentFile();
                    String name = values.containsKey("_display_name") ? values.getAsString("_display_name") : from.getName();
                    to = new File(dir, name);
                }
                ContentValues row = new ContentValues(values);
                if (!to.getAbsolutePath().equals(from.getAbsolutePath())) {
                    to.getAbsoluteFile().getParentFile().mkdirs();
                    if (!from.renameTo(to)) continue;
                    row.putAll(attributes(to));
                }
                count += db.update("files", row, "_id=?", new String[]{c.getString(0)});
            }
        }
        if (count > 0) changed(uri);
        return count;
    }

    /** Deletes the real files and the rows of those now gone. */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        int count = 0;
        try (Cursor c = db.query("files", new String[]{"_id", "_data"}, where, args.toArray(new String[0]), null, null, null)) {
            while (c.moveToNext()) {
                File f = new File(c.getString(1));
                f.delete();
                if (!f.exists()) count += db.delete("files", "_id=?", new String[]{c.getString(0)});
            }
        }
        if (count > 0) changed(uri);
        return count;
    }

    /** Opens the item's file, as MediaStore does for content:// loads. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = null;
        try (Cursor c = select(uri, new String[]{"_data"}, null, null, null, null)) {
            if (itemId(uri) != null && c.moveToFirst()) path = c.getString(0);
        }
        if (path == null) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    /** Tells observers of the uri and of the external images, video and files tables. */
    private void changed(Uri uri) {
        Set<Uri> uris = new LinkedHashSet<>(Arrays.asList(uri, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Files.getContentUri("external")));
        for (Uri u : uris) getContext().getContentResolver().notifyChange(u, null);
    }
}
