/*
 * Binds the lock-screen layout's views to fields, with no bound variables. The views are looked up
 * once into a 13-slot array, cast to their types and handed to the base binding. A dirty-flag
 * word, guarded by this object's monitor, only records whether a rebind is pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.pelledex.gallery.R;
import com.pelledex.gallery.lib.lockview.patternlockview.PatternLockView;
import com.pelledex.gallery.lib.lockview.pinlockview.IndicatorDots;
import com.pelledex.gallery.lib.lockview.pinlockview.PinLockView;

public class LockScreenBinding extends BaseLockScreenBinding {

	public static final ViewDataBinding.IncludedLayouts sIncludes = null;


	/**
	 * Maps each view id to its slot in the array that mapBindings fills; slot 0 is not in this map
	 * and holds the root layout.
	 */
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
        sViewsWithIds.put(R.id.profile_image, 1);
        sViewsWithIds.put(R.id.profile_name, 2);
        sViewsWithIds.put(R.id.relativeLayout, 3);
        sViewsWithIds.put(R.id.message, 4);
        sViewsWithIds.put(R.id.indicator_dots, 5);
        sViewsWithIds.put(R.id.pin_lock_view, 6);
        sViewsWithIds.put(R.id.patter_lock_view, 7);
        sViewsWithIds.put(R.id.flFingerPrint, 8);
        sViewsWithIds.put(R.id.linearLayout, 9);
        sViewsWithIds.put(R.id.btnForgotPassword, 10);
        sViewsWithIds.put(R.id.extraBottomSpace, 11);
        sViewsWithIds.put(R.id.guideline2, 12);
    }

	public LockScreenBinding(DataBindingComponent bindingComponent, View view) {
        // Thirteen slots cover the root at index 0 plus the twelve mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, sIncludes, sViewsWithIds));
    }

	public LockScreenBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slots are passed in the order the base constructor expects; one view argument is null
        // because no slot supplies it.
        super(bindingComponent, view, 0, (AppCompatButton) objArr[10], (Space) objArr[11],
            (FrameLayout) objArr[8], null, (Guideline) objArr[12]
            , (IndicatorDots) objArr[5], (LinearLayout) objArr[9], (AppCompatTextView) objArr[4],
            (PatternLockView) objArr[7], (PinLockView) objArr[6], (AppCompatImageView) objArr[1],
            (TextView) objArr[2], (RelativeLayout) objArr[3]);

        // Set before invalidateAll, which then replaces it with 1 and requests a rebind.
        mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.setRootTag(view);

        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
                // There are no expressions to evaluate, so executing bindings only clears the
                // pending flag.
                mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag counts as pending, including the -1 set during construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public long mDirtyFlags;
    public final ConstraintLayout rootLayout;
}
