/*
 * Keeps a task and an exception. Its onSuccess casts the result to TaskResult, which throws for
 * any other type.
 */
package unnamed;

public final class DigestErrorHolder implements SuccessCallback {
    public final Exception error;
    public final Task source;

    public DigestErrorHolder(Task task, Exception exc) {
        this.source = task;
        this.error = exc;
    }

    @Override
    public final void onSuccess(Object obj) {
        TaskResult taskResult = (TaskResult) obj;
    }
}
