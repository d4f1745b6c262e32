package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.pelledex.gallery.R;
import com.pelledex.gallery.view.my.HeaderTextView;

/**
 * View binding of layout dialog_theme for the theme sheet (BottomSheetPicker): title, grid of
 * themes, optional bottom space.
 */
public final class ThemePickerBinding {
    public final LinearLayout rootView;
    public final HeaderTextView headerView;
    public final GridView themeList;
    public final View extraspace;

    private ThemePickerBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.headerView = rootView.findViewById(R.id.dialog_title);
        this.themeList = rootView.findViewById(R.id.grid_view);
        this.extraspace = rootView.findViewById(R.id.extraspace);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ThemePickerBinding inflate(LayoutInflater inflater) {
        return new ThemePickerBinding((LinearLayout) inflater.inflate(R.layout.dialog_theme, null, false));
    }
}
