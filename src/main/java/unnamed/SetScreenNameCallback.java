/*
 * Runs a set-current-screen call on the remote service of a ScreenNameService. It sends the
 * wrapped activity, the screen name and class, and the timestamp held by the stub.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

/** Sets the current screen on the remote service. */
public final class SetScreenNameCallback extends ScreenNameService.ScreenNameStub {
  public final Activity activity;
  public final String screenName;
  public final String screenClass;
  public final ScreenNameService service;

  public SetScreenNameCallback(
      ScreenNameService screenNameService, Activity activity, String screenName, String screenClass) {
    // Uses a qualified super call because the stub is an inner class of ScreenNameService.
    screenNameService.super();
    this.activity = activity;
    this.screenName = screenName;
    this.screenClass = screenClass;
    this.service = screenNameService;
  }

  @Override
  public final void run() throws RemoteException {
    ScreenNameRemote remote = ScreenNameService.getRemoteService(this.service);
    remote = Preconditions.checkNotNull(remote);
    IObjectWrapper wrappedActivity = ObjectWrapper.wrap(activity);
    // A RemoteException from this call propagates to whoever runs the task.
    remote.setCurrentScreen(wrappedActivity, this.screenName, this.screenClass, this.timestamp);
  }
}
