/*
 * Defers a value; toString calls resolve() again on each call.
 */
package unnamed;

public abstract class LazyValue {

    public abstract Object resolve();

    @Override
    public String toString() {
        return resolve().toString();
    }

}
