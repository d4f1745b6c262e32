/*
 * Read-only iterator base: next delegates to the subclass's a method, and remove always throws
 * UnsupportedOperationException.
 */
package unnamed;

public abstract class AbstractIterator implements r6b {

    public AbstractIterator() {
        super();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object next() {
        return this.a();
    }
}
