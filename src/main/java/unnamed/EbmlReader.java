/*
 * Checks whether the start of an input has a particular element layout by peeking, not consuming,
 * at most 1024 bytes, or the whole input when it is known to be shorter. skipElement scans for a
 * fixed identifier, reads the element's size with readVarInt, then walks its children. The shared
 * position field counts the bytes peeked so far.
 */
package unnamed;

import java.io.IOException;

public final class EbmlReader {
    public final ByteReader scratch = new ByteReader(8);
    public int position;

    public final boolean skipElement(InputSource reader) throws IOException {
        long length = reader.getLength();
        long remainingBytes = 1024L;
        if (length != -1L && length <= 1024L) {
            remainingBytes = length;
        }
        BufferedInputSource input = (BufferedInputSource) reader;
        input.peekFully(scratch.getData(), 0, 4, false);
        long identifier = scratch.readUnsignedInt();
        position = 4;
        // Scan forward one byte at a time until the header ID is found
        while (identifier != 440786851L) {
            position++;
            // Stopping once the scan reaches the search limit keeps the peek bounded.
            if (position == (int) remainingBytes) {
                return false;
            }
            input.peekFully(scratch.getData(), 0, 1, false);
            identifier = (identifier << 8 & -256L) | (long) (scratch.getData()[0] & 255);
        }
        long elementSize = readVarInt(reader);
        long startPosition = position;
        // Long.MIN_VALUE is readVarInt's marker for a zero first byte, which cannot start a valid
        // size.
        if (elementSize == Long.MIN_VALUE) {
            return false;
        }
        long endPosition = startPosition + elementSize;
        if (length != -1L && endPosition >= length) {
            return false;
        }
        // Each child is an identifier varint, whose value is ignored, then a size varint and that
        // many payload bytes. Success needs the walk to end exactly at endPosition, not past it.
        while (position < endPosition) {
            if (readVarInt(reader) == Long.MIN_VALUE) {
                return false;
            }
            long size = readVarInt(reader);
            if (size < 0L) {
                return false;
            }
            if (size != 0L) {
                int bytesToSkip = (int) size;
                input.advancePeek(bytesToSkip, false);
                position += bytesToSkip;
            }
        }
        return position == endPosition;
    }

    // Reads a variable-length integer whose length is given by the leading one bit of the first byte.
    public final long readVarInt(InputSource reader) throws IOException {
        BufferedInputSource input = (BufferedInputSource) reader;
        input.peekFully(scratch.getData(), 0, 1, false);
        int firstByte = scratch.getData()[0] & 255;
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        int length = 0;
        // Leading zero bits count the extra bytes: first byte 0x81 gives length 0 and value 1,
        // while 0x40 followed by 0x05 gives length 1 and value 5.
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            length++;
        }
        firstByte &= ~mask;
        input.peekFully(scratch.getData(), 1, length, false);
        for (int i = 0; i < length; i++) {
            firstByte = (firstByte << 8) + (scratch.getData()[i + 1] & 255);
        }
        position += length + 1;
        return firstByte;
    }
}
