/*
 * Supplier that builds a service on demand from four lazily resolved inputs: a Context, a track
 * source, a result source and settings.
 */
package unnamed;

import android.content.Context;

public final class ServiceProvider implements Supplier
{
    public final ServiceFactory factory;
    public final LazyProvider contextProvider;
    public final LazyProvider trackProvider;
    public final LazyProvider dataProvider;
    public final LazyProvider settingsProvider;

    public ServiceProvider(final ServiceFactory factory, final LazyProvider contextProvider, final LazyProvider trackProvider, final LazyProvider dataProvider, final LazyProvider settingsProvider) {
        this.factory = factory;
        this.contextProvider = contextProvider;
        this.trackProvider = trackProvider;
        this.dataProvider = dataProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object create() {
        // Each call resolves every provider again and builds a new object through the static
        // ServiceFactory.build. The last three providers must really be TrackProvider,
        // ResultProvider and SettingsProvider, or the casts throw ClassCastException.
        return ServiceFactory.build((Context)this.contextProvider.get(), ((TrackProvider)this.trackProvider).provide(), ((ResultProvider)this.dataProvider).getResult(), ((SettingsProvider)this.settingsProvider).provide());
    }
}
