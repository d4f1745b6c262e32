package unnamed;

/**
 * A protobuf message.
 */
public final class ProtoMessage extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final ProtoMessage DEFAULT_INSTANCE;

    private int bitField0_;
    private int bitField1_;

    static {
        DEFAULT_INSTANCE = new ProtoMessage();
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    /** Returns the default instance of this message. */
    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Dispatches the generated-code operations (initialization check, message info,
     * new instance, new builder, default instance) by their numeric code.
     */
    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case 1: return (byte) 1;
            case 3: {
                Object[] objects =
                    new Object[] {
                       "",
                       "",
                       ProtoFieldVerifier.INSTANCE
                    };
                return GeneratedMessageBase.newMessageInfo(
                    DEFAULT_INSTANCE,
                    "",
                    objects
                );
            }
            case 4: return new ProtoMessage();
            case 5: return new ProtoBuilder(null);
            case 6: return DEFAULT_INSTANCE;
            default: return null;
        }
    }
}
