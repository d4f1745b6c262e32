/*
 * Wraps one DispatchEngine built from a builder's config and a null second argument. The nested
 * Builder's build() passes itself in.
 */
package unnamed;

public class Dispatcher {
    public final DispatchEngine dispatcher;

    public final DispatchEngine getDispatcher() {
        return dispatcher;
    }

    public Dispatcher(BuilderBase builder) {
        this.dispatcher = new DispatchEngine(builder.config, null);
    }

    public static class Builder extends BuilderBase {
        public Dispatcher build() {
            return new Dispatcher(this);
        }

        @Override
        public Builder self() {
            return this;
        }
    }
}
