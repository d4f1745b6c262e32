package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;

/** The editor's name for GPUImage's {@link GPUImageHazeFilter}. */
public class HazeFilter extends GPUImageHazeFilter {
}
