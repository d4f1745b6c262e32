/*
 * Callback that, given a true result, deletes the content rows for its stored URI within the
 * album's bucket. It then rescans the file path so the media store and album listeners are
 * updated.
 */
package com.pelledex.gallery.ui.activity.b.album;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.MediaFileScanner;

public final class DeleteConfirmCallback extends Lambda implements Function1 {
    public final AlbumMediaActivity activity;
    public final File file;
    public final Uri uri;

    public DeleteConfirmCallback(AlbumMediaActivity albumMediaActivity, Uri uri, File file) {
        super(1);
        this.activity = albumMediaActivity;
        this.uri = uri;
        this.file = file;
    }

    /**
     * A false result does nothing. The delete is limited by bucket_id to the current album, and
     * the scan reports completion through MediaChangedPoster.
     */
    public final void onRenameResult(boolean z) {
        if (z) {
            ContentResolver contentResolver = this.activity.getContentResolver();
            Uri uri = this.uri;
            String bucketId = String.valueOf(this.activity.getAlbum().getBucketId());
            contentResolver.delete(uri, "bucket_id=?", new String[]{bucketId});
            AlbumMediaActivity albumMediaActivity = this.activity;
            String absolutePath = this.file.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
            new MediaFileScanner(albumMediaActivity, absolutePath, false, false, MediaChangedPoster.INSTANCE).startScan();
        }
    }

    @Override
    public Object invoke(Object obj) {
        // Unwraps the Boolean argument; a null or non-Boolean value throws here.
        onRenameResult(((Boolean) obj).booleanValue());
        return Unit.INSTANCE;
    }
}
