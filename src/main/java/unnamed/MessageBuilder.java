/*
 * Chainable builder that starts from ProtoCore's default instance; each setter calls ensureMutable
 * before writing through ProtoCore's static setter, then returns itself. The constructor ignores
 * its marker.
 */
package unnamed;

public final class MessageBuilder extends BuilderBase implements kab {

    public MessageBuilder(ConstructorMarker marker) {
        super(ProtoCore.getDefaultInstance());
    }

    public final MessageBuilder setVersion(int value) {
        this.ensureMutable();
        ProtoCore.setVersion((ProtoCore) this.message, value);
        return this;
    }

    public final MessageBuilder setPayload(HashConfig value) {
        this.ensureMutable();
        ProtoCore.setPayload((ProtoCore) this.message, value);
        return this;
    }

}
