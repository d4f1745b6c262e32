package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/** The editor's name for GPUImage's {@link GPUImageWhiteBalanceFilter}. */
public class WhiteBalanceFilter extends GPUImageWhiteBalanceFilter {
}
