/*
 * Fluent builder that collects a component's listeners. Named entries go into two maps, and five
 * separate listeners each fill a single field. Every setter returns the builder so calls can be
 * chained. build hands this builder object itself to ComponentImpl, with null as the second
 * argument.
 */
package unnamed;

public final class ComponentBuilder {
    public final ListenerMap assetMap = new ListenerMap();
    public final ListenerMap optionalMap = new ListenerMap();
    public ListenerFifth fifth;
    public ListenerPrimary primary;
    public ListenerQuaternary quaternary;
    public ListenerSecondary secondary;
    public ListenerTertiary tertiary;

    /**
     * assetName always gets the listener. The optional listener is stored under the same name only
     * when it is non-null, so optionalMap can hold fewer keys than assetMap. Repeated names go
     * straight to ListenerMap.put.
     */
    public final ComponentBuilder addMapping(String assetName, AssetValue listener, OptionalValue optionalListener) {
        this.assetMap.put(assetName, listener);
        if (optionalListener != null) {
            this.optionalMap.put(assetName, optionalListener);
        }
        return this;
    }

    /**
     * Each call creates a new ComponentImpl over this same builder. Any listener slot whose setter
     * was never called stays null.
     */
    public final ComponentImpl build() {
        return new ComponentImpl(this, null);
    }

    public final ComponentBuilder setFifth(ListenerFifth fifth) {
        this.fifth = fifth;
        return this;
    }

    public final ComponentBuilder setPrimary(ListenerPrimary primary) {
        this.primary = primary;
        return this;
    }

    public final ComponentBuilder setQuaternary(ListenerQuaternary quaternary) {
        this.quaternary = quaternary;
        return this;
    }

    public final ComponentBuilder setSecondary(ListenerSecondary secondary) {
        this.secondary = secondary;
        return this;
    }

    public final ComponentBuilder setTertiary(ListenerTertiary tertiary) {
        this.tertiary = tertiary;
        return this;
    }
}
