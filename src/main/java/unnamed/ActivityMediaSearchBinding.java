/*
 * Gives typed access to the media search screen: a search bar with back, voice, clear, search and
 * web buttons, a selection bar, a history list and a fragment container. There are no include
 * tags, so mapBindings fills all 13 slots from the id table. The private constructor casts each
 * slot into a final field, except slot 9, which it wraps in a selection-bar binding. Construction
 * ends by clearing the root's tag and calling invalidateAll. After that, the only state that
 * changes is the shared dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.gallery.R;

/**
 * Binding of layout activity_media_search (root tag "layout/activity_media_search_0"): media
 * search (MediaSearchActivity).
 */
public class ActivityMediaSearchBinding extends ViewDataBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // No include tags appear in this layout. Even the selection bar is found by id and wrapped
        // by hand in the constructor.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Twelve ids fill slots 1 to 12, and slot 0 is the CoordinatorLayout root. Each number
        // here must match the index cast in the private constructor.
        sViewsWithIds.put(R.id.contentLayout, 1);
        sViewsWithIds.put(R.id.searchLayout, 2);
        sViewsWithIds.put(R.id.ib_back, 3);
        sViewsWithIds.put(R.id.etSearch, 4);
        sViewsWithIds.put(R.id.ib_voice, 5);
        sViewsWithIds.put(R.id.ib_clear, 6);
        sViewsWithIds.put(R.id.ib_search, 7);
        sViewsWithIds.put(R.id.ib_web, 8);
        sViewsWithIds.put(R.id.selectionLayout, 9);
        sViewsWithIds.put(R.id.rlHistoryList, 10);
        sViewsWithIds.put(R.id.rvHistory, 11);
        sViewsWithIds.put(R.id.fragment_container, 12);
    }

    public final CoordinatorLayout rootLayout;
    public final LinearLayout contentLayout;
    public final LinearLayout searchLayout;
    public final AppCompatImageButton ibBack;
    public final AppCompatAutoCompleteTextView etSearch;
    public final AppCompatImageButton ibVoice;
    public final AppCompatImageButton ibClear;
    public final AppCompatImageButton ibSearch;
    public final AppCompatImageButton ibWeb;
    public final LayoutSelectionToolbarBinding selectionLayout;
    public final RelativeLayout rlHistoryList;
    public final RecyclerView rvHistory;
    public final FrameLayout fragmentContainer;

    public long dirtyFlags;

    public ActivityMediaSearchBinding(BindingComponent bindingComponent, View root) {
        // Thirteen slots cover the root and twelve ids. An id slot at 13 or higher would fall
        // outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityMediaSearchBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        this.contentLayout = (LinearLayout) bindings[1];
        this.searchLayout = (LinearLayout) bindings[2];
        this.ibBack = (AppCompatImageButton) bindings[3];
        this.etSearch = (AppCompatAutoCompleteTextView) bindings[4];
        this.ibVoice = (AppCompatImageButton) bindings[5];
        this.ibClear = (AppCompatImageButton) bindings[6];
        this.ibSearch = (AppCompatImageButton) bindings[7];
        this.ibWeb = (AppCompatImageButton) bindings[8];
        // Slot 9 holds a View, not a binding. It is turned into a LayoutSelectionToolbarBinding
        // only when present, so the field can be null.
        this.selectionLayout = (bindings[9] != null) ? LayoutSelectionToolbarBinding.bind((View) bindings[9]) : null;
        this.rlHistoryList = (RelativeLayout) bindings[10];
        this.rvHistory = (RecyclerView) bindings[11];
        this.fragmentContainer = (FrameLayout) bindings[12];
        // The root is read last and its tag cleared after all the child fields are set.
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Replaces the -1 set above with 1 and asks for a rebind. hasPendingBindings then reports
        // true until executeBindings clears the flag.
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
