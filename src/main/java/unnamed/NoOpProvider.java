/*
 * Implements ProviderContract with no members of its own.
 */
package unnamed;

public final class NoOpProvider implements ProviderContract {}
