/*
 * Finds one drawer row's child views inside its LinearLayout root. inflate creates the row from
 * its layout, optionally adds it to a parent, and passes it to bind. bind only casts the root and
 * lets the constructor look up each child.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelledex.gallery.R;

/**
 * View binding of layout navigation_item, one drawer row (NavigationItem): icon, title, "new"
 * badge, divider, and the area that takes the taps.
 */
public final class NavigationItemBinding {
    public final LinearLayout rootView;
    public final LinearLayout clickArea;
    public final AppCompatImageView icon;
    public final TextView title;
    public final TextView newBadge;
    public final View divider;

    /**
     * These lookups are not checked, so a child absent from the layout leaves its field null
     * instead of throwing as NavLayoutBinding.bind does.
     */
    private NavigationItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.clickArea = rootView.findViewById(R.id.clickArea);
        this.icon = rootView.findViewById(R.id.icon);
        this.title = rootView.findViewById(R.id.title);
        this.newBadge = rootView.findViewById(R.id.newBadge);
        this.divider = rootView.findViewById(R.id.divider);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static NavigationItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and then adds the view itself, so the root still gets
        // layout params from parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.navigation_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NavigationItemBinding bind(View rootView) {
        return new NavigationItemBinding((LinearLayout) rootView);
    }
}
