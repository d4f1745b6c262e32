/*
 * Exposes one shared default level through a static field that is assigned once, when the class
 * loads.
 */
package unnamed;

public abstract class AbstractDefaults implements ConfigSource {
    public static final DefaultLevel defaults;

    static {
        defaults = DefaultLevel.DEFAULT;
    }

}
