/*
 * Dependency graph built once in the constructor. The passed-in context and modules are wrapped as
 * providers, and factory providers are composed from them, each after the providers it consumes.
 * itemDao and serviceHandle read their providers and cast the result. syncWorker instead builds a
 * new SyncWorker on every call from the clock module and the settings provider's value.
 */
package unnamed;

import android.content.Context;

public final class DependencyComponent extends ServiceComponent {
    public final DependencyComponent self = this;
    public final DependencyProvider contextProvider;
    public final DependencyProvider sourceProvider;
    public final DependencyProvider storeProvider;
    public final DependencyProvider repositoryProvider;
    public final DependencyProvider configProvider;
    public final DependencyProvider viewModelProvider;
    public final DependencyProvider factoryProvider;
    public final DependencyProvider serviceProvider;

    public DependencyComponent(Context context, Clock clockModule, DataSource dataSourceModule, Storage storageModule, ConfigSource configSourceModule) {
        // clockModule feeds both this field, which syncWorker uses directly, and configProvider.
        this.moduleConfig = clockModule;

        // Initialization
        this.contextProvider = ProviderFactory4.create(context);
        this.sourceProvider = ProviderFactory4.create(dataSourceModule);
        this.storeProvider = ProviderFactory4.create(storageModule);
        this.repositoryProvider = ProviderUtil.provider(new StoreFactory(this.contextProvider, this.sourceProvider, this.storeProvider));
        this.configProvider = ProviderFactory4.create(clockModule);
        this.viewModelProvider = ProviderUtil.provider(new SettingsFactory(this.configProvider, this.sourceProvider, this.storeProvider));
        // Unlike its neighbours, this factory is not passed through ProviderUtil.provider before
        // serviceProvider consumes it.
        this.factoryProvider = new ScopedFactory(this.configProvider, this.viewModelProvider);
        this.serviceProvider = ProviderUtil.provider(new ServiceFactory(this.contextProvider, this.factoryProvider));
    }

    public final Clock moduleConfig;

    @Override
    public final ItemDao itemDao() {
        return (ItemDao) repositoryProvider.get();
    }

    @Override
    public final SyncWorker syncWorker() {
        return new SyncWorker(this.moduleConfig, (ConfigValues) viewModelProvider.get());
    }

    @Override
    public final ServiceHandle serviceHandle() {
        return (ServiceHandle) serviceProvider.get();
    }
}
