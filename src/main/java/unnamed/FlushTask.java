/*
 * Runnable that, when run, passes the result of q2a.d() straight to q2a.g.
 */
package unnamed;

public final class FlushTask implements Runnable {
  @Override
  public final void run() {
    q2a.g(q2a.d());
  }
}
