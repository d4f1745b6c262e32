/*
 * Static pass-through to Resources.getValueForDensity, filling the caller's TypedValue for one
 * resource id and density.
 */
package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;

public abstract class ResourceUtil {

    public static void getValueForDensity(Resources resources, int id, int density, TypedValue typedValue, boolean resolveRefs) {
        resources.getValueForDensity(id, density, typedValue, resolveRefs);
    }

}
