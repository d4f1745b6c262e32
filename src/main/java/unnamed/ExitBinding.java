/*
 * Maps the inflated exit layout into typed fields: the public constructor collects its views into
 * an array by index, and the private one keeps entry 0 as the root layout and entry 1 as the exit
 * grid. A single dirty flag, guarded by the object's lock, records whether a rebind has been
 * requested since the last executeBindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.pelledex.gallery.R;

/**
 * Binding of layout exit (root tag "layout/exit_0"): exit screen (ExitActivity).
 */
public class ExitBinding extends ViewDataBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The value is the view's slot in the bindings array; slot 0 is left for the root layout.
        sViewsWithIds.put(R.id.exitList, 1);
    }

    public final LinearLayout rootLayout;
    public final GridView exitList;

    public long dirtyFlags;

    public ExitBinding(BindingComponent bindingComponent, View root) {
        // The array size 2 covers the root plus the one id registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ExitBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Starts fully dirty; invalidateAll below then narrows the flag to 1 and requests the
        // first rebind.
        this.dirtyFlags = -1L;
        this.exitList = (GridView) bindings[1];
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
