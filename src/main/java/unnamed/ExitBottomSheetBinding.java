/*
 * Inflates the exit bottom sheet layout and looks up its ad card and its two buttons once, at
 * construction, so callers reach them as fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.card.MaterialCardView;
import com.pelledex.gallery.R;

/**
 * View binding of layout exit_bottom_sheet (ExitAdBottomSheet): the native ad card and the Exit
 * and Cancel buttons.
 */
public final class ExitBottomSheetBinding {
    public final LinearLayout rootView;
    public final MaterialCardView cardAdview;
    public final Button exitButton;
    public final Button cancelButton;

    private ExitBottomSheetBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.cardAdview = rootView.findViewById(R.id.cardAdview);
        this.exitButton = rootView.findViewById(R.id.exitButton);
        this.cancelButton = rootView.findViewById(R.id.cancelButton);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ExitBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached so that the returned view is the layout's own
        // LinearLayout root, which the cast below needs. It is added to the parent afterwards only
        // when asked.
        View root = inflater.inflate(R.layout.exit_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ExitBottomSheetBinding((LinearLayout) root);
    }
}
