package com.pelledex.gallery;

import android.content.ContentProviderClient;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import mediaprovider.FolderMediaProvider;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the device's media scanner, which Robolectric only records: scanFile has the
 * media-provider stand-in index its folder again and reports each path with its content URI, as a
 * device does once the scan is over. Use with @Config(shadows = ShadowMediaScanner.class).
 */
@Implements(MediaScannerConnection.class)
public class ShadowMediaScanner {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        Uri files = MediaStore.Files.getContentUri("external");
        try (ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(files)) {
            if (client != null) {
                ((FolderMediaProvider) client.getLocalContentProvider()).rescan();
            }
        }
        for (String path : paths) {
            Uri uri = null;
            try (Cursor c = context.getContentResolver().query(files, new String[]{"_id"}, "_data=?", new String[]{path}, null)) {
                if (c != null && c.moveToFirst()) {
                    uri = ContentUris.withAppendedId(files, c.getLong(0));
                }
            }
            if (callback != null) {
                callback.onScanCompleted(path, uri);
            }
        }
    }
}
