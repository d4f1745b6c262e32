/*
 * A two-field message in the lite-message pattern, with an int and a long. Each field has a
 * presence bit in bitField0: 1 for the int and 2 for the long. One default instance is created and
 * registered with LiteMessage when the class loads. Builders start from that instance and write
 * through the static assign methods after ensureMutable. Creation, builders, message info, the
 * default instance and the parser are all reached through dynamicMethod by operation number.
 */
package unnamed;

public final class IntLongMessage extends LiteMessage implements LiteMessageOrBuilder {

    private static final IntLongMessage DEFAULT_INSTANCE;
    private static volatile MessageParser defaultParser;
    private int bitField0;
    private int intValue;
    private long longValue;

    private void setIntValue(int intValue){
        // Sets presence bit 1, so hasIntValue reports true even when the stored value is 0.
        this.bitField0 |= 1;
        this.intValue = intValue;
    }

    public static void assignIntValue(IntLongMessage message, int i) {
        message.setIntValue(i);
    }

    public static void assignLongValue(IntLongMessage message, long l) {
        message.setLongValue(l);
    }


    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static IntLongMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final void setLongValue(long longValue) {
        // Sets presence bit 2, so hasLongValue reports true even for 0.
        this.bitField0 |= 2;
        this.longValue = longValue;
    }

    public final long getLongValue() {
        return this.longValue;
    }

    public final boolean hasLongValue() {
        return (this.bitField0 & 2) != 0;
    }

    public final boolean hasIntValue() {
        return (this.bitField0 & 1) != 0;
    }

    public final int getIntValue() {
        return this.intValue;
    }


    static {
        // Runs when the class loads, so DEFAULT_INSTANCE exists before newBuilder or
        // getDefaultInstance can be reached, and is registered with LiteMessage under this class.
        IntLongMessage instance = new IntLongMessage();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefault(IntLongMessage.class, instance);
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {

        // The operation number is mapped through MethodSwitchMap.ordinals, indexed from 1, hence i
        // - 1. Any ordinal without a case throws UnsupportedOperationException.
        switch (MethodSwitchMap.ordinals[i - 1]) {
            case 1:
                return new IntLongMessage();
            case 2:
                return new Builder(null);
            case 3:
                Object[] objArr = new Object[3];
                objArr[0] = "";
                objArr[1] = "";
                objArr[2] = "";
                return LiteMessage.buildMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking. The volatile field is read once without a lock, then
                // read again under the class lock, so only one parser is ever stored.
                MessageParser parser = defaultParser;
                if (parser == null) {
                    synchronized (IntLongMessage.class) {
                        parser = defaultParser;
                        if (parser == null) {
                            parser = new LiteMessage.DefaultParser(DEFAULT_INSTANCE);
                            defaultParser = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }


    public static final class Builder extends LiteMessage.BaseBuilder implements LiteMessageOrBuilder {
        public Builder() {
            // Every builder starts from the shared default instance, and each setter calls
            // ensureMutable before writing.
            super(IntLongMessage.getDefaultInstance());
        }

        public final Builder setIntValue(int i) {
            ensureMutable();
            IntLongMessage.assignIntValue((IntLongMessage) instance, i);
            return this;
        }

        public final Builder setLongValue(long l) {
            ensureMutable();
            IntLongMessage.assignLongValue((IntLongMessage) instance, l);
            return this;
        }

        /**
         * Hands off to the no-argument constructor and ignores the switch-map argument, which is
         * how dynamicMethod builds one from null.
         */
        public Builder(MethodSwitchMap switchMap) {
            this();
        }
    }
}
