/*
 * Returns the shared immutable empty map, whatever value is passed in.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public abstract class EmptyMaps {
    public static Map emptyMap(xf0 value) {
        return Collections.emptyMap();
    }
}
