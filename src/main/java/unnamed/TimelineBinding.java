package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.gallery.view.timeline.TimelineView;

/**
 * Binding of layout item_old_timeline_line_padding: old-timeline group row (TimelineGroupAdapter,
 * as TimelineBinding). Holds the views; ItemOldTimelineLinePaddingBinding maps them.
 */
public abstract class TimelineBinding extends ViewDataBinding {

    public final TimelineView timelineView;
    public final LinearLayout contentLayout;
    public final TextView dateText;
    public final AppCompatImageView openGroupView;
    public final RecyclerView mediaRecycler;
    public final FrameLayout adLayout;

    protected TimelineBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TimelineView timelineView, LinearLayout contentLayout, TextView dateText, AppCompatImageView openGroupView, RecyclerView mediaRecycler, FrameLayout adLayout) {
        super(bindingComponent, root, localFieldCount);
        this.timelineView = timelineView;
        this.contentLayout = contentLayout;
        this.dateText = dateText;
        this.openGroupView = openGroupView;
        this.mediaRecycler = mediaRecycler;
        this.adLayout = adLayout;
    }
}
