/*
 * Defines a schema-backed message holding a SettingsParams submessage, an int, and two x6b fields
 * that start as x6b.q. parseFrom decodes bytes through SchemaMessage.parseMessage using the
 * registered default instance. dynamicMethod answers the runtime's requests for that instance, for
 * new instances, for builders and for schema info.
 */
package unnamed;

public final class SettingsMessage extends SchemaMessage implements SchemaMessageOrBuilder {
    private static final SettingsMessage DEFAULT_INSTANCE;
    // Field names are resolved by name through the message schema.
    private int zzd;
    private SettingsParams zze;
    private x6b zzf = x6b.q;
    /**
     * Field initializers run in declaration order, so zzg starts with the same x6b.q value that
     * zzf holds.
     */
    private x6b zzg = zzf;

    static {
        SettingsMessage settingsMessage = new SettingsMessage();
        DEFAULT_INSTANCE = settingsMessage;
        SchemaMessage.registerDefaultInstance(SettingsMessage.class, settingsMessage);
    }

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SettingsMessage parseFrom(x6b bytes, DefaultLevel registry) {
        return (SettingsMessage) SchemaMessage.parseMessage(DEFAULT_INSTANCE, bytes, registry);
    }

    @Override // unnamed.SchemaMessage
    public final Object dynamicMethod(int i, Object argument, Object extra) {
        // Shifted to zero-based: 0 returns byte 1, 1 returns null, 2 the schema info, 3 a new
        // message, 4 a builder and 5 the default instance; any other value returns null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 1) {
            return null;
        }
        if (i2 == 2) {
            return SchemaMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
        }
        if (i2 == 3) {
            return new SettingsMessage();
        }
        if (i2 == 4) {
            return new SettingsMessageBuilder(null);
        }
        if (i2 != 5) {
            return null;
        }
        return DEFAULT_INSTANCE;
    }

    public final SettingsParams getSettings() {
        SettingsParams settings = this.zze;
        // When the submessage is unset, this returns SettingsParams' default instance instead of
        // null.
        return settings == null ? SettingsParams.getDefaultInstance() : settings;
    }

    public final x6b getSecondBytes() {
        return this.zzg;
    }

    public final x6b getFirstBytes() {
        return this.zzf;
    }
}
