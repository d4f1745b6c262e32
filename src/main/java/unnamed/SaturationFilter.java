package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

/** The editor's name for GPUImage's {@link GPUImageSaturationFilter}. */
public class SaturationFilter extends GPUImageSaturationFilter {
}
