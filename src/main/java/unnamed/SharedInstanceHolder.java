/*
 * Eagerly creates one SharedRegistry at class load and returns it to every caller.
 */
package unnamed;

public abstract class SharedInstanceHolder {
    public static final SharedRegistry instance = new SharedRegistry();

    public static SharedRegistry getInstance() {
        return instance;
    }
}
