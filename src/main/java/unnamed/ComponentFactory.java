/*
 * Holds the collaborators needed to build requests. For each call it hands them, together with a
 * cache key and a new listener, to RequestFactory.create. The listener is given this factory, and
 * getHandler returns the stored timer to code that only has a factory reference.
 */
package unnamed;

import android.content.Context;

public final class ComponentFactory {

    public final RequestFactory factory;
    public final CountdownTimer handler;
    public final TaskExecutor executor;
    public final Clock clock;
    public final Encoder encoder;
    public final MediaSource mediaSource;
    public final CacheStore cacheStore;
    public final EventLogger logger;
    public final Presenter scheduler;
    public final Context context;

    public ComponentFactory(RequestFactory factory, Context context, Encoder encoder, MediaSource mediaSource, CacheStore cacheStore, TaskExecutor executor,
                            EventLogger logger, CountdownTimer handler, Presenter scheduler, Clock clock) {
        this.factory = factory;
        this.context = context;
        this.encoder = encoder;
        this.mediaSource = mediaSource;
        this.cacheStore = cacheStore;
        this.executor = executor;
        this.logger = logger;
        this.handler = handler;
        this.scheduler = scheduler;
        this.clock = clock;
    }

    public final Request createRequest(RequestSpec request, ContentPolicy contentPolicy, DataPolicy dataPolicy) throws RequestException {

        // The cache key is built from the whole spec, while the URL is read from it separately.
        CacheKey cacheKey = CacheKey.from(request);

        String url = request.url;

        RequestListener listener = new RequestListener(this);

        // Both boolean flags are passed as false and one argument as null on every call; only the
        // two policies change from request to request.
        return RequestFactory.create(context, cacheKey, url, false,
                false, encoder, mediaSource, cacheStore, null, listener, executor,
                logger, contentPolicy, dataPolicy, scheduler, clock);
    }

    public static CountdownTimer getHandler(ComponentFactory factory) {
        return factory.handler;
    }
}
