package unnamed;

import android.content.Context;

/**
 * Work for a background thread; its result (or exception) goes to a {@link TaskCallback} on the
 * main thread.
 */
public interface BackgroundTask {
    Object doInBackground(Object input) throws Exception;

    static void run(Context context, BackgroundTask task, TaskCallback callback) {
        TaskRunner.execute(context, task, callback);
    }
}
