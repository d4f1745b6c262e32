/*
 * Data-binding class for an expandable card item with no bound variables. It maps the layout's
 * views into a seven-slot array, hands six of them to the base class and keeps the root card.
 * Pending work is tracked in dirtyFlags, which invalidateAll sets and executeBindings clears.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.pelledex.gallery.R;
import com.pelledex.gallery.view.expandablelayout.ExpandableLayout;

public class ExpandableItemBinding extends ViewDataBindingBase {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;
    public final CardView cardView;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the array that mapBindings fills. Slot 0 holds the root card
        // view, which has no entry here.
        sViewsWithIds.put(R.id.expand_click, 1);
        sViewsWithIds.put(R.id.expand_icon, 2);
        sViewsWithIds.put(R.id.expand_button, 3);
        sViewsWithIds.put(R.id.expandable_layout, 4);
        sViewsWithIds.put(R.id.txt_answer, 5);
        sViewsWithIds.put(R.id.btnWV, 6);
    }

    public ExpandableItemBinding(BindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 7, ExpandableItemBinding.sIncludes, ExpandableItemBinding.sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public ExpandableItemBinding(BindingComponent bindingComponent, View root, Object[] boundValues) {
        // Slots go to super reordered. For example, slot 6 (btnWV) goes first as the button, and
        // slot 1 (expand_click) third as the LinearLayout.
        super(bindingComponent, root, 0, (AppCompatButton) boundValues[6], (TextView) boundValues[3], (LinearLayout) boundValues[1], (AppCompatImageView) boundValues[2], (ExpandableLayout) boundValues[4], (TextView) boundValues[5]);
        this.dirtyFlags = -1L;
        this.cardView = (CardView) boundValues[0];
        this.cardView.setTag(null);
        this.setRootTag(root);
        // invalidateAll replaces the initial -1 flags with 1 and requests a rebind, so
        // hasPendingBindings stays true until executeBindings runs.
        this.invalidateAll();
    }

}
