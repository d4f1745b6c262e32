/*
 * Lite protocol message with one shared default instance, which is registered with
 * GeneratedMessageBase when the class loads. dispatch answers the base class's requests by index,
 * creating messages or builders or returning the default instance.
 */
package unnamed;

public final class ProtoMessageLite2 extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final ProtoMessageLite2 defaultInstance = new ProtoMessageLite2();
    private int flags;
    private Options options;
    private Settings2 settings;

    static {
        GeneratedMessageBase.registerDefaultInstance(ProtoMessageLite2.class, defaultInstance);
    }

    public static ProtoMessageLite2 getDefaultInstance() {
        return defaultInstance;
    }

    // Generated-message dispatch keyed by method index
    @Override
    public final Object dispatch(int method, Object arg0, Object arg1) {
        // The index is shifted down by one: 1 returns byte 1, 3 message info built on the default
        // instance, 4 a new message, 5 a new Builder2, and 6 the default; 2 and any other index
        // give null.
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = new Object[]{
                        "",
                        "",
                        ""
                };
                String info =
                        "";
                return newMessageInfo(defaultInstance, info, objects);
            }
            case 3: {
                return new ProtoMessageLite2();
            }
            case 4: {
                return new Builder2(null);
            }
            case 5: {
                return defaultInstance;
            }
            default: {
                return null;
            }
        }
    }
}
