package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;

/** The editor's name for GPUImage's {@link GPUImageHueFilter}. */
public class HueFilter extends GPUImageHueFilter {
}
