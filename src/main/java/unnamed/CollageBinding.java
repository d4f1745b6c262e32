/*
 * Inflates the collage editor layout and looks up each of its views by id once, into final fields,
 * so screens take views from the binding instead of searching the tree again. The constructor
 * casts the layout root to CoordinatorLayout, so the layout must have one at its root. Any id
 * missing from the layout leaves its field null, because findViewById returns null. The toolbar is
 * wrapped in a small holder class.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.pelledex.gallery.R;

/** View binding of layout activity_collage_photo_edit (the collage editor). */
public final class CollageBinding {

    /** The toolbar part of the layout, read as binding.toolbar.toolbar. */
    public static final class ToolbarPart {
        public final Toolbar toolbar;

        /**
         * Package-private, so only this binding creates the holder.
         */
        ToolbarPart(Toolbar toolbar) {
            this.toolbar = toolbar;
        }
    }

    /**
     * The inflated layout root. coordinator below is whatever view carries the coordinator id,
     * looked up on its own.
     */
    public final CoordinatorLayout rootView;
    public final CoordinatorLayout coordinator;
    public final ToolbarPart toolbar;
    public final PuzzleView puzzleView;
    public final ProgressBar progressBar;
    public final TextView resetButton;
    public final LinearLayout llBorderColor;
    public final SeekBar ssBorder;
    public final SeekBar ssCornor;
    public final SeekBar ssPadding;
    public final LinearLayout btnFlipHorizontal;
    public final LinearLayout btnFlipVertical;
    public final LinearLayout btnRotate;
    public final LinearLayout btnReplace;
    public final LinearLayout btnBackgroundColor;
    public final LinearLayout btnBorder;
    public final LinearLayout btnCorner;
    public final LinearLayout btnPadding;
    public final ImageView ivBorder;
    public final ImageView ivCorner;
    public final ImageView ivPadding;
    public final FrameLayout adContainer;

    /**
     * Private, so every binding comes from inflate, and root is always the collage layout.
     */
    private CollageBinding(View root) {
        // Throws ClassCastException if the layout's root is not a CoordinatorLayout.
        rootView = (CoordinatorLayout) root;
        coordinator = root.findViewById(R.id.coordinator);
        toolbar = new ToolbarPart(root.findViewById(R.id.toolbar));
        puzzleView = root.findViewById(R.id.puzzleView);
        progressBar = root.findViewById(R.id.progressBar);
        resetButton = root.findViewById(R.id.resetButton);
        llBorderColor = root.findViewById(R.id.llBorderColor);
        ssBorder = root.findViewById(R.id.ssBorder);
        ssCornor = root.findViewById(R.id.ssCornor);
        ssPadding = root.findViewById(R.id.ssPadding);
        btnFlipHorizontal = root.findViewById(R.id.btnFlipHorizontal);
        btnFlipVertical = root.findViewById(R.id.btnFlipVertical);
        btnRotate = root.findViewById(R.id.btnRotate);
        btnReplace = root.findViewById(R.id.btnReplace);
        btnBackgroundColor = root.findViewById(R.id.btnBackgroundColor);
        btnBorder = root.findViewById(R.id.btnBorder);
        btnCorner = root.findViewById(R.id.btnCorner);
        btnPadding = root.findViewById(R.id.btnPadding);
        ivBorder = root.findViewById(R.id.ivBorder);
        ivCorner = root.findViewById(R.id.ivCorner);
        ivPadding = root.findViewById(R.id.ivPadding);
        adContainer = root.findViewById(R.id.adContainer);
    }

    /**
     * Screens pass this to setContentView.
     */
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the inflater ignores the root's own layout parameters until
     * something adds it to a parent.
     */
    public static CollageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing a parent lets the inflater build suitable layout params for the root even when it
     * does not attach it.
     */
    public static CollageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the call returns the layout's root rather
        // than the parent. Attaching happens below through addView.
        View root = inflater.inflate(R.layout.activity_collage_photo_edit, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return new CollageBinding(root);
    }
}
