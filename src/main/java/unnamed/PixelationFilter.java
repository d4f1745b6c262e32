package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;

/** The editor's name for GPUImage's {@link GPUImagePixelationFilter}. */
public class PixelationFilter extends GPUImagePixelationFilter {
}
