package unnamed;

import android.app.Activity;
import android.view.View;

/** ContentHelper under the name the Mosaic and Sticker screens use. */
public final class ContentStyler {
    private ContentStyler() {
    }

    public static void apply(Activity activity, View content, boolean enabled) {
        ContentHelper.attach(activity, content, enabled);
    }
}
