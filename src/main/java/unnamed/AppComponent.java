/*
 * Builds the application-wide object graph once, in its constructor, and then hands out parts of
 * it. The constructor turns the passed modules into factory objects, wraps many of them with
 * SingletonBindings.of, and threads each one into the factories that depend on it, so the order of
 * assignment follows the order of dependency. The static accessors expose the stored bindings to
 * outside code. Most provide methods resolve a binding with get() and cast the result to the
 * requested type. Subcomponent builders are created fresh on each call and bound to this component
 * through self.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

// Application-wide dependency graph wiring every binding of the app.
public final class AppComponent extends ComponentBase {
  /**
   * Alias of this, passed to every subcomponent builder and returned by getSelf; it is set in the
   * field initializer, so it exists before the constructor body runs.
   */
  public final AppComponent self = this;

  /**
   * The module given to the constructor; besides getApp, it is handed directly to many factories
   * such as AppFactory, ContextHolderFactory, ConfigFactory and MessageFactory.
   */
  public final AppModule app;

  public final BindingProvider appProvider;

  /**
   * Wrapped with OnceBindings rather than SingletonBindings, over a factory that depends on
   * appProvider; it feeds flowSource, analyticsProvider, uploadProvider and repositoryFactory.
   */
  public final BindingProvider sourceProvider;

  /**
   * Bare FlowSourceFactory; flowProvider wraps this same object, so the two fields are two views
   * of one factory, and scheduleProvider takes the wrapped one.
   */
  public final BindingProvider flowSource;

  public final BindingProvider flowProvider;

  /**
   * Bare factory over app; many factories take it, under the local aliases contextH and contextRef
   * as well as under its own name.
   */
  public final BindingProvider contextHolder;

  public final BindingProvider storageSource;

  /**
   * Combines contextHolder and storageSource; scheduleProvider, eventSource and analyticsProvider
   * read it.
   */
  public final BindingProvider cacheSource;

  public final BindingProvider scheduleProvider;

  public final BindingProvider eventSource;

  public final BindingProvider clockSource;

  /**
   * ScheduledExecutorService source built from clockSource; dispatcherProvider depends on it, and
   * provideScheduledExecutorService and provideDelayScheduler resolve it.
   */
  public final BindingProvider executorProvider;

  public final BindingProvider dispatcherProvider;

  /**
   * Source of the plain Executor returned by provideExecutor, kept apart from executorProvider.
   */
  public final BindingProvider threadPoolProvider;

  public final BindingProvider taskSchedulerProvider;

  public final BindingProvider timeProvider;

  public final BindingProvider settingsProvider;

  public final BindingProvider cryptoProvider;

  public final BindingProvider featureProvider;

  public final BindingProvider gatewayProvider;

  public final BindingProvider countdownProvider;

  public final BindingProvider appStateHolder;

  public final BindingProvider configProvider;

  public final BindingProvider analyticsProvider;

  public final BindingProvider reportProvider;

  public final BindingProvider notificationProvider;

  public final BindingProvider contextProvider;

  public final BindingProvider clientProvider;

  public final BindingProvider tokenProvider;

  /**
   * Set binding built from contextProvider and tokenProvider; idSetProvider wraps it, and only
   * repositoryProvider receives that wrapper.
   */
  public final BindingProvider idSet;

  public final BindingProvider idSetProvider;

  public final BindingProvider syncProvider;

  /**
   * Built from ten dependencies; provideDataRepository resolves repositoryFactory, not this field.
   */
  public final BindingProvider repositoryProvider;

  public final BindingProvider preferencesProvider;

  public final BindingProvider fileProvider;

  public final BindingProvider folderProvider;

  public final BindingProvider permissionProvider;

  public final BindingProvider storageProvider;

  public final BindingProvider mediaProvider;

  public final BindingProvider imageProvider;

  public final BindingProvider dialogSource;

  public final BindingProvider galleryProvider;

  public final BindingProvider logSource;

  public final BindingProvider localeProvider;

  public final BindingProvider presenterProvider;

  /**
   * Wraps this component itself, so sessionProvider and downloadProvider can reach the whole graph
   * through one binding.
   */
  public final BindingProvider factoryProvider;

  public final BindingProvider messageProvider;

  public final BindingProvider dataSupplier;

  public final BindingProvider searchProvider;

  public final BindingProvider uploadProvider;

  public final BindingProvider versionProvider;

  /**
   * The binding behind provideDataRepository; it also feeds navigationProvider.
   */
  public final BindingProvider repositoryFactory;

  public final BindingProvider adProvider;

  public final BindingProvider navigationProvider;

  public final BindingProvider listProvider;

  public final BindingProvider stateHolder;

  public final BindingProvider sessionProvider;

  public final BindingProvider storeProvider;

  public final BindingProvider renderProvider;

  public final BindingProvider cloudProvider;

  /**
   * Singleton over ContextSourceFactory(app); getSettings resolves it, and lookupProvider and
   * timerProvider take it as a dependency.
   */
  public final BindingProvider contextSource;

  public final BindingProvider lookupProvider;

  public final BindingProvider jobProvider;

  public final BindingProvider timerProvider;

  public final BindingProvider sharedRegistry;

  public final BindingProvider backupProvider;

  public final BindingProvider nodeSource;

  public final BindingProvider taskProvider;

  public final BindingProvider eventProvider;

  public final BindingProvider taskStoreProvider;

  /**
   * Singleton over TimedTaskProvider, which casts taskStoreProvider to TaskStoreFactory on every
   * get.
   */
  public final BindingProvider timedTaskProvider;

  public final BindingProvider reminderProvider;

  public final BindingProvider pathSource;

  public final BindingProvider uriProvider;

  public final BindingProvider intentSource;

  public final BindingProvider fileWriterProvider;

  public final BindingProvider downloadProvider;

  public final BindingProvider uploadSource;

  public final BindingProvider debugProvider;

  /**
   * InnerComponentFactory and NestedComponentFactory each receive this component, so they can read
   * its bindings.
   */
  public final BindingProvider innerComponentA;

  public final BindingProvider innerComponentB;

  public final BindingProvider storageStore;

  public final BindingProvider cloudSyncProvider;

  public final BindingProvider modelSource;

  public final BindingProvider viewProvider;

  public final BindingProvider workerProvider;

  public final BindingProvider workManagerProvider;

  public final BindingProvider pathProvider;

  public final BindingProvider networkProvider;

  public final BindingProvider logProvider;

  /**
   * Assigns every binding in dependency order: a factory receives only providers already assigned
   * above it. References written as this.field, as in the repositoryProvider line, compile even
   * before that field is assigned and then yield null, so moving an assignment lower can break the
   * wiring without any compile error.
   */
  public AppComponent(final AppModule app, DataModule dataModule, SyncModule syncModule,
      SettingsModule settingsModule, TimeModule timeModule, ExtraModule extraModule) {
    this.app = app;
    appProvider = SingletonBindings.of(new AppFactory(app));
    sourceProvider = OnceBindings.of(new SourceFactory(appProvider));
    // Defaults.create() and Fallbacks.create() are called once per consumer in this constructor,
    // so each factory gets the result of its own call rather than a shared local.
    final Defaults defaults = Defaults.create();
    flowSource = new FlowSourceFactory(defaults, sourceProvider);
    flowProvider = SingletonBindings.of(flowSource);
    contextHolder = new ContextHolderFactory(app);
    storageSource = new StorageSourceFactory(app);
    cacheSource = new CacheSourceFactory(contextHolder, storageSource);
    final Fallbacks fallback = Fallbacks.create();
    // scheduleProvider takes flowProvider, so flowSource and flowProvider must be assigned first.
    scheduleProvider = SingletonBindings.of(new ScheduleFactory(flowProvider, fallback, cacheSource));
    final Fallbacks fallback1 = Fallbacks.create();
    eventSource = new EventSourceFactory(fallback1, cacheSource);
    clockSource = SingletonBindings.of(ClockSourceFactory.create());
    executorProvider = SingletonBindings.of(new ExecutorFactory(clockSource));
    // dispatcherProvider needs scheduleProvider, eventSource and executorProvider, all assigned on
    // the lines above.
    dispatcherProvider = SingletonBindings.of(new DispatcherFactory(scheduleProvider, eventSource, executorProvider));
    threadPoolProvider = SingletonBindings.of(ThreadPoolFactory.create());
    taskSchedulerProvider = SingletonBindings.of(TaskSchedulerFactory.create());
    timeProvider = SingletonBindings.of(new TimeFactory(timeModule));
    settingsProvider = new SettingsFactory(settingsModule, contextHolder);
    cryptoProvider = SingletonBindings.of(CryptoFactory.create());
    featureProvider = SingletonBindings.of(new FeatureFactory(settingsProvider, cryptoProvider));
    gatewayProvider = SingletonBindings.of(new GatewayFactory(app, featureProvider));
    final Defaults defaults1 = Defaults.create();
    countdownProvider = SingletonBindings.of(new CountdownFactory(defaults1));
    appStateHolder = new AppStateFactory(app);
    configProvider = SingletonBindings.of(new ConfigFactory(app));
    final Defaults defaults2 = Defaults.create();
    final Fallbacks fallback2 = Fallbacks.create();
    // These locals are further names for the same provider objects, not copies; later lines mix
    // them freely with the fields.
    final BindingProvider gateway = gatewayProvider;
    final BindingProvider config = configProvider;
    final BindingProvider appState = this.appStateHolder;
    final BindingProvider featureP = featureProvider;
    final BindingProvider countdown = countdownProvider;
    final BindingProvider crypto = cryptoProvider;
    final BindingProvider settings = settingsProvider;
    final BindingProvider time = timeProvider;
    analyticsProvider = SingletonBindings.of(new AnalyticsFactory(defaults2, sourceProvider, cacheSource, fallback2, contextHolder));
    reportProvider = SingletonBindings.of(new ReportFactory(config, analyticsProvider));
    notificationProvider = SingletonBindings.of(new NotificationFactory(config, dispatcherProvider));
    final Defaults defaults3 = Defaults.create();
    contextProvider = SingletonBindings.of(new ContextFactory(notificationProvider, defaults3));
    clientProvider = SingletonBindings.of(ClientFactory.create());
    final Defaults defaults4 = Defaults.create();
    tokenProvider = SingletonBindings.of(new TokenFactory(clientProvider, defaults4));
    final SetBindingsBuilder setBuilder = SetBindings.builder(0, 2);
    setBuilder.add(contextProvider);
    setBuilder.add(tokenProvider);
    idSet = setBuilder.build();
    idSetProvider = new IdSetFactory(idSet);
    final IdHelper idHelper = IdHelperFactory.create();
    final StateHelper stateHelper = StateHelperFactory.create();
    final BindingProvider analytics = analyticsProvider;
    syncProvider = SingletonBindings.of(new SyncFactory(contextHolder, storageSource, crypto, idHelper, stateHelper));
    final Defaults defaults5 = Defaults.create();
    final BindingProvider threadPool = this.threadPoolProvider;
    final BindingProvider executor = this.executorProvider;
    final BindingProvider storage = this.storageSource;
    final BindingProvider dispatcher = this.dispatcherProvider;
    final BindingProvider contextH = contextHolder;
    final BindingProvider sync = this.syncProvider;
    // Takes idSetProvider, so the set binding must be complete before this line; sync here is the
    // syncProvider assigned just above.
    repositoryProvider = SingletonBindings.of(new RepositoryFactory(this.threadPoolProvider, contextHolder, appState, defaults5, featureP, executorProvider, reportProvider, storageSource, this.idSetProvider, sync));
    preferencesProvider = SingletonBindings.of(new PreferencesFactory(settingsModule));
    final Defaults defaults6 = Defaults.create();
    fileProvider = SingletonBindings.of(new FileFactory(defaults6));
    final BindingProvider storageRef = storage;
    folderProvider = SingletonBindings.of(new FolderFactory(contextH, storageRef));
    permissionProvider = SingletonBindings.of(new PermissionFactory(contextH));
    storageProvider = SingletonBindings.of(new StorageFactory(contextH));
    mediaProvider = SingletonBindings.of(new MediaFactory(repositoryProvider, crypto));
    final ImageSupportFactory imageSupport = ImageSupportFactory.create();
    final Defaults defaults7 = Defaults.create();
    imageProvider = SingletonBindings.of(new ImageFactory(contextH, appState, folderProvider, imageSupport, defaults7));
    dialogSource = new DialogSourceFactory(app, contextH);
    // galleryProvider needs the folder, permission, storage, media and image bindings plus
    // dialogSource, all assigned in the preceding lines.
    galleryProvider = SingletonBindings.of(new GalleryFactory(folderProvider, permissionProvider, storageProvider, contextH, storageRef, mediaProvider, imageProvider, dialogSource));
    logSource = new LogSourceFactory(app);
    localeProvider = SingletonBindings.of(LocaleFactory.create());
    final BindingProvider syncRef2 = sync;
    presenterProvider = SingletonBindings.of(new PresenterFactory(contextH, storage, featureP, gatewayProvider, countdown, repositoryProvider, preferencesProvider, fileProvider, galleryProvider, logSource, sync, settings, localeProvider));
    factoryProvider = InstanceBindings.of(this);
    messageProvider = SingletonBindings.of(new MessageFactory(app));
    dataSupplier = new DataSupplierFactory(dataModule);
    final Defaults defaults8 = Defaults.create();
    searchProvider = SingletonBindings.of(new SearchFactory(contextH, defaults8));
    final Defaults defaults9 = Defaults.create();
    uploadProvider = SingletonBindings.of(new UploadFactory(contextH, defaults9, sourceProvider, sync));
    final Defaults defaults10 = Defaults.create();
    versionProvider = SingletonBindings.of(new VersionFactory(analytics, defaults10));
    final BindingProvider contextRef = contextH;
    final BindingProvider executorRef = executor;
    // contextRef, executorRef and dispatcher are the same objects as contextHolder,
    // executorProvider and dispatcherProvider.
    repositoryFactory = SingletonBindings.of(new RepositoryFactoryBinding(contextRef, searchProvider, sourceProvider, versionProvider, dispatcher));
    adProvider = SingletonBindings.of(new AdFactory(messageProvider));
    final NavigationExtras navigationExtras = NavigationExtrasFactory.create();
    // navigationProvider has twelve dependencies, including repositoryFactory and adProvider,
    // which are assigned just above.
    navigationProvider = SingletonBindings.of(new NavigationFactory(contextRef, threadPool, messageProvider, storage, dataSupplier, navigationExtras, searchProvider, uploadProvider, versionProvider, dispatcher, repositoryFactory, adProvider));
    final Defaults defaults11 = Defaults.create();
    listProvider = SingletonBindings.of(new ListFactory(navigationProvider, defaults11));
    stateHolder = new StateHolderFactory(executorRef);
    final Defaults defaults12 = Defaults.create();
    // sessionProvider depends on listProvider, which depends on navigationProvider, so these three
    // assignments must stay in this order.
    sessionProvider = SingletonBindings.of(new SessionFactory(factoryProvider, contextRef, messageProvider, listProvider, defaults12, executorRef, analytics, uploadProvider, storage, stateHolder, adProvider));
    storeProvider = SingletonBindings.of(new StoreFactory(analytics));
    renderProvider = SingletonBindings.of(RenderFactory.create());
    cloudProvider = SingletonBindings.of(new CloudFactory(contextRef));
    contextSource = SingletonBindings.of(new ContextSourceFactory(app));
    lookupProvider = new LookupFactory(app, contextSource);
    final BindingProvider timeRef = time;
    jobProvider = SingletonBindings.of(new JobFactory(timeRef));
    // Like lookupProvider, a bare factory over app and the contextSource singleton rather than a
    // wrapped one.
    timerProvider = new TimerFactory(app, contextSource);
    sharedRegistry = SingletonBindings.of(SharedRegistryFactory.create());
    backupProvider = SingletonBindings.of(BackupFactory.create());
    final Defaults defaults13 = Defaults.create();
    nodeSource = new NodeSourceFactory(defaults13, contextRef);
    taskProvider = SingletonBindings.of(new TaskFactory(nodeSource, timeRef));
    eventProvider = SingletonBindings.of(EventFactory.create());
    final Defaults defaults14 = Defaults.create();
    taskStoreProvider = new TaskStoreFactory(defaults14, contextRef);
    // TimedTaskProvider receives the bare taskStoreProvider, and its get casts that argument to
    // TaskStoreFactory, so whatever is passed here must be a TaskStoreFactory; timeRef is
    // timeProvider.
    timedTaskProvider = SingletonBindings.of(new TimedTaskProvider(taskStoreProvider, timeRef));
    reminderProvider = SingletonBindings.of(new ReminderFactory(timeRef));
    pathSource = new PathSourceFactory(contextRef);
    uriProvider = SingletonBindings.of(UriFactory.create());
    intentSource = new IntentSourceFactory(dataModule);
    fileWriterProvider = SingletonBindings.of(new FileWriterFactory(app, featureP));
    downloadProvider = new DownloadFactory(app, factoryProvider);
    uploadSource = new UploadSourceFactory(contextRef, syncRef2);
    debugProvider = SingletonBindings.of(DebugFactory.create());
    innerComponentA = new InnerComponentFactory(this);
    innerComponentB = new NestedComponentFactory(this);
    storageStore = new StorageStoreFactory(dataModule);
    cloudSyncProvider = SingletonBindings.of(new CloudSyncFactory(syncModule, contextRef, storage, syncRef2));
    modelSource = new ModelSourceFactory(dataModule);
    viewProvider = new ViewFactory(executorRef, timeRef);
    workerProvider = SingletonBindings.of(WorkerFactory.create());
    workManagerProvider = SingletonBindings.of(WorkManagerFactory.create());
    pathProvider = SingletonBindings.of(new PathFactory(contextRef));
    networkProvider = SingletonBindings.of(NetworkFactory.create());
    logProvider = SingletonBindings.of(new LogFactory(contextRef));
  }

  /**
   * Static accessors like this one return the named field of the given component without resolving
   * it; getSettings below is the only one that calls get().
   */
  public static BindingProvider getContextHolder(AppComponent component) {
    return component.contextHolder;
  }

  public static BindingProvider getSyncProvider(AppComponent component) {
    return component.syncProvider;
  }

  public static BindingProvider getIntentSource(AppComponent component) {
    return component.intentSource;
  }

  public static BindingProvider getMessageProvider(AppComponent component) {
    return component.messageProvider;
  }

  /**
   * Resolves contextSource and casts the result to SettingsOwner; a bound object of any other type
   * fails here with ClassCastException.
   */
  public static Settings getSettings(AppComponent component) {
    return ((SettingsOwner) component.contextSource.get()).getSettings();
  }

  public static BindingProvider getDialogSource(AppComponent component) {
    return component.dialogSource;
  }

  public static AppModule getApp(AppComponent component) {
    return component.app;
  }

  public static BindingProvider getGalleryProvider(AppComponent component) {
    return component.galleryProvider;
  }

  public static AppComponent getSelf(AppComponent component) {
    return component.self;
  }

  public static BindingProvider getUploadSource(AppComponent component) {
    return component.uploadSource;
  }

  public static BindingProvider getTimerProvider(AppComponent component) {
    return component.timerProvider;
  }

  public static BindingProvider getSharedRegistry(AppComponent component) {
    return component.sharedRegistry;
  }

  public static BindingProvider getAdProvider(AppComponent component) {
    return component.adProvider;
  }

  public static BindingProvider getDispatcherProvider(AppComponent component) {
    return component.dispatcherProvider;
  }

  public static BindingProvider getBackupProvider(AppComponent component) {
    return component.backupProvider;
  }

  public static BindingProvider getFileWriterProvider(AppComponent component) {
    return component.fileWriterProvider;
  }

  public static BindingProvider getRepositoryProvider(AppComponent component) {
    return component.repositoryProvider;
  }

  public static BindingProvider getGatewayProvider(AppComponent component) {
    return component.gatewayProvider;
  }

  public static BindingProvider getEventProvider(AppComponent component) {
    return component.eventProvider;
  }

  public static BindingProvider getReminderProvider(AppComponent component) {
    return component.reminderProvider;
  }

  public static BindingProvider getFactoryProvider(AppComponent component) {
    return component.factoryProvider;
  }

  public static BindingProvider getStorageStore(AppComponent component) {
    return component.storageStore;
  }

  public static BindingProvider getPathSource(AppComponent component) {
    return component.pathSource;
  }

  public static BindingProvider getTimedTaskProvider(AppComponent component) {
    return component.timedTaskProvider;
  }

  public static BindingProvider getTaskProvider(AppComponent component) {
    return component.taskProvider;
  }

  public static BindingProvider getThreadPoolProvider(AppComponent component) {
    return component.threadPoolProvider;
  }

  public static BindingProvider getCryptoProvider(AppComponent component) {
    return component.cryptoProvider;
  }

  public static BindingProvider getFileProvider(AppComponent component) {
    return component.fileProvider;
  }

  public static BindingProvider getLogProvider(AppComponent component) {
    return component.logProvider;
  }

  public static BindingProvider getRenderProvider(AppComponent component) {
    return component.renderProvider;
  }

  public static BindingProvider getVersionProvider(AppComponent component) {
    return component.versionProvider;
  }

  public static BindingProvider getAnalyticsProvider(AppComponent component) {
    return component.analyticsProvider;
  }

  public static BindingProvider getJobProvider(AppComponent component) {
    return component.jobProvider;
  }

  public static BindingProvider getFeatureProvider(AppComponent component) {
    return component.featureProvider;
  }

  public static BindingProvider getUriProvider(AppComponent component) {
    return component.uriProvider;
  }

  public static BindingProvider getPathProvider(AppComponent component) {
    return component.pathProvider;
  }

  public static BindingProvider getViewProvider(AppComponent component) {
    return component.viewProvider;
  }

  public static BindingProvider getModelSource(AppComponent component) {
    return component.modelSource;
  }

  public static BindingProvider getExecutorProvider(AppComponent component) {
    return component.executorProvider;
  }

  public static BindingProvider getPreferencesProvider(AppComponent component) {
    return component.preferencesProvider;
  }

  public static BindingProvider getCloudSyncProvider(AppComponent component) {
    return component.cloudSyncProvider;
  }

  public static BindingProvider getDownloadProvider(AppComponent component) {
    return component.downloadProvider;
  }

  public static BindingProvider getConfigProvider(AppComponent component) {
    return component.configProvider;
  }

  public static BindingProvider getStorageSource(AppComponent component) {
    return component.storageSource;
  }

  public static BindingProvider getListProvider(AppComponent component) {
    return component.listProvider;
  }

  public static BindingProvider getCountdownProvider(AppComponent component) {
    return component.countdownProvider;
  }

  public static BindingProvider getLookupProvider(AppComponent component) {
    return component.lookupProvider;
  }

  public static BindingProvider getUploadProvider(AppComponent component) {
    return component.uploadProvider;
  }

  public static BindingProvider getClientProvider(AppComponent component) {
    return component.clientProvider;
  }

  public static BindingProvider getWorkerProvider(AppComponent component) {
    return component.workerProvider;
  }

  public static BindingProvider getInnerComponentB(AppComponent component) {
    return component.innerComponentB;
  }

  public static BindingProvider getInnerComponentA(AppComponent component) {
    return component.innerComponentA;
  }

  public static BindingProvider getSearchProvider(AppComponent component) {
    return component.searchProvider;
  }

  public static BindingProvider getTaskSchedulerProvider(AppComponent component) {
    return component.taskSchedulerProvider;
  }

  public static BindingProvider getRepositoryFactory(AppComponent component) {
    return component.repositoryFactory;
  }

  public static BindingProvider getWorkManagerProvider(AppComponent component) {
    return component.workManagerProvider;
  }

  public static BindingProvider getNetworkProvider(AppComponent component) {
    return component.networkProvider;
  }

  public static BindingProvider getDataSupplier(AppComponent component) {
    return component.dataSupplier;
  }

  public static BindingProvider getContextSource(AppComponent component) {
    return component.contextSource;
  }

  public static BindingProvider getDebugProvider(AppComponent component) {
    return component.debugProvider;
  }

  public static BindingProvider getTimeProvider(AppComponent component) {
    return component.timeProvider;
  }

  /**
   * Provide methods that resolve a binding cast the result of get() to the declared return type,
   * so a mismatch surfaces as ClassCastException at the call, not during construction.
   */
  @Override
  public final Renderer provideRenderer() {
    return (Renderer) renderProvider.get();
  }

  @Override
  public final ListModel provideListModel() {
    return (ListModel) listProvider.get();
  }

  @Override
  public final Dispatcher provideDispatcher() {
    return (Dispatcher) dispatcherProvider.get();
  }

  @Override
  public final SyncManager provideSyncManager() {
    return (SyncManager) syncProvider.get();
  }

  @Override
  public final TaskScheduler provideTaskScheduler() {
    return (TaskScheduler) taskSchedulerProvider.get();
  }

  /**
   * Resolves threadPoolProvider, while the ScheduledExecutorService below comes from
   * executorProvider; these are two distinct bindings.
   */
  @Override
  public final Executor provideExecutor() {
    return (Executor) threadPoolProvider.get();
  }

  @Override
  public final ScheduledExecutorService provideScheduledExecutorService() {
    return (ScheduledExecutorService) executorProvider.get();
  }

  @Override
  public final CloudClient provideCloudClient() {
    return (CloudClient) cloudProvider.get();
  }

  @Override
  public final Presenter providePresenter() {
    return (Presenter) presenterProvider.get();
  }

  /**
   * Each builder method returns a new builder bound to self on every call.
   */
  @Override
  public final ActivityComponentBuilder provideActivityComponentBuilder() {
    return new ActivityComponentBuilderImpl(self, null);
  }

  @Override
  public final FragmentComponentBuilder provideFragmentComponentBuilder() {
    return new FragmentComponentBuilderImpl(self, null);
  }

  /**
   * Builds a new DelayScheduler on every call from the resolved executorProvider and timeProvider
   * values rather than from a stored binding.
   */
  @Override
  public final DelayScheduler provideDelayScheduler() {
    final ScheduledExecutorService service = (ScheduledExecutorService) executorProvider.get();
    final TimeSource timeSource = (TimeSource) timeProvider.get();
    return new DelayScheduler(service, timeSource);
  }

  @Override
  public final ServiceComponentBuilder provideServiceComponentBuilder() {
    return new ServiceComponentBuilderImpl(self, null);
  }

  @Override
  public final ViewComponentBuilder provideViewComponentBuilder() {
    return new ViewComponentBuilderImpl(self, null);
  }

  @Override
  public final ViewModelComponentBuilder provideViewModelComponentBuilder() {
    return new ViewModelComponentBuilderImpl(self, null);
  }

  @Override
  public final ViewWithFragmentComponentBuilder provideViewWithFragmentComponentBuilder() {
    return new ViewWithFragmentComponentBuilderImpl(self, null);
  }

  @Override
  public final GalleryManager provideGalleryManager() {
    return (GalleryManager) galleryProvider.get();
  }

  @Override
  public final ImageLoader provideImageLoader() {
    return (ImageLoader) imageProvider.get();
  }

  /**
   * Resolves repositoryFactory; repositoryProvider is a separate binding.
   */
  @Override
  public final DataRepository provideDataRepository() {
    return (DataRepository) repositoryFactory.get();
  }

  @Override
  public final StateStore provideStateStore() {
    return (StateStore) storeProvider.get();
  }

  @Override
  public final WorkerComponentBuilder provideWorkerComponentBuilder() {
    return new WorkerComponentBuilderImpl(self, null);
  }

  @Override
  public final Session provideSession() {
    return (Session) sessionProvider.get();
  }

  /**
   * Unlike the other builders, this one also carries the given fragment into the builder.
   */
  @Override
  public final FragmentScopedComponentBuilder provideFragmentScopedComponentBuilder(ScreenFragment fragment) {
    return new FragmentScopedComponentBuilderImpl(self, fragment, null);
  }

  @Override
  public final ReceiverComponentBuilder provideReceiverComponentBuilder() {
    return new ReceiverComponentBuilderImpl(self, null);
  }

  @Override
  public final DialogComponentBuilder provideDialogComponentBuilder() {
    return new DialogComponentBuilderImpl(self, null);
  }

  @Override
  public final WidgetComponentBuilder provideWidgetComponentBuilder() {
    return new WidgetComponentBuilderImpl(self, null);
  }

  @Override
  public final JobComponentBuilder provideJobComponentBuilder() {
    return new JobComponentBuilderImpl(self, null);
  }
}
