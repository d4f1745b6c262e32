/*
 * Single-method contract: test returns a boolean and takes no arguments.
 */
package unnamed;

public interface Predicate {
    boolean test();
}
