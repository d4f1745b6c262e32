/*
 * Gives a folder-picker row direct fields for its type icon, name text and type text. The
 * constructor maps the layout once and casts each slot. The dirty flag only tracks whether
 * executeBindings has run since the last invalidateAll.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelledex.gallery.R;

/**
 * Binding of layout dialog_file_list_item (root tag "layout/dialog_file_list_item_0"): folder
 * picker row (FileListAdapter).
 */
public class DialogFileListItemBinding extends ViewDataBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id's number is its slot in the array mapBindings returns; slot 0 is kept for the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_type, 1);
        sViewsWithIds.put(R.id.fname, 2);
        sViewsWithIds.put(R.id.ftype, 3);
    }

    public final LinearLayout rootLayout;
    public final ImageView imageType;
    public final TextView fname;
    public final TextView ftype;

    public long dirtyFlags;

    public DialogFileListItemBinding(BindingComponent bindingComponent, View root) {
        // Four slots: the root plus the three ids above, one more than the highest index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogFileListItemBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Each cast must match the view type in the layout, or construction throws
        // ClassCastException.
        this.imageType = (ImageView) bindings[1];
        this.fname = (TextView) bindings[2];
        this.ftype = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Nothing is bound from variables, so executing only clears the dirty flags.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock as the writes, so a value set on another thread is seen.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
