package unnamed;

import android.app.Activity;

/**
 * Playback speed of the player's speed menu: the items carry tags 10, 15, 20, 25 and 30, and
 * speedFor turns a tag into the speed (tag / 20, so 20 is normal speed).
 */
public class PlaybackHelper {
    public final Activity activity;

    public PlaybackHelper(Activity activity) {
        this.activity = activity;
    }

    /** 10 -> 0.5, 15 -> 0.75, 20 -> 1, 25 -> 1.25, 30 -> 1.5. */
    public static float speedFor(int tag) {
        return tag / 20f;
    }
}
