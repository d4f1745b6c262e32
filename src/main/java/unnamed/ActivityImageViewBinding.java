/*
 * Gives typed access to the single-image viewer layout: an image, a progress bar, a toolbar and a
 * title. Nothing is included, so mapBindings fills the slots from the id table alone, and the
 * private constructor casts them into final fields. The three dirty-flag methods share one long
 * under the instance lock. A new instance ends construction with the flag set to 1 and a rebind
 * requested.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.pelledex.gallery.R;

/**
 * Binding of layout activity_image_view (root tag "layout/activity_image_view_0"): single image
 * viewer (ImageViewActivity).
 */
public class ActivityImageViewBinding extends ViewDataBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // This layout has no include tags, so the include table is null and every slot except the
        // root comes from the id table below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The four ids fill slots 1 to 4. Slot 0 stays for the root FrameLayout.
        sViewsWithIds.put(R.id.photo_full_image, 1);
        sViewsWithIds.put(R.id.photo_full_progress, 2);
        sViewsWithIds.put(R.id.advanced_full_toolbar, 3);
        sViewsWithIds.put(R.id.advanced_full_title, 4);
    }

    public final FrameLayout rootLayout;
    public final AppCompatImageView photoFullImage;
    public final ProgressBar photoFullProgress;
    public final Toolbar advancedFullToolbar;
    public final TextView advancedFullTitle;

    public long dirtyFlags;

    public ActivityImageViewBinding(BindingComponent bindingComponent, View root) {
        // Five slots means the root plus the four ids. The highest index read, bindings[4], must
        // fit inside this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityImageViewBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        this.photoFullImage = (AppCompatImageView) bindings[1];
        this.photoFullProgress = (ProgressBar) bindings[2];
        this.advancedFullToolbar = (Toolbar) bindings[3];
        this.advancedFullTitle = (TextView) bindings[4];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // This is called after all the final fields are assigned, so a rebind it starts never sees
        // a null view field.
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
