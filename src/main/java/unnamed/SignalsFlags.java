/*
 * Declares one boolean flag, enabled by default, for collecting signals on the service.
 */
package unnamed;

public abstract class SignalsFlags {
    public static final Flag signalsCollectionEnabled = Flag.ofBoolean("gads:signals_collection_on_service:enabled", true);
}
