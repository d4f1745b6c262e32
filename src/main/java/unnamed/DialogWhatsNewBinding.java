/*
 * Maps the inflated what's-new dialog into typed fields: the public constructor collects its views
 * into an array by index, and the private one passes entries 1 and 2 to the superclass as the
 * recycler view and feedback button and keeps entry 0 as the root. A single dirty flag, guarded by
 * the object's lock, records whether a rebind has been requested since the last executeBindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.gallery.R;

/**
 * Binding of layout dialog_whats_new (root tag "layout/dialog_whats_new_0"): maps its inflated
 * views into the fields of WhatsNewBinding.
 */
public class DialogWhatsNewBinding extends WhatsNewBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The value is the view's slot in the bindings array; slot 0 is left for the root layout.
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.feedbackButton, 2);
    }

    public final LinearLayout rootLayout;
    public long dirtyFlags;

    public DialogWhatsNewBinding(BindingComponent bindingComponent, View root) {
        // The array size 3 covers the root plus the two ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DialogWhatsNewBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (AppCompatButton) bindings[2]);
        this.dirtyFlags = -1L;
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
