/*
 * Callback contract whose single method receives an EventPayload for each event.
 */
package unnamed;

public interface Listener
{
    void onEvent(EventPayload param0);
}
