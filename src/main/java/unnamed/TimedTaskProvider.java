/*
 * Builds a new TimedTaskStore on each get from the task store and the TimeSource, with a fixed
 * 10000L argument. The first binding must be a TaskStoreFactory, since get casts it.
 */
package unnamed;

public final class TimedTaskProvider implements BindingFactory {
  public final BindingSource taskStoreProvider;

  public final BindingSource schedulerProvider;

  public TimedTaskProvider(BindingSource taskStoreProvider, BindingSource schedulerProvider) {
    this.taskStoreProvider = taskStoreProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public final Object get() {
    final TaskStore taskStore = ((TaskStoreFactory) taskStoreProvider).get();
    final TimeSource timeSource = (TimeSource) schedulerProvider.get();
    return new TimedTaskStore(taskStore, 10000L, timeSource);
  }
}
