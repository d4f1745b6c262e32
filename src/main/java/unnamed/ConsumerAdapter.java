/*
 * Registers one fixed event target as a listener on each object it accepts; that object must be a
 * DataHost or the cast fails.
 */
package unnamed;

public final class ConsumerAdapter implements Consumer {
  public final EventTarget target;

  public ConsumerAdapter(EventTarget eventTarget) {
    target = eventTarget;
  }

  @Override
  public final void accept(Object listenable) {
    ((DataHost) listenable).addListener(target);
  }
}
