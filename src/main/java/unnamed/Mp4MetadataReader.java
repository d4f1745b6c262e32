/*
 * Finds one entry inside a binary table directory held in a ByteBuffer and hands the buffer,
 * positioned at that entry, to ReadResult. readBoxLocation walks two levels through a DataReader.
 * First it searches a directory of 16-byte table records for one tag, then searches that table's
 * 12-byte entries for either of two accepted tags. Values are read big-endian.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class Mp4MetadataReader
{
    /**
     * The reader must start at the directory, because the table is reached by skipping from the
     * current position. Throws IOException when there are more than 100 records, the table is
     * absent, or no entry matches.
     */
    public static BoxLocation readBoxLocation(final DataReader dataReader) throws IOException {
        dataReader.skip(4);
        final int tableCount = dataReader.readUnsignedShort();
        if (tableCount <= 100) {
            dataReader.skip(6);
            long metaOffset = -1L;
            for (int i = 0; i < tableCount; ++i) {
                final int tag = dataReader.readInt();
                dataReader.skip(4);
                final long offset = dataReader.readUnsignedInt();
                dataReader.skip(4);
                if (1835365473 == tag) {
                    metaOffset = offset;
                    break;
                }
            }
            if (metaOffset != -1L) {
                // Table offsets count from the directory start, so the skip is the offset minus
                // the bytes already read.
                dataReader.skip((int)(metaOffset - dataReader.getPosition()));
                dataReader.skip(12);
                final long entryCount = dataReader.readUnsignedInt();
                for (int j = 0; j < entryCount; ++j) {
                    final int entryTag = dataReader.readInt();
                    final long entryOffset = dataReader.readUnsignedInt();
                    final long entryLength = dataReader.readUnsignedInt();
                    if (1164798569 == entryTag || 1701669481 == entryTag) {
                        // Entry offsets are relative to the table, so adding metaOffset makes them
                        // absolute: an entry at 40 in a table at 200 gives 240.
                        return new BoxLocation(entryOffset + metaOffset, entryLength);
                    }
                }
            }
            throw new IOException("Cannot read metadata.");
        }
        throw new IOException("Cannot read metadata.");
    }

    public static ReadResult readMetadata(final ByteBuffer byteBuffer) throws IOException {
        // The duplicate has its own position, so the caller's buffer position is left unchanged.
        final ByteBuffer duplicate = byteBuffer.duplicate();
        ((Buffer)duplicate).position((int)readBoxLocation(new BufferReader(duplicate)).getOffset());
        return ReadResult.fromBuffer(duplicate);
    }

    public static long toUnsignedLong(final int value) {
        // Masks off sign extension, so -1 becomes 4294967295.
        return value & 0xffffffffL;
    }

    public static int toUnsignedInt(final short value) {
        // (short) -1 becomes 65535.
        return value & 0xffff;
    }

    public interface DataReader
    {
        long getPosition();

        int readInt();

        long readUnsignedInt();

        int readUnsignedShort();

        void skip(int p0);
    }

    public static class BoxLocation
    {
        public final long offset;
        public final long size;

        public BoxLocation(final long offset, final long size) {
            this.offset = offset;
            this.size = size;
        }

        public long getOffset() {
            return this.offset;
        }
    }

    public static class BufferReader implements DataReader
    {
        public final ByteBuffer buffer;

        public BufferReader(final ByteBuffer buffer) {
            this.buffer = buffer;
            // Sets the order on the given buffer itself, which affects every later read of that
            // buffer.
            buffer.order(ByteOrder.BIG_ENDIAN);
        }

        @Override
        public long getPosition() {
            return this.buffer.position();
        }

        @Override
        public int readInt() {
            return this.buffer.getInt();
        }

        @Override
        public int readUnsignedShort() {
            return toUnsignedInt(this.buffer.getShort());
        }

        @Override
        public long readUnsignedInt() {
            return toUnsignedLong(this.buffer.getInt());
        }

        @Override
        public void skip(final int n) {
            ((Buffer)this.buffer).position(this.buffer.position() + n);
        }
    }
}
