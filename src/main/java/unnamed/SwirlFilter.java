package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;

/** The editor's name for GPUImage's {@link GPUImageSwirlFilter}. */
public class SwirlFilter extends GPUImageSwirlFilter {
}
