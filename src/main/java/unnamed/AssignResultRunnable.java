/*
 * Runs PendingTask.compute on the held task and stores what it returns in that same task's result
 * field.
 */
package unnamed;

public final class AssignResultRunnable implements Runnable {
    public final PendingTask target;

    public AssignResultRunnable(PendingTask task) {
        target = task;
    }

    @Override
    public final void run() {
        PendingTask task = target;
        task.result = PendingTask.compute(task);
    }
}
