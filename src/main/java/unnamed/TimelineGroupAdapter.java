/*
 * Shows a vertical list of dated media groups, where each row holds a nested grid of that group's
 * media, with optional ad rows mixed in. For each bound row, convertItem sets the timeline marker
 * and switches between the ad and content layouts. For content rows it also builds a fresh nested
 * TimelineAdapter whose grid column count was fixed at construction from app preferences. Tapping
 * the row's open button opens the media timeline screen. So does action code 5 on a group with
 * more than six items, after publishing that group's media to the activity's shared state. Other
 * item actions go to a SelectionListener set from outside.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.gallery.R;
import com.pelledex.gallery.ui.activity.b.timeline.MediaTimeLineViewActivity;
import com.pelledex.gallery.view.timeline.TimelineView;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.RequestManager;
import kotlin.jvm.internal.Intrinsics;
import unnamed.SelectionListener.DefaultImpls;

public final class TimelineGroupAdapter extends ItemAdapter2 {

    public int spanCount;
    public SelectionListener selectionListener;
    public final RequestManager imageRequestBuilder;
    public final BaseActivity3 activity;

    /**
     * The column count is read from preferences only once, here. A later change to the layout
     * preference affects only adapters created after it.
     */
    public TimelineGroupAdapter(BaseActivity3 activity, List<TimelineItem> mediaGroups, RequestManager requestImageBuilder) {
        super(R.layout.item_old_timeline_line_padding, mediaGroups);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(mediaGroups, "mediaList");
        Intrinsics.checkNotNullParameter(requestImageBuilder, "requestImageBuilder");

        this.activity = activity;
        this.imageRequestBuilder = requestImageBuilder;
        setAnimationEnable(true);
        if (AppPrefs.isPrimaryLayout(activity)){
            spanCount=AppPrefs.getConfig(activity).getPrimaryColumnCount();

        }else {
            spanCount=AppPrefs.getConfig(activity).getSecondaryColumnCount();
        }
    }

    // Gives the nested listener and the view holder access to the adapter's items
    public static final List accessItems(TimelineGroupAdapter adapter) {
        return adapter.getData();
    }

    @Override
    public void convert(ViewHelper helper, Object obj, int i) {
        convertItem(helper, (TimelineItem) obj, i);
    }

    @Override
    public int getItemViewType(int position) {
        // The type is computed from the position and the item count alone, not from the item's
        // status. As a result, ad rows get the same view types as content rows.
        return TimelineView.getTimelineViewType(position, getItemCount());
    }


    public final SelectionListener getSelectionListener() {
        return this.selectionListener;
    }

    /**
     * onEmptyLayout runs only when the preference check returns false and the list holds at least
     * one item. Its body is empty.
     */
    public final void notifyIfNeeded() {
        BaseActivity3 activity = this.activity;
        Intrinsics.checkNotNullExpressionValue(activity, "activity");
        if (!GalleryActionsKt.isPreferenceEnabled(activity) && 0 < getItemCount()) {
            onEmptyLayout();
        }
    }

    public final void onEmptyLayout() {
    }

    public final void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /** Puts an ad row (status ADS) after the first group and before every 20th. */
    public final void insertAds(List ads) {
        if (ads.isEmpty()) return;
        // Walks from the end down to index 1, so each insert does not shift indices that are still
        // to be visited. Example with 45 items: inserts land at 40, then 20, then 1. That places
        // ads before the original items 40 and 20 and right after the first item; index 0 never
        // gets one. Each ad row has time 0 and an empty media list.
        for (int i = getData().size() - 1; i > 0; i--) {
            if (i == 1 || i % 20 == 0) getData().add(i, new TimelineItem(0L, ItemType.ADS, new ArrayList()));
        }
        // Uses a full refresh because several positions shift at once.
        notifyDataSetChanged();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        // The row this holder's click listener belongs to; the holder itself is never attached.
        public int groupPosition;

        /**
         * A new holder is made on every bind only so it can carry the click listener and the bound
         * position.
         */
        public ViewHolder(TimelineBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");

            ViewHolder holder = this;
            // Replaces any listener set by an earlier bind of the same view, so the button opens
            // the group from the most recent bind.
            binding.openGroupView.setOnClickListener(v -> onItemClick(TimelineGroupAdapter.this, holder,v));
        }

        public static final void onItemClick(TimelineGroupAdapter adapter, TimelineGroupAdapter.ViewHolder holder, View view) {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(holder, "this$1");

            // The group's media is passed through the activity's shared state rather than the
            // Intent, which carries no extras. The target screen therefore has to read it from
            // there.
            adapter.activity.getSharedState().setTimelineMedia(((TimelineItem) TimelineGroupAdapter.accessItems(adapter).get(holder.groupPosition)).getMedia());
            adapter.activity.startActivity(new Intent(adapter.activity, MediaTimeLineViewActivity.class));
        }
    }

    public void convertItem(ViewHelper helper, TimelineItem item, int position) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "data");

        // checkNotNull throws if the row view has no TimelineBinding attached.
        TimelineBinding binding = (TimelineBinding) BindingUtils.getBinding(helper.itemView);
            Intrinsics.checkNotNull(binding);

            ViewHolder holder = new ViewHolder(binding);
            holder.groupPosition = position;

        TimelineView viewType = binding.timelineView;
         // The marker is set before the ad check, so ad rows get it as well.
         Drawable  drawableInactive= ContextCompat.getDrawable(this.activity, R.drawable.ic_marker);
         BaseActivity3 activity=this.activity;
         Intrinsics.checkNotNullExpressionValue(activity, "activity");
         int color=ThemeAttrs.getColor(activity,R.attr.colorPrimary);
        binding.timelineView.setMarker(drawableInactive,color);

        // Handle ads
        if (item.getStatus() == ItemType.ADS) {
            // Ad rows return early. Their date text and nested grid keep whatever an earlier bind
            // left, hidden under GONE.
            binding.contentLayout.setVisibility(View.GONE);
            binding.adLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            // Both visibilities are reset on every bind because row views are recycled between ad
            // items and content items.
            binding.adLayout.setVisibility(View.GONE);
            binding.contentLayout.setVisibility(View.VISIBLE);
        }

        BaseActivity3 activity1 = this.activity;
        Intrinsics.checkNotNullExpressionValue(activity1, "activity");
        binding.dateText.setText(item.getDateLabel(activity1));
        setupNestedGrid(binding,  item,position);

    }


    /**
     * Creates a new nested adapter, listener and layout manager on every bind of the row; nothing
     * from a previous bind is reused.
     */
    public final void setupNestedGrid(TimelineBinding binding, TimelineItem item, int position) {

        BaseActivity3 activity = this.activity;
        Intrinsics.checkNotNullExpressionValue(activity, "activity");
        ArrayList listMedia =item.getMedia();
        RequestManager imageRequestBuilder=this.imageRequestBuilder;
        // Listener handed to the nested adapter. Most callbacks fall back to the interface
        // defaults, and only onItemAction adds its own routing.
        SelectionListener selectionListener=new SelectionListener() {
            @Override
            public void onMediaAction(Integer num, ArrayList arrayList) {
                DefaultImpls.onMediaAction(this,num, arrayList);
            }

            @Override
            public void onItemClick(Integer num) {
                DefaultImpls.onItemClick(this,num);
            }

            @Override
            public void onSelectionCountChanged(int i) {
                DefaultImpls.onSelectionCountChanged(this,i);
            }

            @Override
            public void onSelectionModeChanged(boolean z) {
                DefaultImpls.onSelectionModeChanged(this,z);
            }

            @Override
            public void onItemAction(Integer num, Integer num2) {
                DefaultImpls.onItemAction(this,num, num2);
                // num2 is used as an index into this outer adapter's list, not into the nested
                // group's media.
                if (num != null && num2 != null) {
                    // Action 5 on a group with more than six media opens the full timeline screen
                    // instead. For example, a group of 7 opens it, while a group of 6 falls
                    // through to the outer listener.
                    if (num.intValue() == 5 && ((TimelineItem) TimelineGroupAdapter.accessItems(TimelineGroupAdapter.this).get(num2.intValue())).getMedia().size() > 6) {
                        TimelineGroupAdapter.this.activity.getSharedState().setTimelineMedia(((TimelineItem) TimelineGroupAdapter.accessItems(TimelineGroupAdapter.this).get(num2.intValue())).getMedia());
                        TimelineGroupAdapter.this.activity.startActivity(new Intent(TimelineGroupAdapter.this.activity, MediaTimeLineViewActivity.class));
                        return;
                    }
                    // The listener is read when the action happens, so one set after binding still
                    // receives it. If none is set, the action is dropped.
                    SelectionListener selectionListener = TimelineGroupAdapter.this.getSelectionListener();
                    if (selectionListener != null) {
                        selectionListener.onMediaAction(num, ((TimelineItem) TimelineGroupAdapter.accessItems(TimelineGroupAdapter.this).get(num2.intValue())).getMedia());
                    }
                }
            }
        };
        // Passes the outer row position together with that group's media list and the shared image
        // request manager.
        TimelineAdapter timelineAdapter = new TimelineAdapter(activity, position,listMedia,true,imageRequestBuilder,selectionListener);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.activity, this.spanCount);
        binding.mediaRecycler.setLayoutManager(gridLayoutManager);
        binding.mediaRecycler.setAdapter(timelineAdapter);
        // Tells RecyclerView that adapter changes do not alter the grid's own size, so it can skip
        // re-measuring.
        binding.mediaRecycler.setHasFixedSize(true);

    }


}
