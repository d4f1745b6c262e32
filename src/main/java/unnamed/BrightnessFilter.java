package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;

/** The editor's name for GPUImage's {@link GPUImageBrightnessFilter}. */
public class BrightnessFilter extends GPUImageBrightnessFilter {
}
