/*
 * Callbacks for state changes, reset, typed lookups by int key, and publishing values.
 */
package unnamed;

public interface ResultRouter {
    void onStateChanged(int state);

    void reset();

    Object resolveValue(int key, Class type);

    Object findValue(int key, Class type);

    void publish(Object value);
}
