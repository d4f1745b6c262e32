package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;

/** The editor's name for GPUImage's {@link GPUImageContrastFilter}. */
public class ContrastFilter extends GPUImageContrastFilter {
}
