/*
 * Single-method callback that accepts one object and returns nothing.
 */
package unnamed;

public interface Consumer2 {

    void accept(Object obj);
}
