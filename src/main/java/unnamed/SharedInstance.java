/*
 * A single shared InstanceMarker with no state, exposed as INSTANCE.
 */
package unnamed;

public final class SharedInstance implements InstanceMarker {
    public static final SharedInstance INSTANCE = new SharedInstance();
}
