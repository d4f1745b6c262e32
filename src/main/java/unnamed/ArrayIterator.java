/*
 * Read-only iterator that walks an array from index 0 to its end; remove always throws.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator implements Iterator, w02 {
    public int index;
    public final Object[] array;

    public ArrayIterator(Object[] objArr) {
        nw1.e(objArr, "array");
        this.array = objArr;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override
    public Object next() {
        try {
            Object[] objArr = this.array;
            int i = this.index;
            this.index = i + 1;
            return objArr[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            // next moves index forward before reading, so on overrun the step is undone, keeping
            // hasNext false and index at the array length for repeated calls.
            this.index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
