/*
 * Stateless Provider2 implementation, shared through a single static instance.
 */
package unnamed;

public final class DefaultProvider implements Provider2 {
    public static final DefaultProvider INSTANCE = new DefaultProvider();

}
