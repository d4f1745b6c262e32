/*
 * Callable that reads two values from the held jdc through its static accessors and wraps zp5.x of
 * them, with false, in a new aq5.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableTask implements Callable {
  public final jdc task;

  public CallableTask(jdc task) {
    this.task = task;
  }

  @Override
  public final Object call() {
    jdc task = this.task;
    return new aq5(
        zp5.x(jdc.S5(task).p,
             jdc.O5(task),
             false));
  }
}
