package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;

/**
 * Runs work on a background thread and reports to a {@link TaskCallback} on the main thread
 * with the given context. The input handed to the work is null.
 */
public final class TaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private TaskRunner() {
    }

    public static void execute(final Context context, final BackgroundTask task, final TaskCallback callback) {
        EXECUTOR.execute(() -> {
            try {
                final Object result = task.doInBackground(null);
                new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(context, result));
            } catch (final Exception e) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(context, e));
            }
        });
    }

    public static void runAsync(Context context, BackgroundTask task, TaskCallback callback) {
        execute(context, task, callback);
    }

    public static void run(Context context, TaskWork work, TaskCallback callback) {
        execute(context, work, callback);
    }

    /** Runs the block here and now; an exception it throws is logged and dropped (see SafeRunner). */
    public static void run(Function0<?> block) {
        SafeRunner.run(block);
    }
}
