/*
 * Passes the outcome of a finished Task into a ResultFuture. A cancelled task cancels the future
 * without interrupting it. A successful task sets the future's result. A failed task sets the
 * future's exception.
 */
package unnamed;

public final class ResultFutureCallback implements OnCompleteListener {
    public final ResultFuture future;

    public ResultFutureCallback(ResultFuture future) {
        this.future = future;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isCanceled()) {
            this.future.cancel(false);
        } else if (task.isSuccessful()) {
            this.future.set(task.getResult());
        } else {
            Exception exception = task.getException();
            if (exception != null) {
                this.future.setException(exception);
            } else {
                // A failed task that was not cancelled is expected to carry an exception. If none
                // is present, this throws instead of completing the future.
                throw new IllegalStateException();
            }
        }
    }
}
