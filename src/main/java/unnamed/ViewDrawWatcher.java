/*
 * Watches one View's pre-draw events and calls the Callback whenever DrawState.update returns true
 * for that view. bind attaches the listener and checks at once if the view is already laid out.
 * reset detaches it and clears every field, so the watcher can be bound again. While paused
 * nothing is updated or reported; resuming triggers an immediate check.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public class ViewDrawWatcher implements ViewTreeObserver.OnPreDrawListener
{
    public final DrawState drawState;
    public boolean paused;
    public Callback callback;
    public View view;

    public ViewDrawWatcher() {
        this.drawState = DrawState.create();
    }

    public final boolean isLaidOut() {
        // Needs a bound view; it is only called from bind after view is set.
        return this.view.isLaidOut();
    }

    public final void notifyIfReady() {
        final View view = this.view;
        if (view != null && this.callback != null && !this.paused && DrawState.update(this.drawState, view)) {
            this.callback.onReady(this.drawState);
        }
    }

    public void bind(final View view, final Callback callback) {
        this.view = view;
        this.callback = callback;
        view.getViewTreeObserver().addOnPreDrawListener((ViewTreeObserver.OnPreDrawListener)this);
        if (this.isLaidOut()) {
            this.notifyIfReady();
        }
    }

    @Override
    public boolean onPreDraw() {
        this.notifyIfReady();
        // Returning true lets the pending draw go ahead; the watcher only observes.
        return true;
    }

    public void reset() {
        final View view = this.view;
        if (view != null) {
            view.getViewTreeObserver().removeOnPreDrawListener((ViewTreeObserver.OnPreDrawListener)this);
        }
        this.drawState.bounds.setEmpty();
        this.drawState.visibleBounds.setEmpty();
        this.drawState.clipBounds.setEmpty();
        this.callback = null;
        this.view = null;
        this.paused = false;
    }

    public void setPaused(final boolean paused) {
        if (this.paused == paused) {
            return;
        }
        this.paused = paused;
        this.notifyIfReady();
    }

    public interface Callback
    {
        void onReady(final DrawState p0);
    }
}
