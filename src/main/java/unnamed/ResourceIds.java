/*
 * Holds one integer resource identifier as a compile-time constant.
 */
package unnamed;

public abstract class ResourceIds {
    public static final int RESOURCE_ID = 2130968985;
}
