/*
 * Builds a new j29 on each call to b(), filling it from the providers given to the constructor
 * plus a static shared executor. b() asks each provider in turn, in the same order as j29's
 * arguments, and casts each result to the type j29 expects. Two providers are cast to concrete
 * holder types before use, so they must be a ContextHolder and a k19.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class TaskFactory2 implements sgb {
    public final LazyProvider contextProvider;

    public final LazyProvider storeProvider;

    public final LazyProvider settingsProvider;

    public final LazyProvider sourceProvider;

    public final LazyProvider eventProvider;

    public final LazyProvider queueProvider;

    public final LazyProvider mediaProvider;

    public final LazyProvider sharedExecutorProvider;

    public final LazyProvider executorProvider;

    public final LazyProvider trackerProvider;

    public final LazyProvider reporterProvider;

    public final LazyProvider configProvider;

    public TaskFactory2(LazyProvider contextProvider, LazyProvider storeProvider, LazyProvider settingsProvider, LazyProvider sourceProvider, LazyProvider eventProvider, LazyProvider queueProvider, LazyProvider mediaProvider, LazyProvider sharedExecutorProvider, LazyProvider executorProvider, LazyProvider trackerProvider, LazyProvider reporterProvider, LazyProvider configProvider) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.settingsProvider = settingsProvider;
        this.sourceProvider = sourceProvider;
        this.eventProvider = eventProvider;
        this.queueProvider = queueProvider;
        this.mediaProvider = mediaProvider;
        this.sharedExecutorProvider = sharedExecutorProvider;
        this.executorProvider = executorProvider;
        this.trackerProvider = trackerProvider;
        this.reporterProvider = reporterProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final j29 b() {
        // Read through ContextHolder.a() rather than b(), so contextProvider must be a
        // ContextHolder or this throws ClassCastException.
        Context context = ((ContextHolder) this.contextProvider).a();
        fx9 store = (fx9) this.storeProvider.b();
        c29 settings = (c29) this.settingsProvider.b();
        ts7 source = (ts7) this.sourceProvider.b();
        vz9 events = (vz9) this.eventProvider.b();
        zz9 queue = (zz9) this.queueProvider.b();
        mm7 media = (mm7) this.mediaProvider.b();
        // The shared executor is read from its static holder and must not be null.
        jka sharedExecutor = wz6.a;
        ahb.b(sharedExecutor);
        ScheduledExecutorService scheduledExecutor = (ScheduledExecutorService) this.executorProvider.b();
        vx8 tracker = (vx8) this.trackerProvider.b();
        wy9 reporter = (wy9) this.reporterProvider.b();
        // Likewise configProvider must be a k19, whose b() returns an i19 directly without a cast.
        i19 config = ((k19) this.configProvider).b();
        // Each call makes a new j29; whether the parts inside are shared across calls depends on
        // what each provider returns.
        return new j29(
                context,
                store,
                settings,
                source,
                events,
                queue,
                media,
                sharedExecutor,
                scheduledExecutor,
                tracker,
                reporter,
                config
        );
    }
}
