/*
 * Gives typed access to the portrait password screen: a profile image and name, a message, PIN
 * dots, a PIN pad, a pattern view, a fingerprint frame, a forgot-password button and layout
 * guides. mapBindings fills 14 slots from the id table. The private constructor passes 13 of them
 * to the BaseLockScreenBinding constructor, in that constructor's parameter order rather than slot
 * order, and keeps only the root. The dirty-flag methods share mDirtyFlags under the instance
 * lock.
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

/**
 * Binding of the portrait layout activity_password (root tag "layout/activity_password_0"); the
 * landscape one is LockScreenBinding. Slots 1 to 12 match LockScreenBinding's, slot 13 is the
 * portrait-only guideline1.
 */
public class ActivityPasswordBinding extends BaseLockScreenBinding {

    /**
     * There are no include tags, so every slot except the root comes from the id table.
     */
    public static final IncludedLayouts sIncludes = null;

    /**
     * Each id is paired with the slot its view fills. The private constructor reads slots by these
     * numbers, so a change here must be matched in its argument list.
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
        // guideline1 takes the last slot, 13, which sets the array size of 14 used below.
        sViewsWithIds.put(R.id.guideline1, 13);
    }

    public long mDirtyFlags;
    public final ConstraintLayout rootLayout;

    public ActivityPasswordBinding(BindingComponent bindingComponent, View view) {
        // Fourteen slots cover the root (0) and ids 1 to 13. Reading objArr[13] would fail with a
        // smaller count.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds));
    }

    private ActivityPasswordBinding(BindingComponent bindingComponent, View view, Object[] objArr) {
        // The arguments are listed in the order the parent constructor expects. For example, slot
        // 10 (btnForgotPassword) goes first and slot 1 (profile_image) goes eleventh, so each cast
        // must match the type at its position.
        super(bindingComponent, view, 0, (AppCompatButton) objArr[10], (Space) objArr[11],
            (FrameLayout) objArr[8], (Guideline) objArr[13], (Guideline) objArr[12],
            (IndicatorDots) objArr[5], (LinearLayout) objArr[9], (AppCompatTextView) objArr[4],
            (PatternLockView) objArr[7], (PinLockView) objArr[6], (AppCompatImageView) objArr[1],
            (TextView) objArr[2], (RelativeLayout) objArr[3]);
        // This value is replaced by 1 in invalidateAll at the end of the constructor.
        mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Nothing is bound from variables, so executing only clears the dirty flags.
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This returns true after construction, because invalidateAll leaves the flags at 1,
            // and stays true until executeBindings sets them to 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
