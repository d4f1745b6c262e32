package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

/** The editor's name for GPUImage's {@link GPUImageLookupFilter}. */
public class LookupFilter extends GPUImageLookupFilter {
}
