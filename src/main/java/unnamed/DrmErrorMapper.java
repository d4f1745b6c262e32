/*
 * Maps a DRM-related exception to an integer error code, and the first matching test wins.
 * Platform MediaDrm exception types are tested first, then ErrorCodeException and two other
 * exception classes. If none matches, the code falls back on defaultCode.
 */
package unnamed;

import android.media.DeniedByServerException;
import android.media.MediaDrm;
import android.media.MediaDrmResetException;
import android.media.NotProvisionedException;

public abstract class DrmErrorMapper {

    public static int getErrorCode(Exception exc, int defaultCode) {
        // Each platform type check is gated by the API level where that exception class exists: 21
        // for state errors, 23 for resets, and 18 for provisioning and server denial. The nested
        // helpers keep those class references out of this method.
        if (MediaUtil.SDK_INT >= 21 && MediaDrmStateHelper.isStateError(exc)) {
            return MediaDrmStateHelper.getDiagnosticCode(exc);
        }
        if (MediaUtil.SDK_INT >= 23 && MediaDrmResetHelper.isResetError(exc)) {
            return 6006;
        }
        if (MediaUtil.SDK_INT >= 18 && ServerErrorHelper.isNotProvisioned(exc)) {
            return 6002;
        }
        if (MediaUtil.SDK_INT >= 18 && ServerErrorHelper.isDeniedByServer(exc)) {
            return 6007;
        }
        if (exc instanceof ErrorCodeException) {
            return 6001;
        }
        if (exc instanceof gm0.e) {
            return 6003;
        }
        if (exc instanceof i12) {
            return 6008;
        }
        // When no exception type matched, defaultCode 1, 2 or 3 selects a fixed code; for example,
        // defaultCode 2 gives 6004. Any other value throws IllegalArgumentException.
        if (defaultCode == 1) {
            return 6006;
        }
        if (defaultCode == 2) {
            return 6004;
        }
        if (defaultCode == 3) {
            return 6002;
        }
        throw new IllegalArgumentException();
    }

    public abstract static class MediaDrmResetHelper {
        public static boolean isResetError(Throwable th) {
            return th instanceof MediaDrmResetException;
        }
    }

    public abstract static class MediaDrmStateHelper {
        public static int getDiagnosticCode(Throwable th) {
            // The cast relies on isStateError having returned true. The diagnostic string is
            // parsed into a MediaDrm code, which is then translated.
            String diagnosticInfo = ((MediaDrm.MediaDrmStateException) th).getDiagnosticInfo();
            return MediaUtil.errorCodeForMediaDrmErrorCode(MediaUtil.errorCodeFromDiagnosticInfo(diagnosticInfo));
        }

        public static boolean isStateError(Throwable th) {
            return th instanceof MediaDrm.MediaDrmStateException;
        }
    }

    public abstract static class ServerErrorHelper {
        public static boolean isDeniedByServer(Throwable th) {
            return th instanceof DeniedByServerException;
        }

        public static boolean isNotProvisioned(Throwable th) {
            return th instanceof NotProvisionedException;
        }
    }
}
