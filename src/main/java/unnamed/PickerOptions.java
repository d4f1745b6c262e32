/*
 * Supplies fixed English labels for four picker lists, transition effects, languages, intervals
 * and media types, and maps the three rotate menu actions to angles in degrees.
 */
package unnamed;

import com.pelledex.gallery.R;

public abstract class PickerOptions {
    public static final CharSequence[] effectNames;
    public static final CharSequence[] durationNames;
    public static final CharSequence[] languageNames;
    public static final CharSequence[] mediaTypeNames;

    static {
        // Labels are plain literals, not string resources, so they are not translated with the
        // rest of the app.
        effectNames = new CharSequence[]{"Random", "Accordion", "Background To Foreground", "CubeOut", "Cust", "Default", "DepthPage", "Draw From Back", "Flip Horizontal", "Flip Vertical", "Foreground To Background", "Gallery", "Parallax", "RotateCenter", "RotateDown", "RotateTop", "Rotate", "RotateUp", "Scale", "Scale1", "Stack", "Tablet", "ZoomIn", "ZoomOutSlide", "ZoomOut"};
        languageNames = new CharSequence[]{"Phone Default", "Chinese", "Spanish", "English", "Hindi", "Portuguese", "Russian", "Japanese", "Indonesian", "French", "Turkish"};
        // Interval labels mix units, from "3 sec" up to "5 minute", listed in increasing order.
        durationNames = new CharSequence[]{"3 sec", "5 sec", "10 sec", "15 sec", "20 sec", "30 sec", "1 minute", "2 minute", "5 minute"};
        mediaTypeNames = new CharSequence[]{"Photos", "Videos", "Albums"};
    }

    /**
     * Returns the signed rotation in degrees for a menu item id: rotate left gives -90, right
     * gives 90, by 180 gives 180. Any other id gives 0, so callers can treat 0 as no rotation.
     */
    public static int rotationForAction(int action) {
        switch (action) {
            case R.id.action_rotate_by_180:
                return 180;
            case R.id.action_rotate_left:
                return -90;
            case R.id.action_rotate_right:
                return 90;
            default:
                return 0;
        }
    }
}
