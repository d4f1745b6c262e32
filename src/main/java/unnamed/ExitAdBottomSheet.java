/*
 * Shows a bottom sheet that asks the user to confirm leaving MainActivity, with an already loaded
 * native ad in a card above the buttons. onCreateDialog builds the themed dialog, onCreateView
 * inflates the binding and makes the window untitled and transparent, and onViewCreated fills the
 * ad card and wires the buttons. The activity's exit-sheet flag is set when the dialog is shown
 * and cleared on cancel or dismiss.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.card.MaterialCardView;
import com.pelledex.gallery.R;
import com.pelledex.gallery.ui.activity.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ExitAdBottomSheet extends BottomSheetDialogFragment {
    public final MainActivity activity;
    public final LoadedNativeAd exitAd;
    /**
     * Set in onCreateView; onViewCreated does nothing while it is still null.
     */
    public ExitBottomSheetBinding binding;

    public ExitAdBottomSheet(MainActivity mainActivity, LoadedNativeAd nativeAd) {
        Intrinsics.checkNotNullParameter(mainActivity, "activity");
        Intrinsics.checkNotNullParameter(nativeAd, "exitNativeAd");
        this.activity = mainActivity;
        this.exitAd = nativeAd;
    }

    /**
     * Exit button handler: finishes the host activity rather than only closing the sheet.
     */
    public static final void onViewCreated$lambda$1(ExitAdBottomSheet exitAdBottomSheet, View view) {
        Intrinsics.checkNotNullParameter(exitAdBottomSheet, "this$0");
        exitAdBottomSheet.activity.finish();
    }

    /**
     * Cancel button handler: dismiss() triggers onDismiss, which clears the activity's showing
     * flag.
     */
    public static final void onViewCreated$lambda$2(ExitAdBottomSheet exitAdBottomSheet, View view) {
        Intrinsics.checkNotNullParameter(exitAdBottomSheet, "this$0");
        exitAdBottomSheet.dismiss();
    }

    /**
     * The window is reached through getDialog(), which is null-checked because the fragment may
     * have no dialog.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        binding = ExitBottomSheetBinding.inflate(layoutInflater, viewGroup, false);
        Window window = null;
        Dialog dialog = getDialog();
        if (dialog != null) {
            window = dialog.getWindow();
        }
        if (window != null) {
            // Feature 1 is Window.FEATURE_NO_TITLE, so the dialog gets no title bar.
            window.requestFeature(1);
        }
        Dialog dialog2 = getDialog();
        Window dialogWindow = dialog2 != null ? dialog2.getWindow() : null;
        if (dialogWindow != null) {
            // Color 0 is fully transparent, so the window background behind the sheet's own layout
            // is not drawn.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        ExitBottomSheetBinding viewBinding = binding;
        Intrinsics.checkNotNull(viewBinding);
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ExitBottomSheetBinding viewBinding = binding;
        if (viewBinding != null) {
            MaterialCardView materialCardView = viewBinding.cardAdview;
            Intrinsics.checkNotNullExpressionValue(materialCardView, "cardAdview");
            ViewUtils.show(materialCardView);
            // Binds each ad asset to its view ID in the timeline native-ad layout, with the last
            // slot left empty, and builds the ad view for this activity.
            View adView = new NativeAdViewBinder(Integer.valueOf(R.id.ad_headline), Integer.valueOf(R.id.ad_body), Integer.valueOf(R.id.ad_advertiser), Integer.valueOf(R.id.ad_stars), Integer.valueOf(R.id.ad_price), Integer.valueOf(R.id.ad_store), Integer.valueOf(R.id.ad_app_icon), Integer.valueOf(R.id.ad_media), Integer.valueOf(R.id.ad_call_to_action), null).createNativeAdView(this.activity, R.layout.item_timeline_admob_native_ad, this.exitAd);
            // The card is cleared before adding so that a repeated onViewCreated does not stack ad
            // views.
            viewBinding.cardAdview.removeAllViews();
            viewBinding.cardAdview.addView(adView);
            // Both buttons take the theme's colorPrimary, resolved from the activity.
            viewBinding.exitButton.setBackgroundColor(ThemeHelper.INSTANCE.getColorFromAttr(activity, R.attr.colorPrimary));
            viewBinding.cancelButton.setBackgroundColor(ThemeHelper.INSTANCE.getColorFromAttr(activity, R.attr.colorPrimary));
            viewBinding.exitButton.setOnClickListener(view2 -> onViewCreated$lambda$1(ExitAdBottomSheet.this, view2));
            viewBinding.cancelButton.setOnClickListener(view2 -> onViewCreated$lambda$2(ExitAdBottomSheet.this, view2));
        }
    }

    /**
     * Runs when the dialog is shown; it marks the sheet as showing on the activity and then
     * configures the sheet container if it is found.
     */
    public static final void onCreateDialog$lambda$3(ExitAdBottomSheet exitAdBottomSheet, BottomSheetDialog dialog, DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(exitAdBottomSheet, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        exitAdBottomSheet.activity.setExitSheetShowing(true);
        FrameLayout frameLayout = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
        if (frameLayout != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(frameLayout);
            Intrinsics.checkNotNullExpressionValue(behavior, "from(...)");
            // State 3 is BottomSheetBehavior.STATE_EXPANDED. Together with skipCollapsed, the
            // sheet opens fully and hides when dragged down instead of stopping at a collapsed
            // height.
            behavior.setState(3);
            behavior.setSkipCollapsed(true);
        }
    }

    /**
     * The same style is used by onCreateDialog when it builds the dialog.
     */
    @Override
    public int getTheme() {
        return R.style.ExitBottomSheetDialogTheme;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), getTheme());
        dialog.setOnShowListener(dialogInterface -> onCreateDialog$lambda$3(ExitAdBottomSheet.this, dialog, dialogInterface));
        return dialog;
    }

    /**
     * Both cancel and dismiss clear the flag, so it is reset whichever way the sheet closes.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        super.onCancel(dialogInterface);
        this.activity.setExitSheetShowing(false);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        super.onDismiss(dialogInterface);
        this.activity.setExitSheetShowing(false);
    }
}
