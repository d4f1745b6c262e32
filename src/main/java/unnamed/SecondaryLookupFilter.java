package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

/** A filter's second lookup table, applied after its first (GPUImage's {@link GPUImageLookupFilter}). */
public class SecondaryLookupFilter extends GPUImageLookupFilter {
}
