package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

/** The editor's name for GPUImage's {@link GPUImageFilterGroup}. */
public class FilterGroup extends GPUImageFilterGroup {
}
