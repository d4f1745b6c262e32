/*
 * Holds the buffer it is handed and marks that buffer as fully read by moving its position to its
 * limit.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferHolder extends ParsedBox
{
    public ByteBuffer buffer;

    public ByteBufferHolder(final String s) {
        super(s);
    }

    @Override
    public final void consume(final ByteBuffer buffer) {
        final int position = buffer.position();
        this.buffer = buffer;
        ((Buffer)buffer).position(buffer.remaining() + position);
    }
}
