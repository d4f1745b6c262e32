/*
 * Produces a fresh ExecutorTask on every get call, built from the first provider's value and the
 * default scheduler.
 */
package unnamed;

public final class PairedProviderFactory implements ValueFactory {
   public final LazyProvider firstProvider;
   public final LazyProvider secondProvider;

   public PairedProviderFactory(LazyProvider firstProvider, LazyProvider secondProvider) {
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
   }

   @Override
   public final Object get() {
      // The provider's value must be an ExecutorTaskSource, or this cast throws
      // ClassCastException.
      ExecutorTaskSource source = (ExecutorTaskSource)this.firstProvider.get();
      Scheduler scheduler = Schedulers.DEFAULT;
      ProviderChecks.checkNotNull(scheduler);
      return new ExecutorTask(source, scheduler);
   }
}
