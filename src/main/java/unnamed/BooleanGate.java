/*
 * One-shot gate built on the instance monitor: threads block in await until open sets the flag and
 * wakes every waiter, and getAndClear resets the flag for reuse. Every method holds the instance
 * lock.
 */
package unnamed;

public class BooleanGate {
    public final hz clock;
    public boolean signaled;

    public BooleanGate() {
        this(hz.a);
    }

    public BooleanGate(hz clock) {
        this.clock = clock;
    }

    public synchronized void await() throws InterruptedException {
        while (! this.signaled) {
            this.wait();
        }
    }

    /**
     * Keeps waiting through interrupts, then restores the thread's interrupt status once the gate
     * opens.
     */
    public synchronized void awaitUninterruptibly() {
        boolean wasInterrupted = false;
        while (! this.signaled) {
            try {
                this.wait();
            } catch (InterruptedException e) {
                wasInterrupted = true;
            }
        }
        if (wasInterrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public synchronized boolean getAndClear() {
        boolean wasSignaled;
        wasSignaled = this.signaled;
        this.signaled = false;
        return wasSignaled;
    }

    public synchronized boolean isSignaled() {
        return this.signaled;
    }

    /**
     * Returns false without notifying if the gate is already open, so only the call that flips the
     * flag returns true.
     */
    public synchronized boolean open() {
        if (this.signaled) {
            return false;
        }
        this.signaled = true;
        this.notifyAll();
        return true;
    }
}
