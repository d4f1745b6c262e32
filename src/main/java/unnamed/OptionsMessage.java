/*
 * Holds a message with a name, an int, a source, a mode and a string list, plus one shared default
 * instance registered with g8b at class load. Static setters write fields and mark each one
 * present in bitField, and J() answers the generic requests the g8b base makes by request number.
 */
package unnamed;

public final class OptionsMessage extends g8b implements kab {
    private static final OptionsMessage DEFAULT_INSTANCE = new OptionsMessage();
    private int bitField;
    private int intValue;
    private udb source_;
    private ydb extra_;
    private int flags_;
    private int mode_;
    private byte memoizedIsInitialized = 2;
    private String name_ = "";
    private l8b sampleList_ = g8b.s();
    private String label_ = "";
    private h9b entries_ = g8b.x();

    static {
        g8b.E(OptionsMessage.class, DEFAULT_INSTANCE);
    }

    public static veb newBuilder() {
        return (veb)DEFAULT_INSTANCE.j();
    }

    public static OptionsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setIntValue(OptionsMessage message, int intValue) {
        // Presence bits set here: 1 for intValue, 2 for name, 4 for source, 0x40 for mode.
        message.bitField |= 1;
        message.intValue = intValue;
    }

    public static void setName(OptionsMessage message, String name_) {
        // getClass() throws NullPointerException on a null argument before anything changes; the
        // other setters use the same check.
        name_.getClass();
        message.bitField |= 2;
        message.name_ = name_;
    }

    public static void setSource(OptionsMessage message, udb source) {
        source.getClass();
        message.source_ = source;
        message.bitField |= 4;
    }

    public static void addEntry(OptionsMessage message, String s) {
        s.getClass();
        h9b entries = message.entries_;
        // If the current list reports c() false, it is replaced by a copy from g8b.y before the
        // string is added.
        if(!entries.c()) {
            message.entries_ = g8b.y(entries);
        }
        message.entries_.add(s);
    }

    public static void setMode(OptionsMessage message, int mode) {
        // The stored mode is one less than the argument, so passing 3 stores 2.
        message.mode_ = mode - 1;
        message.bitField |= 0x40;
    }

    @Override
    public final Object J(int method, Object arg0, Object arg1) {
        // Requests are numbered from 1: 1 returns the memoized flag, 3 the value from g8b.B, 4 a
        // new message, 5 a new builder, 6 the default instance, and any other number sets the flag
        // to 0 when arg0 is null and to 1 otherwise.
        int methodIndex = method - 1;
        switch(methodIndex) {
            case 0: {
                return (byte)this.memoizedIsInitialized;
            }
            default: {
                this.memoizedIsInitialized = arg0 == null ? (byte)0 : 1;
                return null;
            }
            case 2: {
                Object[] objects = {"", "", "", "", "", "", "", "", "", teb.a, ""};
                return g8b.B(OptionsMessage.DEFAULT_INSTANCE, "", objects);
            }
            case 4: {
                return new veb(null);
            }
            case 3: {
                return new OptionsMessage();
            }
            case 5: {
                return OptionsMessage.DEFAULT_INSTANCE;
            }
        }
    }

    public final int getEntriesCount() {
        return this.entries_.size();
    }

    public final String getName() {
        return this.name_;
    }
}
