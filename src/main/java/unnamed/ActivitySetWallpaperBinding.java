/*
 * Maps the wallpaper crop layout onto typed fields: an included toolbar and three views with ids.
 * mapBindings places them in a 5-slot array, which the private constructor casts field by field.
 * Slot 0 is the root, slot 1 the toolbar include, and slots 2 to 4 the crop view and the two image
 * buttons. The dirty flag follows the same cycle as the other bindings: invalidate sets it to 1
 * and execute clears it to 0.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.pelledex.gallery.R;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Binding of layout activity_set_wallpaper (root tag "layout/activity_set_wallpaper_0"):
 * wallpaper crop (SetWallpaperActivity).
 */
public class ActivitySetWallpaperBinding extends ViewDataBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // 5 slots cover the root, the toolbar and three id views. This count matches the 5 given
        // to mapBindings.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {1}, new int[] {R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cropImageView, 2);
        sViewsWithIds.put(R.id.widthToggleButton, 3);
        sViewsWithIds.put(R.id.rotateButton, 4);
    }

    public final CoordinatorLayout rootLayout;
    public final LayoutToolbarBinding toolbarLayout;
    public final CropImageView cropImageView;
    public final AppCompatImageButton widthToggleButton;
    public final AppCompatImageButton rotateButton;

    public long dirtyFlags;

    public ActivitySetWallpaperBinding(BindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivitySetWallpaperBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Starts fully dirty. The invalidateAll call at the end of the constructor settles it to 1
        // and requests the first rebind.
        this.dirtyFlags = -1L;
        this.toolbarLayout = (LayoutToolbarBinding) bindings[1];
        this.cropImageView = (CropImageView) bindings[2];
        this.widthToggleButton = (AppCompatImageButton) bindings[3];
        this.rotateButton = (AppCompatImageButton) bindings[4];
        this.rootLayout = (CoordinatorLayout) bindings[0];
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
            // True from construction until executeBindings runs, and true again after each
            // invalidateAll.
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
