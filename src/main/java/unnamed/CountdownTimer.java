/*
 * Runs one TimeoutTask on the executor after a delay measured from clock.now(), and lets callers
 * pause, resume, restart or shorten that delay. Every public method is synchronized on the timer.
 * Every reschedule goes through scheduleAfter, which cancels any unfinished task before it records
 * the new deadline. Pausing stores the time left, and resuming reschedules only that remainder.
 */
package unnamed;

import java.util.Collections;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class CountdownTimer extends AbstractPairSet {

    public long deadline = -1L;

    public final ScheduledExecutorService executor;
    public final Clock clock;

    public boolean paused = false;
    /**
     * Time left at pause; -1 when no live task existed, so resume does not reschedule.
     */
    public long remaining = -1L;
    public ScheduledFuture task;

    public CountdownTimer(ScheduledExecutorService executorService, Clock clock) {
        super(Collections.emptySet());
        executor = executorService;
        this.clock = clock;
    }

    public final synchronized void restart() {
        paused = false;
        scheduleAfter(0L);
    }

    public final synchronized void pause() {
        if (!paused) {
            Future current = task;
            if (current != null && !current.isCancelled()) {
                task.cancel(true);
                // Keep the time left so resume() can reschedule it.
                remaining = deadline - clock.now();
            } else {
                remaining = -1L;
            }
            paused = true;
        }
    }

    public final synchronized void resume() {
        if (paused) {
            // remaining > 0 is tested first, so task is never dereferenced when pause found no
            // task.
            if (remaining > 0 && task.isCancelled()) {
                scheduleAfter(remaining);
            }

            paused = false;
        }
    }

    public final synchronized void extendDelay(int seconds) {
        if (seconds > 0) {
            long delayMillis = TimeUnit.SECONDS.toMillis(seconds);

            // Only shortens the pending delay, never lengthens it.
            if (paused) {
                // Example: with 8000 ms remaining, seconds 5 gives 5000 and seconds 10 keeps 8000.
                remaining = remaining <= 0L || delayMillis >= remaining ? remaining : delayMillis;
                return;
            }

            long now = clock.now();
            // A deadline already passed, including the initial -1, schedules afresh. Otherwise
            // only a shorter delay wins: with 8000 ms left, seconds 5 reschedules at 5000.
            if (now > deadline || deadline - clock.now() > delayMillis) {
                scheduleAfter(delayMillis);
            }
        }
    }

    public final synchronized void scheduleAfter(long delay) {
        Future current = task;
        if (current != null && !current.isDone()) {
            task.cancel(true);
        }

        deadline = clock.now() + delay;
        task = executor.schedule(new TimeoutTask(this, null), delay, TimeUnit.MILLISECONDS);
    }
}
