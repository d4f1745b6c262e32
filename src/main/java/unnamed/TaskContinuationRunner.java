/*
 * Runs a continuation taken from the helper against the source task and routes the outcome back
 * into the helper.
 */
package unnamed;

public final class TaskContinuationRunner
        implements Runnable {

    public final TaskCompletionHelper helper;
    public final p34 sourceTask;

    public TaskContinuationRunner(TaskCompletionHelper completionSide, p34 continuation) {
        helper = completionSide;
        sourceTask = continuation;
    }

    @Override
    public final void run() {
        p34 task;
        try {
            // Exceptions thrown by the continuation are stored on the helper's result. A
            // WrappedException is unwrapped when its cause is an Exception.
            task = (p34) TaskCompletionHelper.continuationOf(helper).then(sourceTask);
        } catch (WrappedException ce) {
            if (ce.getCause() instanceof Exception) {
                TaskCompletionHelper.resultOf(helper).setException((Exception) ce.getCause());
            } else {
                TaskCompletionHelper.resultOf(helper).setException(ce);
            }
            return;
        } catch (Exception e) {
            TaskCompletionHelper.resultOf(helper).setException(e);
            return;
        }
        // A null task is reported through onFailure as a NullPointerException.
        if (task == null) {
            helper.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }

        // Otherwise the helper is passed with w34.b to the returned task's f, e and a methods, in
        // that order.
        task.f(w34.b, helper);
        task.e(w34.b, helper);
        task.a(w34.b, helper);


    }
}
