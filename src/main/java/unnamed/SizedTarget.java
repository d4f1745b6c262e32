package unnamed;

public abstract class SizedTarget extends AbstractTarget {
    public final int height;
    public final int width;

    /**
     * getSize answers synchronously and never stores the callback, so there is nothing to remove.
     */
    @Override
    public void removeCallback(SizeCallback callback) {
    }

    public SizedTarget() {
        // Both dimensions default to Integer.MIN_VALUE. getSize reports them only if
        // ImageUtils.isValidDimensions accepts them, and throws otherwise.
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public SizedTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final void getSize(SizeCallback callback) {
        if (ImageUtils.isValidDimensions(this.width, this.height)) {
            callback.onSizeReady(this.width, this.height);
            return;
        }
        throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + this.width + " and height: " + this.height + ", either provide dimensions in the constructor or call override()");
    }
}
