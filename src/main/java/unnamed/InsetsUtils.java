package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * System-bar sizes and the paddings that keep views clear of a translucent status bar and of a
 * transparent navigation bar. The heights are the platform's dimensions (status_bar_height,
 * navigation_bar_height), 0 where the platform has none.
 */
public class InsetsUtils {
    protected InsetsUtils() {
    }

    public static int getNavigationBarHeight(Activity activity) {
        return systemDimension(activity.getResources(), "navigation_bar_height");
    }

    public static int navigationBarHeight(Activity activity) {
        return getNavigationBarHeight(activity);
    }

    public static int getHeight(Activity activity) {
        return getNavigationBarHeight(activity);
    }

    /**
     * Grows the view by the status-bar height and pads its top by as much, so a spacer gets the
     * bar's height and a bar keeps its content below the status bar. Callers apply it once per
     * view; nothing happens when apply is false.
     */
    public static void applyStatusBarInset(View view, boolean apply) {
        if (!apply) {
            return;
        }
        int inset = systemDimension(view.getResources(), "status_bar_height");
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height >= 0) {
            params.height += inset;
            view.setLayoutParams(params);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + inset, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void fitStatusBar(View view, boolean apply) {
        applyStatusBarInset(view, apply);
    }

    /**
     * With a transparent navigation bar the view's bottom padding is the bar's height; it is set,
     * not added, so calling it on every page change keeps one inset.
     */
    public static void applyNavigationInset(Activity activity, View view, boolean transparentNavigation) {
        if (transparentNavigation) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), getNavigationBarHeight(activity));
        }
    }

    private static int systemDimension(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
