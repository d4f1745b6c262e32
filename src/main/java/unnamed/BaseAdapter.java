package unnamed;

import android.util.SparseIntArray;

import java.util.List;

/**
 * Quick adapter over AdapterItem rows: each row's item type picks the layout registered for it
 * with addItemType.
 */
public abstract class BaseAdapter extends ItemAdapter2<AdapterItem> {
    public final BaseActivity activity;
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseAdapter(BaseActivity activity, List<AdapterItem> data) {
        super(data);
        this.activity = activity;
        this.context = activity;
    }

    public void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        AdapterItem item = getItem(position);
        return item != null ? item.getItemType() : 0;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
