/*
 * Holds the views of one settings row and tracks whether a rebind is pending. The public
 * constructor has mapBindings gather 7 views into an array, placed by the indexes in
 * sViewsWithIds, with the root at 0. The private constructor then casts each slot into its field.
 * There are no binding variables, so dirtyFlags is the only state: invalidateAll sets it and
 * requests a rebind, and executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.pelledex.gallery.R;

/**
 * Binding of layout setting_layout_item (root tag "layout/setting_layout_item_0"): SettingLayout
 * row.
 */
public class SettingLayoutItemBinding extends ViewDataBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Index 0 is left out of this table because it is the root, so indexes 0 to 6 need an
        // array of 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.space1, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.caption, 4);
        sViewsWithIds.put(R.id.space2, 5);
        sViewsWithIds.put(R.id.switchCompat, 6);
    }

    public final LinearLayout mainview;
    public final AppCompatImageView icon;
    public final View space1;
    public final AppCompatTextView title;
    public final AppCompatTextView caption;
    public final View space2;
    public final SwitchCompat switchCompat;

    public long dirtyFlags;

    public SettingLayoutItemBinding(BindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private SettingLayoutItemBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Starts with every flag set; the invalidateAll call at the end then sets the flags to 1
        // and requests a rebind.
        this.dirtyFlags = -1L;
        this.icon = (AppCompatImageView) bindings[1];
        this.space1 = (View) bindings[2];
        this.title = (AppCompatTextView) bindings[3];
        this.caption = (AppCompatTextView) bindings[4];
        this.space2 = (View) bindings[5];
        this.switchCompat = (SwitchCompat) bindings[6];
        // Slot 0 is the root view that mapBindings placed there.
        this.mainview = (LinearLayout) bindings[0];
        this.mainview.setTag(null);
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
        // dirtyFlags is only read and written under this binding's lock, so threads see one value
        // across invalidateAll, executeBindings and this check.
        synchronized (this) {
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
