/*
 * Counts the outcomes of a fixed number of tasks and settles one CompletableTask once every
 * outcome has arrived. Each callback updates its counter under a shared lock and checks for
 * completion inside that same lock, so the counts and the final decision stay consistent across
 * threads.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public final class WhenAllListener implements TaskCallbacks {
        public int successCount;
        public int failureCount;
        public int cancelCount;
        public Exception lastException;
        public boolean cancelled;
        public final Object lock = new Object();
        public final int totalCount;
        public final CompletableTask completionSource;

        public WhenAllListener(int size, CompletableTask source) {
            this.totalCount = size;
            this.completionSource = source;
        }

        @Override
        public final void onSuccess(Object result) {
            synchronized (lock) {
                ++successCount;
                checkCompletion();
            }
        }

        @Override
        public final void onFailure(Exception e) {
            synchronized (lock) {
                ++failureCount;
                lastException = e;
                checkCompletion();
            }
        }

        @Override
        public final void onCanceled() {
            synchronized (lock) {
                ++cancelCount;
                cancelled = true;
                checkCompletion();
            }
        }

        /**
         * Settles only when the three counts sum exactly to totalCount; e.g. with totalCount 3,
         * outcomes success, failure and cancel settle on the third callback.
         */
        private void checkCompletion() {
            if (successCount + failureCount + cancelCount != totalCount) {
                return;
            }
            // Failure outranks cancellation: with 2 successes and 1 failure out of 3, the
            // exception reads "1 out of 3 underlying tasks failed" and wraps the last exception
            // recorded; cancellation wins only if no task failed, and a null result is set only if
            // neither happened.
            if (lastException != null) {
                completionSource.setException(new ExecutionException(
                            failureCount + " out of " + totalCount + " underlying tasks failed",
                            lastException
                ));
            } else if (cancelled) {
                completionSource.setCanceled();
            } else {
                completionSource.setResult(null);
            }
        }
    }
