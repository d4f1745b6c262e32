/*
 * Declares one flag for the device-info cache expiry key with the value 300000L, which in
 * milliseconds is five minutes.
 */
package unnamed;

public abstract class DeviceInfoFlags {
    public static final Flag deviceInfoCacheExpiry = Flag.create("gads:device_info_caching_expiry_ms:expiry", 300000L);
}
