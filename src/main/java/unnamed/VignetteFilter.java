/*
 * Adds no behaviour: the constructor hands the centre, colour, start and end straight to
 * GPUImageVignetteFilter.
 */
package unnamed;

import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** The editor's name for GPUImage's {@link GPUImageVignetteFilter}. */
public class VignetteFilter extends GPUImageVignetteFilter {

    public VignetteFilter(PointF center, float[] color, float start, float end) {
        super(center, color, start, end);
    }
}
