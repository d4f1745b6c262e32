/*
 * Exposes two boolean queries: whether the implementer is ready and whether it is busy.
 */
package unnamed;

public interface Toggleable {

  boolean isReady();

  boolean isBusy();
}
