/*
 * Exposes one method that returns a raw, untyped Set of keys.
 */
package unnamed;

import java.util.Set;

public interface SetSupplier {
  Set getKeys();
}
