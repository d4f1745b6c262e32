package unnamed;

/**
 * Builder for {@code EntryMessage}
 */
public final class EntryBuilder
    extends BuilderBase
    implements MessageLiteOrBuilder {

    public EntryBuilder(EntryBuilderFactory factory) { super(EntryMessage.getDefaultInstance());}

    /**
     * Sets the value of the {@code entry} field
     */
    public final EntryBuilder setEntry(EntryItem value) {
        ensureMutable();
        EntryMessage.setEntry((EntryMessage)message, value);
        return this;
    }
}
