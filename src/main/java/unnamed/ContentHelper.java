package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps an editor screen's bottom content above the navigation bar when the insets setting is
 * on: the view is padded at the bottom by the bar's height.
 */
public final class ContentHelper {
    private ContentHelper() {
    }

    public static void attach(Activity activity, View content, boolean enabled) {
        if (!enabled || content == null) {
            return;
        }
        final int bottom = content.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(content, (v, insets) -> {
            int bar = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottom + bar);
            return insets;
        });
        ViewCompat.requestApplyInsets(content);
    }
}
