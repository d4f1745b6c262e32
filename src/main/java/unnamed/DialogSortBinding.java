/*
 * Holds the sort dialog's two radio groups and their buttons: the sort-key buttons and the
 * ascending and descending buttons. The constructor maps the layout into an eleven-slot array and
 * casts each slot to its field. inflate builds the layout through DataBinder without attaching it.
 * No variables are bound, so executeBindings only clears the dirty flag that invalidateAll sets.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.pelledex.gallery.R;

/**
 * Binding of layout dialog_sort (root tag "layout/dialog_sort_0"): sort dialog
 * (FilterAndSortDialogs).
 */
public class DialogSortBinding extends ViewDataBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow layout order: rgSort at 1, the six key buttons at 2 to 7, then
        // rgOrder at 8, with ascending and descending at 9 and 10.
        sViewsWithIds.put(R.id.rgSort, 1);
        sViewsWithIds.put(R.id.arb_name, 2);
        sViewsWithIds.put(R.id.arb_datetaken, 3);
        sViewsWithIds.put(R.id.arb_modified, 4);
        sViewsWithIds.put(R.id.arb_size, 5);
        sViewsWithIds.put(R.id.arb_type, 6);
        sViewsWithIds.put(R.id.arb_path, 7);
        sViewsWithIds.put(R.id.rgOrder, 8);
        sViewsWithIds.put(R.id.arb_ascending, 9);
        sViewsWithIds.put(R.id.arb_descending, 10);
    }

    public final LinearLayout rootLayout;
    public final RadioGroup rgSort;
    public final AppCompatRadioButton arbName;
    public final AppCompatRadioButton arbDatetaken;
    public final AppCompatRadioButton arbModified;
    public final AppCompatRadioButton arbSize;
    public final AppCompatRadioButton arbType;
    public final AppCompatRadioButton arbPath;
    public final RadioGroup rgOrder;
    public final AppCompatRadioButton arbAscending;
    public final AppCompatRadioButton arbDescending;

    public long dirtyFlags;

    public DialogSortBinding(BindingComponent bindingComponent, View root) {
        // Eleven slots: index 0 for the root and 1 to 10 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private DialogSortBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Each slot is cast to the type declared in the layout; a mismatched view type throws
        // ClassCastException while the binding is built.
        this.rgSort = (RadioGroup) bindings[1];
        this.arbName = (AppCompatRadioButton) bindings[2];
        this.arbDatetaken = (AppCompatRadioButton) bindings[3];
        this.arbModified = (AppCompatRadioButton) bindings[4];
        this.arbSize = (AppCompatRadioButton) bindings[5];
        this.arbType = (AppCompatRadioButton) bindings[6];
        this.arbPath = (AppCompatRadioButton) bindings[7];
        this.rgOrder = (RadioGroup) bindings[8];
        this.arbAscending = (AppCompatRadioButton) bindings[9];
        this.arbDescending = (AppCompatRadioButton) bindings[10];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Sets the dirty flag to 1 and requests a rebind, so hasPendingBindings is true until
        // executeBindings runs.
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

    /** The component argument is ignored: the app declares no binding adapters. */
    public static DialogSortBinding inflate(LayoutInflater inflater, Object component) {
        // The view is inflated with no parent and not attached, so the caller adds the root to its
        // dialog; the binding type comes from this method's return type.
        return DataBinder.inflate(inflater, R.layout.dialog_sort, null, false);
    }
}
