/*
 * Maps the security settings layout, which includes a shared toolbar layout, onto typed fields
 * through the ViewDataBinding base. The static tables tell mapBindings which slot of a 10-slot
 * array each view goes to: slot 0 is the root, slot 1 the included toolbar binding, and slots 2 to
 * 9 the views with ids. The private constructor then casts each slot into its field. No variables
 * are bound, so the dirty flag only records whether a rebind has been requested.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.pelledex.gallery.R;
import com.pelledex.gallery.view.my.SettingLayout;

/**
 * Binding of layout activity_security (root tag "layout/activity_security_0"): security settings
 * (SecurityActivity).
 */
public class ActivitySecurityBinding extends ViewDataBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // This 10 and the 10 passed to mapBindings must both exceed the highest slot in use, 9. A
        // new view needs its own slot and a larger count in both places.
        sIncludes = new IncludedLayouts(10);
        // The include entry for the root (index 0) puts layout_toolbar into slot 1, which is why
        // bindings[1] is cast to LayoutToolbarBinding rather than to a view.
        sIncludes.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {1}, new int[] {R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pinLock, 2);
        sViewsWithIds.put(R.id.patternLock, 3);
        sViewsWithIds.put(R.id.fingerprintLock, 4);
        sViewsWithIds.put(R.id.changePass, 5);
        sViewsWithIds.put(R.id.extraCard, 6);
        sViewsWithIds.put(R.id.accessbypassword, 7);
        sViewsWithIds.put(R.id.filedeletebypassword, 8);
        sViewsWithIds.put(R.id.recyclebinpassword, 9);
    }

    public final CoordinatorLayout rootLayout;
    public final LayoutToolbarBinding toolbarLayout;
    public final SettingLayout pinLock;
    public final SettingLayout patternLock;
    public final SettingLayout fingerprintLock;
    public final SettingLayout changePass;
    public final CardView extraCard;
    public final SettingLayout accessbypassword;
    public final SettingLayout filedeletebypassword;
    public final SettingLayout recyclebinpassword;

    /**
     * Set to -1 (all bits) during construction. invalidateAll narrows it to the single bit 1, and
     * executeBindings resets it to 0.
     */
    public long dirtyFlags;

    public ActivitySecurityBinding(BindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivitySecurityBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        this.toolbarLayout = (LayoutToolbarBinding) bindings[1];
        this.pinLock = (SettingLayout) bindings[2];
        this.patternLock = (SettingLayout) bindings[3];
        this.fingerprintLock = (SettingLayout) bindings[4];
        this.changePass = (SettingLayout) bindings[5];
        this.extraCard = (CardView) bindings[6];
        this.accessbypassword = (SettingLayout) bindings[7];
        this.filedeletebypassword = (SettingLayout) bindings[8];
        this.recyclebinpassword = (SettingLayout) bindings[9];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Runs after every slot has been cast: the root's tag is cleared, setRootTag receives
        // root, and invalidateAll marks the binding dirty so a first pass is requested.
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
        // Called after leaving the synchronized block, so the rebind request is made without
        // holding this binding's monitor.
        this.requestRebind();
    }
}
