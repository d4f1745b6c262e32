/*
 * Maps the native ad screen layout onto typed fields: the ad's icon, title, choices container,
 * media, body and call-to-action button, plus a status row with two buttons. With no includes,
 * mapBindings fills an 11-slot array from the id table alone. The root goes at 0 and the ten id
 * views at 1 to 10, and the private constructor casts each slot. As in the other bindings here,
 * nothing is bound from variables.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.pelledex.gallery.R;

/**
 * Binding of layout activity_ad (root tag "layout/activity_ad_0"): native ad screen (AdActivity).
 */
public class AdActivityBinding extends ViewDataBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Null because the layout has no include. The id table alone decides every slot.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adLayout, 1);
        sViewsWithIds.put(R.id.adIcon, 2);
        sViewsWithIds.put(R.id.adTitle, 3);
        sViewsWithIds.put(R.id.adChoicesContainer, 4);
        sViewsWithIds.put(R.id.adMedia, 5);
        sViewsWithIds.put(R.id.adBody, 6);
        sViewsWithIds.put(R.id.adCallToAction, 7);
        sViewsWithIds.put(R.id.statusLayout, 8);
        sViewsWithIds.put(R.id.videoButton, 9);
        sViewsWithIds.put(R.id.sideButton, 10);
    }

    public final FrameLayout rootLayout;
    public final LinearLayout adLayout;
    public final ImageView adIcon;
    public final TextView adTitle;
    public final LinearLayout adChoicesContainer;
    public final MediaView adMedia;
    public final TextView adBody;
    public final Button adCallToAction;
    public final LinearLayout statusLayout;
    public final Button videoButton;
    public final Button sideButton;

    public long dirtyFlags;

    public AdActivityBinding(BindingComponent bindingComponent, View root) {
        // 11 covers slots 0 to 10. It must stay one above the highest number in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private AdActivityBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        this.adLayout = (LinearLayout) bindings[1];
        this.adIcon = (ImageView) bindings[2];
        this.adTitle = (TextView) bindings[3];
        this.adChoicesContainer = (LinearLayout) bindings[4];
        // The element with id adMedia must be the com.facebook.ads MediaView class, or this cast
        // throws during construction.
        this.adMedia = (MediaView) bindings[5];
        this.adBody = (TextView) bindings[6];
        this.adCallToAction = (Button) bindings[7];
        this.statusLayout = (LinearLayout) bindings[8];
        this.videoButton = (Button) bindings[9];
        this.sideButton = (Button) bindings[10];
        this.rootLayout = (FrameLayout) bindings[0];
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
            // Reports pending work until executeBindings clears the flag, even though clearing it
            // changes no view.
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
