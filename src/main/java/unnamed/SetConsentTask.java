/*
 * Task run by ScreenNameService that forwards a consent Bundle to the measurement service, stamped
 * with the base task's timestamp. The service passes through Checks.checkNotNull before use.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public final class SetConsentTask extends ScreenNameService.ScreenNameStub {
    public final Bundle bundle;
    public final ScreenNameService owner;

    public SetConsentTask(final ScreenNameService screenNameService, final Bundle bundle) {
        screenNameService.super();
        this.bundle = bundle;
        this.owner = screenNameService;
    }

    @Override
    public final void execute() throws RemoteException {
        ((MeasurementService) Checks.checkNotNull(ScreenNameService.getService(owner))).setConsent(this.bundle, timestamp);
    }
}
