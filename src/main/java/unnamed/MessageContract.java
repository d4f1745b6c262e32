/*
 * Declares an interface that extends gfa and adds no members of its own.
 */
package unnamed;

public interface MessageContract extends gfa {
}
