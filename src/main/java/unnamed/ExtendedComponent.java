/*
 * Marker interface adding no members of its own to ComponentContract.
 */
package unnamed;

public interface ExtendedComponent extends ComponentContract {
}
