package unnamed;

import android.content.Context;

/**
 * The result of work run by {@link TaskRunner}, delivered on the main thread. A failure arrives
 * at onFailure, which hands it to onError; callers override whichever of the two they name.
 */
public interface TaskCallback {
    void onSuccess(Context context, Object result);

    default void onError(Context context, Exception e) {
    }

    default void onFailure(Context context, Exception e) {
        onError(context, e);
    }
}
