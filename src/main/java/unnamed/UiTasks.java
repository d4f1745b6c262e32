package unnamed;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

/**
 * Posts a block to the main thread, to run after the current work (e.g. after onCreateOptionsMenu
 * returns). UiDispatcher is another name for this class.
 */
public final class UiTasks {

    private UiTasks() {
    }

    public static void post(Function0<?> block) {
        new Handler(Looper.getMainLooper()).post(block::invoke);
    }
}
