/*
 * Holds one fixed integer resource identifier as a compile-time constant.
 */
package unnamed;

public abstract class LayoutIds {

    public static final int layoutId = 2130969131;

    public LayoutIds() {
        super();
    }
}
