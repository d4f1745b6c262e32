package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;

/** The editor's name for GPUImage's {@link GPUImageEmbossFilter}. */
public class EmbossFilter extends GPUImageEmbossFilter {
}
