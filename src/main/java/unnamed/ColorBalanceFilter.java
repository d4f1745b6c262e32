package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;

/** The editor's name for GPUImage's {@link GPUImageColorBalanceFilter}. */
public class ColorBalanceFilter extends GPUImageColorBalanceFilter {
}
