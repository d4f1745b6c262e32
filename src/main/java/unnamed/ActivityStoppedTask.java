/*
 * Task run by ScreenNameService that reports an activity stop to the measurement service, passing
 * the activity wrapped as a remote object together with the elapsed time held by the base task.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

public final class ActivityStoppedTask extends ScreenNameService.ScreenNameStub {
    public final Activity activity;
    public final ScreenNameService.ActivityCallback owner;

    public ActivityStoppedTask(final ScreenNameService.ActivityCallback activityCallback, final Activity activity) {
        // The qualified super call ties this inner-class task to the callback's enclosing
        // ScreenNameService.
        activityCallback.screenNameService.super();
        this.activity = activity;
        this.owner = activityCallback;
    }

    @Override
    public final void execute() throws RemoteException {
        ((MeasurementService) Checks.checkNotNull(ScreenNameService.getService(owner.screenNameService)))
                .onActivityStopped(RemoteWrapper.wrap(activity), elapsedTime);
    }
}
