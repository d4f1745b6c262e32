/*
 * Passes every stream event straight to the wrapped callback. After progress and completion it
 * also records the event on the tracker; the other events reach only the delegate.
 */
package unnamed;

public final class ForwardingCallback implements StreamListener {
    public final StreamCallback delegate;
    public final RequestTracker tracker;

    public ForwardingCallback(StreamCallback streamCallback, RequestTracker httpRequestTracker) {
        this.delegate = streamCallback;
        this.tracker = httpRequestTracker;
    }

    @Override
    public final void onStarted() {
        this.delegate.onStarted();
    }

    @Override
    public final void onProgress(int i) {
        this.delegate.onProgress(i);
        // The tracker is updated after the delegate, so an exception from the delegate skips the
        // record.
        this.tracker.recordProgress();
    }

    @Override
    public final void onPaused() {
        this.delegate.onPaused();
    }

    @Override
    public final void onCompleted() {
        this.delegate.onCompleted();
        this.tracker.recordCompletion();
    }

    @Override
    public final void onError() {
        this.delegate.onError();
    }

    @Override
    public final void onCancelled() {
        this.delegate.onCancelled();
    }
}
