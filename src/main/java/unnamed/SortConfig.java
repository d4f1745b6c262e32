/*
 * Message type with two int fields and one string field. Its shared default instance is registered
 * once, at class load. dynamicMethod answers operation codes.
 */
package unnamed;

public final class SortConfig extends GeneratedMessageBase implements SortConfigOrBuilder {
    private static final SortConfig DEFAULT_INSTANCE;
    // Field names are resolved reflectively through the message info.
    private int zzd;
    private String zzf;
    private int zze;

    static {
        GeneratedMessageBase.registerDefaultInstance(SortConfig.class, DEFAULT_INSTANCE = new SortConfig());
    }

    public SortConfig() {
        this.zzf = "";
    }

    public static SortConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        // Codes are shifted down by one. So 1 returns the byte 1, 3 the message info, 4 a new
        // instance, 5 a builder and 6 the default instance; any other code returns null.
        switch (methodToInvoke - 1) {
            case 0: {
                return Byte.valueOf((byte) 1);
            }
            case 2: {
                return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", SortModeVerifier.INSTANCE, ""});
            }
            case 3: {
                return new SortConfig();
            }
            case 4: {
                return new SortConfigBuilder(null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
        }
        return null;
    }
}
