package unnamed;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

/**
 * Wrapper over the system FingerprintManager for the lock screens: remembers the authentication
 * callback, starts and stops listening, and answers whether a sensor and enrolled fingerprints
 * exist. A device without the service answers false and never listens.
 */
public final class FingerprintHelper {
    private final FingerprintManager manager;
    private FingerprintManager.AuthenticationCallback callback;
    private CancellationSignal cancellationSignal;

    public FingerprintHelper(Activity activity) {
        this.manager = activity.getSystemService(FingerprintManager.class);
    }

    /** Sets the callback that startListening/resume report to. */
    public void authenticate(FingerprintManager.AuthenticationCallback callback) {
        this.callback = callback;
    }

    public void startListening() {
        if (callback == null || !isHardwareDetected() || !hasEnrolledFingerprints()) {
            return;
        }
        stop();
        cancellationSignal = new CancellationSignal();
        try {
            manager.authenticate(null, cancellationSignal, 0, callback, null);
        } catch (SecurityException e) {
            ErrorLogger.logException(ErrorLogger.INSTANCE, e, false, 2, null);
        }
    }

    /** Listens again after the screen comes back, when a callback was set. */
    public void resume() {
        startListening();
    }

    public void stop() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    public Boolean isHardwareDetected() {
        try {
            return manager != null && manager.isHardwareDetected();
        } catch (SecurityException e) {
            return false;
        }
    }

    public Boolean hasEnrolledFingerprints() {
        try {
            return manager != null && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }
}
