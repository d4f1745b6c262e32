/*
 * Backs a list or grid of stickers in which each cell is an ImageView. A recycled view is reused
 * when it is an ImageView. Each cell spans the column width, is 72 dp tall and shows the sticker
 * that Glide loads from its Uri. The list is held as passed in, and every item must be a
 * StickerItem.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/** The sticker picker's grid: one square cell per sticker, its image loaded from its Uri. */
public class StickerGridAdapter extends BaseAdapter {
    private final Context context;
    private final List stickers;

    public StickerGridAdapter(Context context, List stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int position) {
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // 72 dp in pixels, rounded; for example, 216 at density 3.
        int size = Math.round(72 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(((StickerItem) stickers.get(position)).getSource()).into(view);
        return view;
    }
}
