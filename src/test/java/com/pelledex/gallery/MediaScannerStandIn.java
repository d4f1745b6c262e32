package com.pelledex.gallery;

import android.content.Context;
import android.media.MediaScannerConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the device's media scanner, which Robolectric only records: a scan makes the
 * media-provider stand-in index the folder again, then reports each path as scanned, as a device
 * does. Use with @Config(shadows = MediaScannerStandIn.class) and OwnMedia.
 */
@Implements(MediaScannerConnection.class)
public class MediaScannerStandIn {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        if (OwnMedia.provider != null) OwnMedia.provider.rescan();
        if (callback != null && paths != null) {
            for (String path : paths) callback.onScanCompleted(path, null);
        }
    }
}
