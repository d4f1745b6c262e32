/*
 * Holds the twelve dependencies handed to an AsyncInit and, when run as a Callable, builds one
 * from itself and starts it. Every field is set once in the constructor, and the static getters
 * return each field of a given instance. call constructs the AsyncInit, invokes start on it, and
 * returns that same object as the callable's result.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class AsyncInitCallable implements Callable {
   public final Context context;
   public final RequestInfo requestInfo;
   public final Config config;
   public final SettingsStore settings;
   public final Repository repository;
   public final AnalyticsTracker listener;
   public final FeatureRepository sessionStore;
   public final Presenter options;
   public final Holder holder;
   public final Scheduler2 dispatcher;
   public final ClockSource clock;
   public final Executor executor;

   /**
    * Parameter order differs from field order: settings comes fourth and config fifth, executor
    * second, so callers must follow this signature rather than the field list.
    */
   public AsyncInitCallable(Context context, Executor executor, RequestInfo requestInfo, SettingsStore adRequestParams, Config configRepo, Repository adFactory, FeatureRepository sessionStore, ClockSource clock, AnalyticsTracker listener, Scheduler2 threadManager, Presenter options, Holder adViewBinder) {
      this.context = context;
      this.requestInfo = requestInfo;
      this.config = configRepo;
      this.settings = adRequestParams;
      this.repository = adFactory;
      this.listener = listener;
      this.sessionStore = sessionStore;
      this.options = options;
      this.holder = adViewBinder;
      this.dispatcher = threadManager;
      this.clock = clock;
      this.executor = executor;
   }

   public static Context getContext(AsyncInitCallable callable) {
      return callable.context;
   }

   public static RequestInfo getRequestInfo(AsyncInitCallable callable) {
      return callable.requestInfo;
   }

   public static Config getConfig(AsyncInitCallable callable) {
      return callable.config;
   }

   public static SettingsStore getSettings(AsyncInitCallable callable) {
      return callable.settings;
   }

   public static Repository getRepository(AsyncInitCallable callable) {
      return callable.repository;
   }

   public static AnalyticsTracker getListener(AsyncInitCallable callable) {
      return callable.listener;
   }

   public static FeatureRepository getSessionStore(AsyncInitCallable callable) {
      return callable.sessionStore;
   }

   public static Presenter getOptions(AsyncInitCallable callable) {
      return callable.options;
   }

   public static Holder getHolder(AsyncInitCallable callable) {
      return callable.holder;
   }

   public static Scheduler2 getDispatcher(AsyncInitCallable callable) {
      return callable.dispatcher;
   }

   public static ClockSource getClock(AsyncInitCallable callable) {
      return callable.clock;
   }

   public static Executor getExecutor(AsyncInitCallable callable) {
      return callable.executor;
   }

   @Override
   public final Object call() {
      // AsyncInit receives the whole callable, so each dependency given to the constructor is
      // reachable from it.
      AsyncInit init = new AsyncInit(this);
      // start runs before the return, so the caller gets an instance that has already been
      // started.
      init.start();
      return init;
   }
}
