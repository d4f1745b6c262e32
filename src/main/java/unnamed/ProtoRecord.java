/*
 * A protobuf-style message with an int bits field and an x6b data field, backed by one shared
 * default instance created in the static block. dynamicMethod answers the runtime's numbered
 * requests with the default instance, a new instance or Builder, message info, or a parser built
 * once on first request. getParser, newBuilder and parseFrom all start from that default instance.
 */
package unnamed;

public final class ProtoRecord extends GeneratedMessageBase implements kab {
    private int bits;
    private x6b data = x6b.EMPTY_BYTES;

    private static final ProtoRecord DEFAULT_INSTANCE;
    private static volatile ConfigSource PARSER;

    public final int getBits() {
        return this.bits;
    }

    public final x6b getData() {
        x6b data = this.data;
        return data;
    }

    @Override
    public final Object dynamicMethod(int method, Object obj1, Object obj2) {
        // Dispatch runs on method - 1, so getParser's 7 lands in case 6; codes with no case, such
        // as 2, return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", ""};
                return GeneratedMessageBase.buildMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoRecord();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                ConfigSource parser = PARSER;
                // Double-checked locking on the volatile PARSER, so concurrent first callers end
                // up sharing one parser.
                if (parser == null) {
                    synchronized (ProtoRecord.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new InstanceParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
        }
        return null;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.makeBuilder();
    }

    static {
        final ProtoRecord defaultInstance = new ProtoRecord();
        DEFAULT_INSTANCE = defaultInstance;
        // Registers the default instance with the base class as the class loads, before any
        // builder or parse call can use it.
        GeneratedMessageBase.registerDefault(ProtoRecord.class, defaultInstance);
    }

    public static ProtoRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setData(ProtoRecord record, x6b value) {
        record.data = value;
    }

    public static ProtoRecord parseFrom(x6b data, DefaultLevel registry) {
        ProtoRecord msg2 = DEFAULT_INSTANCE;
        return (ProtoRecord) GeneratedMessageBase.parseMessage(msg2, data, registry);
    }

    public static ConfigSource getParser() {
        return (ConfigSource) DEFAULT_INSTANCE.dynamicMethod(7, null, null);
    }
}
