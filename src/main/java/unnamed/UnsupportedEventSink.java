/*
 * a() and b() pass the event to od2.a and then throw NullPointerException through throw null; c()
 * always returns false.
 */
package unnamed;

public final class UnsupportedEventSink extends re7 {
    @Override
    public final mj7 a(Object event) {
        od2.a(event);
        throw null;
    }

    @Override
    public final void b(Object event) {
        od2.a(event);
        throw null;
    }

    @Override
    public final boolean c(jz8 target) {
        return false;
    }
}
