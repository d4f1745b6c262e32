package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/** Links a list of thumbnails to the full-screen pager over it: from(list, source).into(pager, target). */
public final class ViewerTransition {
    private final RecyclerView list;
    private final ViewProvider source;

    private ViewerTransition(RecyclerView list, ViewProvider source) {
        this.list = list;
        this.source = source;
    }

    public static ViewerTransition from(RecyclerView list, ViewProvider source) {
        return new ViewerTransition(list, source);
    }

    public TouchHelper into(ViewPager pager, ViewProvider target) {
        return new TouchHelper(list, source, pager, target);
    }
}
