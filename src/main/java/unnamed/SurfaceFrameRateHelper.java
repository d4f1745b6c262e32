package unnamed;

import android.view.Surface;

public abstract class SurfaceFrameRateHelper {
    // A zero rate clears the frame rate; any other rate is requested as a fixed source rate
    public static void setFrameRate(Surface surface, float fps) {
        int compatibility = fps == 0f ? Surface.FRAME_RATE_COMPATIBILITY_DEFAULT : Surface.FRAME_RATE_COMPATIBILITY_FIXED_SOURCE;
        // Surface.setFrameRate exists only from API 30.
        try {
            surface.setFrameRate(fps, compatibility);
        } catch (IllegalStateException e) {
            Logger.warn("VideoFrameReleaseHelper", "Failed to call Surface.setFrameRate", e);
        }
    }
}
