/*
 * Builds the binding for the image editor layout: mapBindings fills an eleven-slot array, and the
 * private constructor casts each slot into a public field that the editor screen reads. Slot 0 is
 * the root and slot 9 holds the included items_text_bottom binding; the other slots come from the
 * id table. No variables are bound, so dirtyFlags is the only state, and executeBindings,
 * hasPendingBindings and invalidateAll share it under one lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelledex.gallery.R;
import com.pelledex.gallery.editor.view.ActionBarView;

/**
 * Binding of layout activity_editimage (root tag "layout/activity_editimage_0"): image editor hub
 * (EditImageActivity).
 */
public class ActivityEditimageBinding extends ViewDataBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(11);
        // The include sits inside the view in slot 3 (themedBar), and its binding lands in slot 9,
        // which the constructor casts to ItemsTextBottomBinding as textTools.
        sIncludes.setIncludes(3, new String[] {"items_text_bottom"}, new int[] {9}, new int[] {R.layout.items_text_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.themedLayout, 2);
        sViewsWithIds.put(R.id.themedBar, 3);
        sViewsWithIds.put(R.id.rl_work, 4);
        sViewsWithIds.put(R.id.imageView, 5);
        sViewsWithIds.put(R.id.revealView, 6);
        sViewsWithIds.put(R.id.panelShade, 7);
        sViewsWithIds.put(R.id.editTools, 8);
        // Slot 9 is skipped here because the include fills it. Each id's number must match the
        // index the constructor casts, and eleven slots (0 to 10) must match the size given to
        // IncludedLayouts and mapBindings.
        sViewsWithIds.put(R.id.fontPanel, 10);
    }

    public final RelativeLayout rootLayout;
    public final ActionBarView toolbar;
    public final View themedLayout;
    public final View themedBar;
    public final RelativeLayout workLayout;
    public final ImageView imageView;
    public final View revealView;
    public final View panelShade;
    public final LinearLayout editTools;
    public final ItemsTextBottomBinding textTools;
    public final LinearLayout fontPanel;

    public long dirtyFlags;

    public ActivityEditimageBinding(BindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityEditimageBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Every bit is set (-1) until invalidateAll sets 1, so the binding reports pending work
        // from construction on.
        this.dirtyFlags = -1L;
        this.toolbar = (ActionBarView) bindings[1];
        this.themedLayout = (View) bindings[2];
        this.themedBar = (View) bindings[3];
        this.workLayout = (RelativeLayout) bindings[4];
        this.imageView = (ImageView) bindings[5];
        this.revealView = (View) bindings[6];
        this.panelShade = (View) bindings[7];
        this.editTools = (LinearLayout) bindings[8];
        this.textTools = (ItemsTextBottomBinding) bindings[9];
        this.fontPanel = (LinearLayout) bindings[10];
        // The root view comes from slot 0, and its tag is cleared before setRootTag tags the root
        // with this binding.
        this.rootLayout = (RelativeLayout) bindings[0];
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
        // The rebind is requested outside the lock, after the flag is set, so hasPendingBindings
        // is already true when the rebind runs.
        this.requestRebind();
    }
}
