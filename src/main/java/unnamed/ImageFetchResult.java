/*
 * Immutable result of an image fetch. The drawable, source Uri, scale, sample size and rotation
 * are fixed at construction and returned through the NativeImageBase accessors.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class ImageFetchResult extends NativeImageBase {
    public final Drawable drawable;
    public final Uri uri;
    public final double scale;
    public final int sampleSize;
    public final int rotation;

    public ImageFetchResult(Drawable drawable, Uri uri, double scale, int sampleSize, int rotation) {
        this.drawable = drawable;
        this.uri = uri;
        this.scale = scale;
        this.sampleSize = sampleSize;
        this.rotation = rotation;
    }

    @Override
    public final double getScale() {
        return this.scale;
    }

    @Override
    public final int getRotation() {
        return this.rotation;
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final RemoteObject getDrawable() {
        // The drawable is wrapped by RemoteWrapper on each call rather than once at construction.
        return RemoteWrapper.wrap(this.drawable);
    }

    @Override
    public final int getSampleSize() {
        return this.sampleSize;
    }
}
