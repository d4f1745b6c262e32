/*
 * Decides whether to show an ad for a placement and, if so, shows it behind an optional loading
 * dialog, reporting the outcome to a Boolean callback. showAdIfNeeded collects the provider list
 * for the placement and scans it in order. On the first usable entry it hands an AdShowRunner to
 * showLoadingDialog, whose delayed dismissal runs the runner; the runner asks AdManager to show
 * the ad with an AdShowCallbackAction that reports true. Every path that shows nothing calls the
 * callback with false at once. The $default helpers fill unset arguments from a bit mask before
 * calling the full methods.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Window;

import com.pelledex.gallery.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public abstract class AdDialogUtils {

    /**
     * Mask bit 2 marks checkAds as unset and defaults it to true; bit 8 marks showLoading as unset
     * and defaults it to false. For example, mask 10 sets both defaults, and the trailing Object
     * is ignored.
     */
    public static void showAdIfNeeded$default(StoragePermissionActivity app, AdPlacement showType, boolean checkAds, Function1 block, boolean showLoading, int mask, Object object) {
        if ((mask & 2) != 0) {
            checkAds = true;
        }

        if ((mask & 8) != 0) {
            showLoading = false;
        }

        showAdIfNeeded(app, showType, checkAds, block, showLoading);
    }

    /**
     * Reports false without trying any provider when the config is ad-free or checkAds is false.
     * Otherwise it builds the list for showType and scans it. True reaches the callback only
     * through the ad-show path, and only if AdManager invokes the action it is given.
     */
    public static final void showAdIfNeeded(StoragePermissionActivity $this$showAdIfNeeded, AdPlacement showType, boolean checkAds, Function1 block, boolean showLoading) {
        Intrinsics.checkNotNullParameter($this$showAdIfNeeded, "<this>");
        Intrinsics.checkNotNullParameter(showType, "showType");
        Intrinsics.checkNotNullParameter(block, "callback");
        if (AppSettings.getConfig($this$showAdIfNeeded).isAdFree()) {
            block.invoke(Boolean.FALSE);
        } else if (!checkAds) {
            block.invoke(Boolean.FALSE);
        } else {
            List<String> providers = new ArrayList();

            // Any exception while fetching a placement's list is swallowed, and the scan below
            // then runs on whatever providers holds, so an empty list ends in the false report.
            try {
                // A placement with no case here adds nothing, which leads to the false report.
                switch (showType) {
                    case HOME_MEDIA:
                        providers.addAll((Collection) AdType.INSTANCE.getHomeMediaAds());
                        break;
                    case TIMELINE_MEDIA:
                        providers.addAll((Collection) AdType.INSTANCE.getTimelineMediaAds());
                        break;
                    case MEDIA_COLOR_MEDIA:
                        providers.addAll((Collection) AdType.INSTANCE.getMediaColorAds());
                        break;
                    case RECYCLE_BIN_MEDIA:
                        providers.addAll((Collection) AdType.INSTANCE.getRecycleBinAds());
                        break;
                    case MEDIA_VAULT_MEDIA:
                        providers.addAll((Collection) AdType.INSTANCE.getMediaVaultAds());
                        break;
                    case W_STATUS_OPEN:
                        providers.addAll((Collection) AdType.INSTANCE.getStatusOpenAds());
                        break;
                    case COLLAGE_SAVE:
                        providers.addAll((Collection) AdType.INSTANCE.getCollageSaveAds());
                        break;
                    case ALBUM_OPEN:
                        providers.addAll((Collection) AdType.INSTANCE.getAlbumOpenAds());
                        break;
                    // The splash placement skips the configured lists and offers only the one
                    // provider literal that the scan below recognises.
                    case SPLASH:
                        providers.add("admob");
                        break;
                }
            } catch (Exception ignored) {
            }

            if (providers.isEmpty()) {
                block.invoke(Boolean.FALSE);
            } else {
                Iterator iterator = providers.iterator();

                while (iterator.hasNext()) {
                    String provider = (String) iterator.next();
                    // Only an entry equal to that literal, ignoring case, counts, and only while
                    // AdManager reports a loaded ad. The first such entry starts the show and ends
                    // the method, and every other entry is passed over.
                    if (StringsKt.equals(provider, "admob", true) && AdManager.isAdLoaded$default(AdManager.INSTANCE, $this$showAdIfNeeded, false, null, 6, null)) {
                        // Shows the interstitial once the loading dialog is gone and reports success
                        final class AdShowRunner extends Lambda implements Function0 {
                            public AdShowRunner() {
                                super(0);
                            }

                            @Override
                            public Object invoke() {
                                run();
                                return Unit.INSTANCE;
                            }

                            /**
                             * Hands AdManager.showAd an action that reports true to block; mask 2
                             * leaves the second argument at its default.
                             */
                            public final void run() {
                                AdManager.showAd$default(AdManager.INSTANCE, $this$showAdIfNeeded, null, new AdShowCallbackAction(block), 2, null);
                            }
                        }
                        // The runner is the dialog's dismissal callback, so the ad is requested
                        // after the loading delay, or at once when showLoading is false. The delay
                        // is 1000 ms here because mask 2 replaces the 0L passed in.
                        showLoadingDialog$default($this$showAdIfNeeded, showLoading, 0L, new AdShowRunner(), 2, null);
                        // Returning here keeps the false report below from also firing.
                        return;
                    }
                }

                // Reached when no entry matched the literal or no ad was loaded.
                block.invoke(Boolean.FALSE);
            }
        }
    }

    /**
     * Mask bit 2 replaces delayMillis with 1000 ms; otherwise the delay passed in is used as
     * given.
     */
    public static void showLoadingDialog$default(StoragePermissionActivity application, boolean showLoading, long delayMillis, Function0 callback, int mask, Object object) {
        if ((mask & 2) != 0) {
            delayMillis = 1000L;
        }

        showLoadingDialog(application, showLoading, delayMillis, callback);
    }

    /**
     * With show false, the callback runs synchronously and no dialog is created. Otherwise the
     * method shows a non-cancelable dialog with window feature 1 and a transparent background.
     * After delay ms, a Handler on the calling thread's looper runs dismissDialog, which invokes
     * the callback and then dismisses the dialog.
     */
    public static final void showLoadingDialog(StoragePermissionActivity $this$showLoadingDialog, boolean show, long delay, Function0 callback) {
        Intrinsics.checkNotNullParameter($this$showLoadingDialog, "<this>");
        Intrinsics.checkNotNullParameter(callback, "callback");
        if (!show) {
            callback.invoke();
        } else {
            final Dialog dialog = new Dialog($this$showLoadingDialog);
            dialog.requestWindowFeature(1);
            // Not cancelable, so the user cannot close the dialog before the callback has run.
            dialog.setCancelable(false);
            final class TransparentBackgroundAction extends Lambda implements Function0 {
                public TransparentBackgroundAction() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    run();
                    return Unit.INSTANCE;
                }

                public final void run() {
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawable(new ColorDrawable(0));
                    }
                }
            }
            // ColorDrawable(0) is a fully transparent color. The window lookup and background
            // change are routed through SafeRunner.run.
            SafeRunner.run(new TransparentBackgroundAction());
            dialog.setContentView(R.layout.dialog_ad_loading);
            dialog.show();
            (new Handler()).postDelayed(() -> {
                dismissDialog(callback, dialog);
            }, delay);
        }
    }

    /**
     * Runs a DismissAction through SafeRunner, so the callback is invoked before the dialog is
     * dismissed. The strings in the null checks are only labels that appear in failure messages.
     */
    public static final void dismissDialog(Function0 callback, Dialog dialog) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        SafeRunner.run(new DismissAction(callback, dialog));
    }
}
