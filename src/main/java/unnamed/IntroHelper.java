package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One-time feature intros: the first time a key is shown, the screen dims and a title and text
 * appear next to the view they explain; a tap anywhere closes it. The keys already shown are kept
 * in the "intro" preferences. IntroUtils and ShowcaseHelper are other names for this class.
 */
public class IntroHelper {
    private static final String PREFS = "intro";

    protected IntroHelper() {
    }

    public static void show(final Activity activity, final View target, final int titleRes, final int textRes, final String key) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(key, false)) {
            return;
        }
        // Placed once the target is laid out, so its position on screen is known.
        target.post(() -> {
            if (activity.isFinishing() || prefs.getBoolean(key, false)) {
                return;
            }
            prefs.edit().putBoolean(key, true).apply();
            addOverlay(activity, target, titleRes, textRes);
        });
    }

    public static void showIntro(Activity activity, View target, int titleRes, int textRes, String key) {
        show(activity, target, titleRes, textRes, key);
    }

    private static void addOverlay(Activity activity, View target, int titleRes, int textRes) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0xCC000000);
        overlay.setClickable(true);
        overlay.setOnClickListener(v -> decor.removeView(overlay));

        float density = activity.getResources().getDisplayMetrics().density;
        int margin = Math.round(24 * density);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(titleRes);
        title.setTextColor(Color.WHITE);
        title.setTextSize(22);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        TextView text = new TextView(activity);
        text.setText(textRes);
        text.setTextColor(Color.WHITE);
        text.setTextSize(16);
        panel.addView(title);
        panel.addView(text);

        // Below a target in the upper half of the screen, above one in the lower half.
        int[] location = new int[2];
        target.getLocationInWindow(location);
        int screenHeight = decor.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = margin;
        params.rightMargin = margin;
        if (location[1] + target.getHeight() / 2 < screenHeight / 2) {
            params.gravity = Gravity.TOP;
            params.topMargin = location[1] + target.getHeight() + margin;
        } else {
            params.gravity = Gravity.BOTTOM;
            params.bottomMargin = screenHeight - location[1] + margin;
        }
        overlay.addView(panel, params);
        decor.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
