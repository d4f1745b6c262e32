/*
 * Reports three boolean states of an implementer: active, loading and empty.
 */
package unnamed;

public interface StatusProvider {

  boolean isActive();

  boolean isLoading();

  boolean isEmpty();
}
