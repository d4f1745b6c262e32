package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pelledex.gallery.R;

import java.util.List;

/**
 * Rows of the included / excluded folder list (InExcludeFolderActivity): each AdapterItem holds a
 * FolderEntity; the row shows its path, and the remove icon reports the row to the remove listener.
 */
public final class FolderAdapter extends ItemAdapter2 {

    public interface OnRemoveListener {
        void onRemove(ItemAdapter2 adapter, View view, int position);
    }

    private final Activity activity;
    private OnRemoveListener onRemoveListener;

    public FolderAdapter(Activity activity, List<AdapterItem> items) {
        super(R.layout.item_included_folder, items);
        this.activity = activity;
    }

    public void setOnRemoveListener(OnRemoveListener listener) {
        this.onRemoveListener = listener;
    }

    @Override
    public AdapterItem getItem(int position) {
        return (AdapterItem) super.getItem(position);
    }

    @Override
    public void convert(ViewHelper helper, Object item, int position) {
        Object data = ((AdapterItem) item).getData();
        TextView path = helper.getView(R.id.txtPath);
        path.setText(data instanceof FolderEntity ? ((FolderEntity) data).getPath() : "");
        helper.getView(R.id.ivRemove).setOnClickListener(v -> {
            int pos = helper.getBindingAdapterPosition();
            if (onRemoveListener != null && pos >= 0) {
                onRemoveListener.onRemove(this, v, pos);
            }
        });
    }
}
