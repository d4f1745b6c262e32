/*
 * Provides a Glide target with fixed dimensions that are reported to the size callback at once.
 * Invalid dimensions make getSize throw instead of waiting for a layout.
 */
package unnamed;

import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public abstract class SizedTarget extends BaseTarget {
    private final int height;
    private final int width;

    @Override
    public void removeCallback(SizeReadyCallback callback) {
    }

    public SizedTarget() {
        // Both dimensions default to Integer.MIN_VALUE. getSize reports them only if
        // Util.isValidDimensions accepts them, and throws otherwise.
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Width comes first, so the arguments must be given in the order width, height.
     */
    public SizedTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final void getSize(SizeReadyCallback callback) {
        if (Util.isValidDimensions(this.width, this.height)) {
            callback.onSizeReady(this.width, this.height);
            return;
        }
        throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + this.width + " and height: " + this.height + ", either provide dimensions in the constructor or call override()");
    }
}
