package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.pelledex.gallery.R;

/**
 * View helpers the screens share: visibility under the several names the callers use (all
 * "hide" forms give GONE), tab styling for the primary-coloured app bar, and insets.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** VISIBLE when visible is true, GONE otherwise. */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setVisibleIf(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void beVisibleIf(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void showIf(View view, boolean show) {
        setVisible(view, show);
    }

    /** GONE when gone is true, VISIBLE otherwise. */
    public static void setGone(View view, boolean gone) {
        setVisible(view, !gone);
    }

    public static void setGoneIf(View view, boolean gone) {
        setVisible(view, !gone);
    }

    public static void goneIf(View view, boolean gone) {
        setVisible(view, !gone);
    }

    public static void hideIf(View view, boolean hide) {
        setVisible(view, !hide);
    }

    /**
     * Hides the view (GONE) when hidden is true. ThemedActivity passes the fullscreen setting for
     * the status-bar spacer, which is not needed while the status bar is hidden.
     */
    public static void updateVisibility(View view, boolean hidden) {
        setVisible(view, !hidden);
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    public static void makeGone(View view) {
        view.setVisibility(View.GONE);
    }

    public static void beGone(View view) {
        view.setVisibility(View.GONE);
    }

    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public static boolean isGone(View view) {
        return view.getVisibility() == View.GONE;
    }

    /** Shows the bottom spacer (sheets, dialogs) only while the extra bottom space setting is on. */
    public static void setBottomSpace(View view, boolean enabled) {
        setVisible(view, enabled);
    }

    /**
     * Tabs sit on the app bar: its background is the theme's colorPrimary, the selected tab and
     * the indicator are white, other tabs are white at 70 % opacity.
     */
    public static void styleTabs(TabLayout tabLayout) {
        tabLayout.setBackgroundColor(ThemeHelper.resolveColor(tabLayout.getContext(), R.attr.colorPrimary));
        tabLayout.setTabTextColors(ThemeHelper.withAlpha(Color.WHITE, 179), Color.WHITE);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
    }

    public static void styleTabLayout(TabLayout tabLayout) {
        styleTabs(tabLayout);
    }

    public static int navigationBarHeight(Activity activity) {
        return InsetsUtils.getNavigationBarHeight(activity);
    }

    /**
     * Keeps the content clear of the system bars: the status-bar height on top and the
     * navigation-bar height below. The theme does not change the insets.
     */
    public static void applyInsets(Activity activity, View view, int theme) {
        InsetsUtils.applyStatusBarInset(view, true);
        InsetsUtils.applyNavigationInset(activity, view, true);
    }
}
