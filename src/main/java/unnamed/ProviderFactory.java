/*
 * Supplier whose create builds a new SessionStore on each call from a fresh Repository, the
 * SchedulerModule scheduler and the session ID read from sessionIdProvider.
 */
package unnamed;

public final class ProviderFactory implements Supplier {

  public final LazyProvider dispatcherProvider;
  public final LazyProvider repositoryProvider;
  public final LazyProvider sessionIdProvider;

  @Override
  public final Object create() {
    Repository repository = new Repository();
    Scheduler scheduler = SchedulerModule.scheduler;
    ProvidesChecks.checkNotNull(scheduler);
    // sessionIdProvider must really be a SessionIdProvider, or this cast throws
    // ClassCastException.
    String sessionId = ((SessionIdProvider) sessionIdProvider).getSessionId();
    return new SessionStore(repository,scheduler,sessionId);
  }

  public ProviderFactory(LazyProvider dispatcherProvider,
                         LazyProvider repositoryProvider, LazyProvider sessionIdProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.repositoryProvider = repositoryProvider;
    this.sessionIdProvider = sessionIdProvider;
  }
}
