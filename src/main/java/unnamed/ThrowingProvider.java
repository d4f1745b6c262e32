/*
 * Shared DeferredValue whose get always throws IllegalStateException and never returns.
 */
package unnamed;

public final class ThrowingProvider implements DeferredValue {
  public static final ThrowingProvider INSTANCE = new ThrowingProvider();

  @Override
  public final Object get() {
    throw new IllegalStateException();
  }
}
