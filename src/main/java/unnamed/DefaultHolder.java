/*
 * Exposes one shared ydc instance as the default implementation of this interface.
 */
package unnamed;

public interface DefaultHolder {
  static final DefaultHolder DEFAULT = new ydc();
}
