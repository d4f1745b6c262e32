package unnamed;

import android.util.Log;

import kotlin.jvm.functions.Function0;

/**
 * Runs a step whose failure must not stop the caller: an exception is logged and dropped.
 */
public final class SafeRunner {
    private SafeRunner() {
    }

    public static void run(Function0<?> block) {
        try {
            block.invoke();
        } catch (Exception e) {
            Log.w("SafeRunner", e);
        }
    }
}
