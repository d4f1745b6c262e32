/*
 * Supplier that builds a new o59 on each b call from five providers. The context and the last
 * provider are read through b, and the last is cast to AnalyticsTracker. The other three are cast
 * to o58, is7 and gk7 and read through a, so a provider of another type fails with
 * ClassCastException.
 */
package unnamed;

import android.content.Context;

public final class ObjectFactory implements sgb {

    public final LazyProvider contextProvider;
    public final LazyProvider dataProvider;
    public final LazyProvider sessionProvider;
    public final LazyProvider configProvider;
    public final LazyProvider settingsProvider;

    public ObjectFactory(LazyProvider contextProvider, LazyProvider dataProvider, LazyProvider sessionProvider, LazyProvider configProvider, LazyProvider settingsProvider) {
        this.contextProvider = contextProvider;
        this.dataProvider = dataProvider;
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object b() {
        return new o59((Context) contextProvider.b(), ((o58) dataProvider).a(), ((is7) sessionProvider).a(), ((gk7) configProvider).a(), (AnalyticsTracker) settingsProvider.b());
    }
}
