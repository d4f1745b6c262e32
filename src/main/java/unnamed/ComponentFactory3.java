/*
 * Builds a new AppComponent on each get() call. The context, sync repository, database helper and
 * scheduler come from four lazy providers. The preferences come from the fifth provider, which is
 * cast to SettingsHolder and asked for its preferences rather than called through get().
 */
package unnamed;

import android.content.Context;

public final class ComponentFactory3 implements Supplier {
    public final LazyProvider contextProvider;
    public final LazyProvider syncProvider;
    public final LazyProvider databaseProvider;
    public final LazyProvider preferencesProvider;
    public final LazyProvider settingsProvider;

    public ComponentFactory3(LazyProvider contextProvider, LazyProvider syncProvider, LazyProvider databaseProvider, LazyProvider preferencesProvider, LazyProvider settingsProvider) {
        this.contextProvider = contextProvider;
        this.syncProvider = syncProvider;
        this.databaseProvider = databaseProvider;
        this.preferencesProvider = preferencesProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        // No instance is cached here, so two calls give two separate AppComponents.
        return new AppComponent((Context)contextProvider.get(), (SyncRepository)syncProvider.get(), (DatabaseHelper)databaseProvider.get(), (Scheduler)preferencesProvider.get(), ((SettingsHolder)settingsProvider).getPreferences());
    }
}
