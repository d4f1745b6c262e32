/*
 * Loads a value from the source's store under its settings key, puts it into the shared
 * AtomicReference, and then wakes one thread waiting on that reference's monitor. The notify sits
 * in finally, so a waiter is woken even when the load throws.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class BlockingResultTask implements Runnable {
    @Override
    public final void run() {
        AtomicReference lock = result;
        synchronized (lock) {

            try {
                result.set(source.getStore().load(source.getSettings().getKey()));
            } finally {
                lock.notify();
            }

        }
    }

    public final AtomicReference result;
    public final ResultSource source;

    public BlockingResultTask(ResultSource source, AtomicReference result) {
        super();
        this.result = result;
        this.source = source;
    }
}
