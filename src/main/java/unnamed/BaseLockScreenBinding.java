/*
 * Holds the lock screen's views as public final fields, each set once by the protected
 * constructor, so only a subclass can create the binding, and screen code reads the views straight
 * from these fields. The constructor also passes the binding component, root view and count of
 * observed local fields up to ViewDataBinding before storing any view.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;

import com.pelledex.gallery.lib.lockview.patternlockview.PatternLockView;
import com.pelledex.gallery.lib.lockview.pinlockview.IndicatorDots;
import com.pelledex.gallery.lib.lockview.pinlockview.PinLockView;

/**
 * Binding of layout activity_password: the lock screen's views, shared by the portrait
 * (ActivityPasswordBinding) and landscape (LockScreenBinding) variants. The landscape layout has
 * no guideline1, so that field is null there.
 */
public abstract class BaseLockScreenBinding extends ViewDataBinding {

    public final AppCompatButton btnForgotPassword;
    public final Space extraBottomSpace;
    public final FrameLayout fingerprintContainer;
    /**
     * Code that uses this must check it for null first, because a layout without this guideline
     * passes null for it.
     */
    public final Guideline guideline1;
    public final Guideline guideline2;
    public final IndicatorDots indicatorDots;
    public final LinearLayout linearLayout;
    public final AppCompatTextView titleText;
    public final PatternLockView patterLockView;
    public final PinLockView pinLockView;
    public final AppCompatImageView lockIcon;
    public final TextView profileName;
    public final RelativeLayout relativeLayout;

    /**
     * Each view argument is stored exactly as given, with no null checks, so a view the subclass
     * could not find stays null in its field. localFieldCount goes to ViewDataBinding unchanged.
     */
    protected BaseLockScreenBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            AppCompatButton btnForgotPassword, Space extraBottomSpace, FrameLayout fingerprintContainer,
            Guideline guideline1, Guideline guideline2, IndicatorDots indicatorDots, LinearLayout linearLayout,
            AppCompatTextView titleText, PatternLockView patterLockView, PinLockView pinLockView,
            AppCompatImageView lockIcon, TextView profileName, RelativeLayout relativeLayout) {
        // Java requires the ViewDataBinding constructor to run before any field here is assigned.
        super(bindingComponent, root, localFieldCount);
        this.btnForgotPassword = btnForgotPassword;
        this.extraBottomSpace = extraBottomSpace;
        this.fingerprintContainer = fingerprintContainer;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.indicatorDots = indicatorDots;
        this.linearLayout = linearLayout;
        this.titleText = titleText;
        this.patterLockView = patterLockView;
        this.pinLockView = pinLockView;
        this.lockIcon = lockIcon;
        this.profileName = profileName;
        this.relativeLayout = relativeLayout;
    }
}
