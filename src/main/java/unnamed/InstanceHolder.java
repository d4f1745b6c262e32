/*
 * Creates one xe7 when the class loads and always returns that same instance.
 */
package unnamed;

public abstract class InstanceHolder {
    public static final xe7 sharedInstance = new xe7();

    public static xe7 getSharedInstance() {
        return sharedInstance;
    }
}
