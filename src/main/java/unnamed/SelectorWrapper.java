package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.nio.channels.Selector;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** Wraps a {@link Selector} so that wake-ups can wait for the selecting thread. */
public class SelectorWrapper implements Closeable {
  public Selector selector;
  /** Whether a wake-up is already waiting for the selecting thread */
  public AtomicBoolean wakeupPending = new AtomicBoolean(false);
  /** Has permits while no select is in progress */
  public Semaphore permits = new Semaphore(0);

  public SelectorWrapper(Selector selector) {
    this.selector = selector;
  }

  public Selector getSelector() {
    return selector;
  }

  @Override
  public void close() throws IOException {
    selector.close();
  }

  public Set keys() {
    return selector.keys();
  }

  public Set selectedKeys() {
    return selector.selectedKeys();
  }

  public int selectNow() throws IOException {
    return selector.selectNow();
  }

  public void select() throws IOException {
    selectWithTimeout(0);
  }

  public void selectWithTimeout(long timeout) throws IOException {
    try {
      // clear permits
      permits.drainPermits();
      selector.select(timeout);
    } finally {
      // let waiting wake-ups proceed
      permits.release(Integer.MAX_VALUE);
    }
  }

  public void wakeup() {
    boolean noPermitAvailable = !permits.tryAcquire();
    selector.wakeup();
    if (noPermitAvailable) {
      return;
    }

    // another wake-up is already waiting; just wake the selector again
    if (wakeupPending.getAndSet(true)) {
      selector.wakeup();
      return;
    }

    try {
      awaitPermits();
      selector.wakeup();
    } finally {
      wakeupPending.set(false);
    }
  }

  /**
   * Polls for a permit up to 100 times, 10 ms each.
   *
   * <p>Returns whether the caller's thread was interrupted.
   */
  public boolean awaitPermits() {
    boolean interrupted = false;
    for (int i = 0; i < 100; i++) {
      try {
        permits.tryAcquire(10, TimeUnit.MILLISECONDS);
      } catch (InterruptedException e) {
        interrupted = true;
        break;
      }
    }
    return interrupted;
  }

  public boolean isOpen() {
    return selector.isOpen();
  }
}
