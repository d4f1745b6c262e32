/*
 * Keeps handler-bound listener registrations and posts each event to the handler of every
 * registration that is not released, so each listener runs on its own handler. Adding a listener
 * first removes any registration for that same instance, so each listener appears at most once.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry {

    public final CopyOnWriteArrayList<HandlerRegistration> listeners = new CopyOnWriteArrayList<>();

    public final void addListener(Handler handler, SampleListener listener) {
        removeListener(listener);
        HandlerRegistration registration = new HandlerRegistration(handler, listener);
        listeners.add(registration);
    }

    /**
     * Iterates a snapshot of the copy-on-write list, so adds and removes made during this pass do
     * not affect it.
     */
    public final void notifyListeners(int eventType, long eventTimeUs, long eventManufacturerId) {
        for (HandlerRegistration registration : this.listeners) {
            if (!HandlerRegistration.isReleased(registration)) {
                Handler handler = HandlerRegistration.getHandler(registration);
                handler.post(new ListenerNotification(registration, eventType, eventTimeUs, eventManufacturerId));
            }

        }
    }

    public final void removeListener(SampleListener listener) {
        for (HandlerRegistration registration : this.listeners) {
            // Matches by reference identity rather than equals.
            if (HandlerRegistration.getListener(registration) == listener) {
                registration.release();
                listeners.remove(registration);
            }

        }
    }

}
