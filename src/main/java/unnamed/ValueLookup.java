/*
 * Single-method contract mapping a string key to an untyped value.
 */
package unnamed;

public interface ValueLookup {
    Object lookup(String key);
}
