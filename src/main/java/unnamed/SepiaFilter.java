package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

/** The editor's name for GPUImage's {@link GPUImageSepiaToneFilter}. */
public class SepiaFilter extends GPUImageSepiaToneFilter {
}
