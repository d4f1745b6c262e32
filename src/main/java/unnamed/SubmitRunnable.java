/*
 * Captures an owner, request, callback and options so a submission can run later on whatever
 * executes this Runnable; run passes the owner's id, not the owner, with the other three to
 * TaskRunner.execute.
 */
package unnamed;

public final class SubmitRunnable implements Runnable {
        public final TaskOwner owner;
        public final RequestData request;
        public final CallbackData callback;
        public final OptionsData options;

        public SubmitRunnable(TaskOwner owner, RequestData request, CallbackData callback, OptionsData options) {
            this.owner = owner;
            this.request = request;
            this.callback = callback;
            this.options = options;
        }

        @Override
        public final void run() {
            SubmitRunnable t = this;
            TaskRunner.execute(t.owner.id, t.request, t.callback, t.options);
        }
    }
