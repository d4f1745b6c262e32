package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;

/** The editor's name for GPUImage's {@link GPUImageBilateralBlurFilter}. */
public class BilateralFilter extends GPUImageBilateralBlurFilter {
}
