package unnamed;

import android.app.Activity;

/**
 * Converts sizes from the image's pixels to the work area's pixels: x by the ratio of the widths,
 * y by the ratio of the heights.
 */
public class SizeConverter {
    private final float scaleX;
    private final float scaleY;

    public SizeConverter(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /** imageSize and viewSize are {width, height}. */
    public static SizeConverter create(Activity activity, int[] imageSize, int[] viewSize) {
        return new SizeConverter(imageSize[0] == 0 ? 1f : (float) viewSize[0] / imageSize[0],
                imageSize[1] == 0 ? 1f : (float) viewSize[1] / imageSize[1]);
    }

    public float convertX(float x) {
        return x * scaleX;
    }

    public float convertY(float y) {
        return y * scaleY;
    }
}
