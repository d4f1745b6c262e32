/*
 * Finds the Toolbar of an inflated layout once in bind and keeps it with the FrameLayout root as
 * fields.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.pelledex.gallery.R;

/**
 * View binding of layout layout_selection_toolbar, the toolbar shown in place of the main one
 * while media are selected (MediaViewerActivity's selectionLayout.selectionToolbar).
 */
public final class LayoutSelectionToolbarBinding {
    public final FrameLayout rootView;

    public final Toolbar selectionToolbar;

    public LayoutSelectionToolbarBinding(FrameLayout rootView, Toolbar selectionToolbar) {
        this.rootView = rootView;
        this.selectionToolbar = selectionToolbar;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutSelectionToolbarBinding bind(View rootView) {
        int id = R.id.selectionToolbar;
        Toolbar selectionToolbar = rootView.findViewById(id);
        // A layout without the toolbar fails at once with the id's resource name in the message,
        // instead of yielding a binding with a null field.
        if (selectionToolbar == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root itself must be a FrameLayout or this cast throws.
        return new LayoutSelectionToolbarBinding((FrameLayout) rootView, selectionToolbar);
    }
}
