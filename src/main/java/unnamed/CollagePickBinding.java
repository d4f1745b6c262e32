/*
 * Holds typed references to the views of the collage photo-pick layout, found once so callers need
 * no repeated lookups. The inflate overloads inflate that layout and hand its root to bind. bind
 * looks up each required child by id in a fixed order and throws if any is absent. The root itself
 * serves as both rootView and coordinatorLayout, and the toolbarm child is wrapped into an x12
 * before all parts go to the constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.pelledex.gallery.R;

public final class CollagePickBinding {
    public final CoordinatorLayout rootView;

    public final LinearLayout activityMain;

    public final FrameLayout adFrameLayout;

    public final MaterialCardView cardAdview;

    public final AppBarLayout containerToolbar;

    public final ImageView imageView2;

    public final LinearLayout llCollagePreview;

    public final CoordinatorLayout coordinatorLayout;

    public final RecyclerView photoList;

    public final RecyclerView puzzleList;

    public final ShimmerFrameLayout shimmerFrameLayout;

    public final ImageView spaceToolbar;

    /**
     * Built in bind by passing the toolbarm child to x12.A, not looked up directly.
     */
    public final x12 toolbarBinding;

    public CollagePickBinding(
            CoordinatorLayout rootView,
            LinearLayout activityMain,
            FrameLayout adFrameLayout,
            MaterialCardView cardAdview,
            AppBarLayout containerToolbar,
            ImageView imageView2,
            LinearLayout llCollagePreview,
            CoordinatorLayout coordinatorLayout,
            RecyclerView photoList,
            RecyclerView puzzleList,
            ShimmerFrameLayout shimmerFrameLayout,
            ImageView spaceToolbar,
            x12 toolbarBinding) {
        this.rootView = rootView;
        this.activityMain = activityMain;
        this.adFrameLayout = adFrameLayout;
        this.cardAdview = cardAdview;
        this.containerToolbar = containerToolbar;
        this.imageView2 = imageView2;
        this.llCollagePreview = llCollagePreview;
        this.coordinatorLayout = coordinatorLayout;
        this.photoList = photoList;
        this.puzzleList = puzzleList;
        this.shimmerFrameLayout = shimmerFrameLayout;
        this.spaceToolbar = spaceToolbar;
        this.toolbarBinding = toolbarBinding;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static CollagePickBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-derived layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    public static CollagePickBinding inflate(
        LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate from attaching the view while parent still supplies layout
        // params; attaching is done just below instead. When attachToParent is true, parent must
        // be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_collage_photo_pick, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails fast: the first required id not found under rootView ends the search, and no partial
     * binding is returned.
     */
    public static CollagePickBinding bind(View rootView) {
        // id holds the first required view that could not be found.
        int id;
        // Each step assigns id before its lookup, so a break leaves id naming exactly the view
        // that was missing; a new required view must set id first in the same way.
        missingId: {
            id = R.id.activity_main;
            LinearLayout activityMain = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (activityMain == null) {
                break missingId;
            }

            id = R.id.adFrameLayout;
            FrameLayout adFrameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (adFrameLayout == null) {
                break missingId;
            }

            id = R.id.cardAdview;
            MaterialCardView cardAdview = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardAdview == null) {
                break missingId;
            }

            id = R.id.container_toolbar;
            AppBarLayout containerToolbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerToolbar == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.llCollagePreview;
            LinearLayout llCollagePreview = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llCollagePreview == null) {
                break missingId;
            }

            // The root is taken as the coordinator itself rather than searched for, so a root that
            // is not a CoordinatorLayout throws ClassCastException here.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.photoList;
            RecyclerView photoList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (photoList == null) {
                break missingId;
            }

            id = R.id.puzzleList;
            RecyclerView puzzleList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (puzzleList == null) {
                break missingId;
            }

            id = R.id.shimmerFrameLayout;
            ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (shimmerFrameLayout == null) {
                break missingId;
            }

            id = R.id.spaceToolbar;
            ImageView spaceToolbar = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (spaceToolbar == null) {
                break missingId;
            }

            id = R.id.toolbarm;
            // Fetched as a plain View because its x12 wrapper is made from it on the next step.
            View toolbarmView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarmView == null) {
                break missingId;
            }
            x12 toolbarm = x12.A(toolbarmView);

            // coordinatorLayout is passed twice, filling both rootView and coordinatorLayout with
            // the same object.
            return new CollagePickBinding(coordinatorLayout, activityMain, adFrameLayout,
                cardAdview, containerToolbar, imageView2, llCollagePreview, coordinatorLayout,
                photoList, puzzleList, shimmerFrameLayout, spaceToolbar, toolbarm);
        }
        // For example, if puzzleList is absent, id still holds R.id.puzzleList, and the message
        // ends with that id's full resource name in package:id/puzzleList form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
