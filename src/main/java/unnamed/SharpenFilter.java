package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

/** The editor's name for GPUImage's {@link GPUImageSharpenFilter}. */
public class SharpenFilter extends GPUImageSharpenFilter {
}
