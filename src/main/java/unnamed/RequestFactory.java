package unnamed;

import java.util.concurrent.Executor;

/**
 * Builds AdRequest instances from four providers. The constructor and create only store the
 * providers. Each call to get pulls an executor, cache, logger and clock from them and passes
 * these to newInstance, so every get yields a new AdRequest.
 */
public final class RequestFactory implements ValueSupplier {
   public final DependencyProvider executorProvider;
   public final DependencyProvider cacheProvider;
   public final DependencyProvider loggerProvider;
   public final DependencyProvider clockProvider;

   public RequestFactory(
   DependencyProvider executorProvider,
   DependencyProvider cacheProvider,
   DependencyProvider loggerProvider,
   DependencyProvider clockProvider) {
      this.executorProvider = executorProvider;
      this.cacheProvider = cacheProvider;
      this.loggerProvider = loggerProvider;
      this.clockProvider = clockProvider;
   }

   public static RequestFactory create(
   DependencyProvider executorProvider,
   DependencyProvider cacheProvider,
   DependencyProvider loggerProvider,
   DependencyProvider clockProvider) {
      return new RequestFactory(executorProvider, cacheProvider, loggerProvider, clockProvider);
   }

   public static AdRequest newInstance(
   Executor executor,
   Cache cache,
   Logger2 logger,
   Clock2 clock) {
      return new AdRequest(executor, cache, logger, clock);
   }

   @Override
   public AdRequest get() {
      // Each provider's result is cast here, so a provider returning the wrong type fails with
      // ClassCastException at this call rather than at construction.
      return newInstance(
         (Executor)this.executorProvider.get(), (Cache)this.cacheProvider.get(), (Logger2)this.loggerProvider.get(), (Clock2)this.clockProvider.get()
      );
   }
}
