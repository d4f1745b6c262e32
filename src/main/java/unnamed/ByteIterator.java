/*
 * Yields the bytes of a ByteString in order, starting at index 0 and stopping at the size read
 * once at construction. Once every byte has been returned, nextByte throws NoSuchElementException.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class ByteIterator extends AbstractIterator {
    public int index = 0;
    public final int size;
    public final ByteString source;

    public ByteIterator(ByteString byteString) {
        super();
        this.source = byteString;
        this.size = byteString.size();
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final byte nextByte() {
        int i = this.index;
        if (i >= this.size) {
            throw new NoSuchElementException();
        }
        this.index = i + 1;
        return this.source.byteAt(i);
    }
}
