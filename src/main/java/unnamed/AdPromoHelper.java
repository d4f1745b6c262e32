package unnamed;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Promotion shown to users with ads on the home screen. There is no promotion to show in this
 * build, so show() only lets the caller's flow go on.
 */
public final class AdPromoHelper {
    public static final AdPromoHelper INSTANCE = new AdPromoHelper();

    private AdPromoHelper() {
    }

    /**
     * Default-argument bridge: mask bit 2 makes force false, bit 4 drops onDone.
     */
    public static void show$default(AdPromoHelper self, Activity activity, boolean force, Function0<Unit> onDone, int mask, Object marker) {
        if ((mask & 2) != 0) {
            force = false;
        }
        if ((mask & 4) != 0) {
            onDone = null;
        }
        self.show(activity, force, onDone);
    }

    public void show(Activity activity, boolean force, Function0<Unit> onDone) {
        if (onDone != null) {
            onDone.invoke();
        }
    }
}
