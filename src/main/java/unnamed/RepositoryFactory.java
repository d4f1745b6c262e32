/*
 * Supplier that builds a new Presenter on each get call, from one context and four values drawn
 * from its providers.
 */
package unnamed;

import android.content.Context;

public final class RepositoryFactory implements Supplier {

  public final LazyProvider contextProvider;
  public final LazyProvider featureProvider;
  public final LazyProvider preferenceProvider;
  public final LazyProvider analyticsProvider;
  public final LazyProvider schedulerProvider;

  public RepositoryFactory(LazyProvider contextProvider, LazyProvider featureProvider, LazyProvider preferenceProvider, LazyProvider analyticsProvider, LazyProvider schedulerProvider) {
    this.contextProvider = contextProvider;
    this.featureProvider = featureProvider;
    this.preferenceProvider = preferenceProvider;
    this.analyticsProvider = analyticsProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public final Object get() {
    // The context provider is read through ContextHolder.getContext rather than get, so it must be
    // a ContextHolder or this cast throws ClassCastException. The other four values are cast to
    // the types the Presenter constructor takes.
    Context context = ((ContextHolder)this.contextProvider).getContext();
    return new Presenter(
        context,
        (FeatureRepository)this.featureProvider.get(),
        (PreferenceStore)this.preferenceProvider.get(),
        (AnalyticsTracker)this.analyticsProvider.get(),
        (Scheduler2)this.schedulerProvider.get()
    );
  }
}
