/*
 * Defines a lite protocol-buffer message whose visible content is a repeated list of ItemMessage
 * entries, alongside an int field and two string fields. One default instance is created and
 * registered when the class loads. Builder starts from that instance and calls copyOnWrite before
 * each change, and dynamicMethod answers the runtime's requests for new instances, builders,
 * schema info, the default instance and the parser.
 */
package unnamed;

import java.util.List;

public final class ItemListMessage extends LiteMessage implements LiteMessageOrBuilder {
    private static final ItemListMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    // Field names are resolved by name through the message schema.
    private int zze;
    private ProtobufList zzf = LiteMessage.emptyList();
    private String zzg = "";
    private String zzh = "";

    public static final class Builder extends LiteMessage.BaseBuilder implements LiteMessageOrBuilder {
        public Builder() {
            super(ItemListMessage.getDefaultInstance());
        }

        public final int getItemCount() {
            return ((ItemListMessage) this.instance).getItemCount();
        }

        public final ItemListMessage.Builder addItem(ItemMessage.Builder itemBuilder) {
            // The item builder is built into an ItemMessage and appended to this builder's
            // instance after copyOnWrite.
            copyOnWrite();
            ItemListMessage.addItem((ItemListMessage) this.instance, (ItemMessage) (LiteMessage) itemBuilder.build());
            return this;
        }

        public final ItemMessage getItem(int i) {
            return ((ItemListMessage) this.instance).getItem(i);
        }

        /**
         * The argument is ignored; dynamicMethod passes null here.
         */
        public Builder(ItemListMethodMap methodMap) {
            this();
        }
    }

    static {
        ItemListMessage defaultInstance = new ItemListMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(ItemListMessage.class, defaultInstance);
    }

    public final ItemMessage getItem(int i) {
        return (ItemMessage) this.zzf.get(i);
    }

    public final List getItemList() {
        return this.zzf;
    }

    public final int getItemCount() {
        return this.zzf.size();
    }

    public static ItemListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // unnamed.LiteMessage
    public final Object dynamicMethod(int i, Object argument, Object extra) {
        // i is one-based: it indexes METHOD_INDEX at i - 1, and the value found there picks the
        // case.
        switch (ItemListMethodMap.METHOD_INDEX[i - 1]) {
            case 1:
                return new ItemListMessage();
            case 2:
                return new ItemListMessage.Builder(null);
            case 3: {
                Object[] objects = {"", "", ItemMessage.class, "", ""};
                return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                // Double-checked locking: PARSER is volatile, and the re-check under the class
                // lock means at most one parser is ever stored.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ItemListMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LiteMessage.DefaultParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                // Any mapped value outside 1 to 7 is rejected.
                throw new UnsupportedOperationException();
        }
    }

    public static void addItem(ItemListMessage itemListMessage, ItemMessage item) {
        itemListMessage.appendItem(item);
    }

    private final void appendItem(ItemMessage item) {
        // getClass() throws NullPointerException for a null item before the list is touched.
        item.getClass();
        ProtobufList items = this.zzf;
        // A list from emptyList(), or any list reporting itself unmodifiable, is replaced through
        // mutableCopy before the add.
        if (!items.isModifiable()) {
            this.zzf = LiteMessage.mutableCopy(items);
        }
        this.zzf.add(item);
    }

    public static ItemListMessage.Builder newBuilder() {
        return (ItemListMessage.Builder) DEFAULT_INSTANCE.createBuilder();
    }
}
