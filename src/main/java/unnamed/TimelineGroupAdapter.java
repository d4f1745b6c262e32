package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.gallery.R;
import com.pelledex.gallery.ui.activity.b.timeline.MediaTimeLineViewActivity;
import com.pelledex.gallery.view.timeline.TimelineView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row shows a date and a nested grid of that group's media, or only an ad layout for ad rows.
 */
public final class TimelineGroupAdapter extends ItemAdapter2 {

    public int spanCount;
    public SelectionListener selectionListener;
    public final ImageRequestBuilder imageRequestBuilder;

    public TimelineGroupAdapter(BaseActivity3 activity, List<TimelineItem> mediaGroups, ImageRequestBuilder requestImageBuilder) {
        super(R.layout.item_old_timeline_line_padding, mediaGroups);
        Intrinsics.e(activity, "activity");
        Intrinsics.e(mediaGroups, "mediaList");
        Intrinsics.e(requestImageBuilder, "requestImageBuilder");

        this.activity = activity;
        this.imageRequestBuilder = requestImageBuilder;
        F(true);
        // Column count for every nested grid is chosen once here, from the primary or secondary
        // layout setting.
        if (AppPrefs.isPrimaryLayout(activity)){
            spanCount=AppPrefs.getConfig(activity).getPrimaryColumnCount();

        }else {
            spanCount=AppPrefs.getConfig(activity).getSecondaryColumnCount();
        }
    }

    // Gives the nested listener and the view holder access to the adapter's items
    public static final List accessItems(TimelineGroupAdapter adapter) {
        return adapter.C;
    }

    @Override
    public void convert(ViewHelper helper, Object obj, int i) {
        convertItem(helper, (TimelineItem) obj, i);
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on both position and total count, so adding or removing items can
        // change the type of existing rows.
        return TimelineView.getTimelineViewType(position, getItemCount());
    }


    public final SelectionListener getSelectionListener() {
        return this.selectionListener;
    }

    public final void notifyIfNeeded() {
        BaseActivity3 activity = this.activity;
        Intrinsics.d(activity, "activity");
        // onEmptyLayout runs only when the preference is off and there is at least one item.
        if (!GalleryActionsKt.isPreferenceEnabled(activity) && 0 < getItemCount()) {
            onEmptyLayout();
        }
    }

    public final void onEmptyLayout() {
    }

    public final void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(TimelineBinding binding) {
            super(binding.getRoot());
            Intrinsics.e(binding, "binding");

            ViewHolder holder = this;
            // Tapping the open-group control shows the full timeline view for this row's group.
            binding.openGroupView.setOnClickListener(v -> onItemClick(TimelineGroupAdapter.this, holder,v));
        }

        public static final void onItemClick(TimelineGroupAdapter adapter, TimelineGroupAdapter.ViewHolder holder, View view) {
            Intrinsics.e(adapter, "this$0");
            Intrinsics.e(holder, "this$1");

            // Shared media must be set before the activity starts, because the intent itself
            // carries nothing.
            adapter.activity.getSharedState().setTimelineMedia(((TimelineItem) TimelineGroupAdapter.accessItems(adapter).get(holder.z())).getMedia());
            adapter.activity.startActivity(new Intent(adapter.activity, MediaTimeLineViewActivity.class));
        }
    }

    public void convertItem(ViewHelper helper, TimelineItem item, int position) {
        Intrinsics.e(helper, "helper");
        Intrinsics.e(item, "data");

        TimelineBinding binding = (TimelineBinding) BindingUtils.getBinding(helper.p);
            Intrinsics.b(binding);

            // A new holder is made on every bind just to attach the click listener to this
            // binding.
            ViewHolder holder = new ViewHolder(binding);

        TimelineView viewType = binding.timelineView;
         Drawable  drawableInactive= o80.e(this.activity, R.drawable.ic_marker);
         BaseActivity3 activity=this.activity;
         Intrinsics.d(activity, "activity");
         int color=ThemeAttrs.getColor(activity,R.attr.colorPrimary);
        binding.timelineView.setMarker(drawableInactive,color);

        // Handle ads
        if (item.getStatus() == ItemType.ADS) {
            binding.contentLayout.setVisibility(View.GONE);
            binding.adLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            // Both visibilities are set on every bind because recycled views may have been ad rows
            // before.
            binding.adLayout.setVisibility(View.GONE);
            binding.contentLayout.setVisibility(View.VISIBLE);
        }

        BaseActivity3 activity1 = this.activity;
        Intrinsics.d(activity1, "activity");
        binding.dateText.setText(item.getDateLabel(activity1));
        setupNestedGrid(binding,  item,position);

    }


    /**
     * A new nested adapter and grid manager are built on every bind. In onItemAction, num2 indexes
     * this adapter's items, so it must be a valid group position.
     */
    public final void setupNestedGrid(TimelineBinding binding, TimelineItem item, int position) {

        BaseActivity3 activity = this.activity;
        Intrinsics.d(activity, "activity");
        ArrayList listMedia =item.getMedia();
        ImageRequestBuilder imageRequestBuilder=this.imageRequestBuilder;
        SelectionListener selectionListener=new SelectionListener() {
            @Override
            public void onMediaAction(Integer num, ArrayList arrayList) {
                DefaultImpls.onMediaAction(this,num, arrayList);
            }

            @Override
            public void onActionSelected(Integer num) {
                DefaultImpls.onActionSelected(this,num);
            }

            @Override
            public void onSelectedCount(int i) {
                DefaultImpls.onSelectedCount(this,i);
            }

            @Override
            public void onSelectionMode(boolean z) {
                DefaultImpls.onSelectionMode(this,z);
            }

            @Override
            public void onItemAction(Integer num, Integer num2) {
                DefaultImpls.onItemAction(this,num, num2);
                // Both values must be non-null; otherwise the action is dropped.
                if (num != null && num2 != null) {
                    // Action 5 on a group of more than six media opens the full timeline view
                    // instead of passing the action on; seven items open it, six do not.
                    if (num.intValue() == 5 && ((TimelineItem) TimelineGroupAdapter.accessItems(TimelineGroupAdapter.this).get(num2.intValue())).getMedia().size() > 6) {
                        TimelineGroupAdapter.this.activity.getSharedState().setTimelineMedia(((TimelineItem) TimelineGroupAdapter.accessItems(TimelineGroupAdapter.this).get(num2.intValue())).getMedia());
                        TimelineGroupAdapter.this.activity.startActivity(new Intent(TimelineGroupAdapter.this.activity, MediaTimeLineViewActivity.class));
                        return;
                    }
                    // Every other action forwards the whole group's media to the outer listener,
                    // if one is set.
                    SelectionListener selectionListener = TimelineGroupAdapter.this.getSelectionListener();
                    if (selectionListener != null) {
                        selectionListener.onMediaAction(num, ((TimelineItem) TimelineGroupAdapter.accessItems(TimelineGroupAdapter.this).get(num2.intValue())).getMedia());
                    }
                }
            }
        };
        TimelineAdapter timelineAdapter = new TimelineAdapter(activity, position,listMedia,true,imageRequestBuilder,selectionListener);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.activity, this.spanCount);
        binding.mediaRecycler.setLayoutManager(gridLayoutManager);
        binding.mediaRecycler.setAdapter(timelineAdapter);
        binding.mediaRecycler.setHasFixedSize(true);

    }


}
