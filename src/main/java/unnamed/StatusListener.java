/*
 * Listener whose a ignores its status arguments and calls g on the held a07 controller.
 */
package unnamed;

public final class StatusListener implements z77 {
  public final a07 controller;

  public StatusListener(a07 controller) {
    this.controller = controller;
  }

  @Override
  public final void a(boolean networkAvailable, int errorCode, String errorMessage, String requestId) {
    controller.g();
  }
}
