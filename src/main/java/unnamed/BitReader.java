package unnamed;

/** Supports reading from a byte array on a bit-by-bit basis. */
public final class BitReader {

    public final byte[] data;
    public final int dataLength;

    public int byteOffset;
    public int bitOffset;

    /**
     * Creates bit array reader with the given data.
     *
     * @param data The byte array to read from.
     */
    public BitReader(byte[] data) {
        this.data = data;
        this.dataLength = data.length;
    }

    /** Check that the reader is in a valid state */
    public final void checkInvariant() {
        // byteOffset may equal dataLength only when bitOffset is 0, meaning the reader sits
        // exactly at the end of the data.
        Checks.checkState(byteOffset >= 0 && (byteOffset < dataLength || (byteOffset == dataLength && bitOffset == 0)));
    }

    /** Returns the current bit offset. */
    public int getBitOffset() {
        return byteOffset * 8 + bitOffset;
    }

    /**
     * Reads a single bit.
     *
     * @return {@code true} if the bit is 1, {@code false} otherwise.
     */
    public boolean readBit() {
        // Bits are taken least-significant first within each byte.
        boolean returnValue = ((data[byteOffset] & 0xFF) >> bitOffset & 1) == 1;
        skipBits(1);
        return returnValue;
    }

    /**
     * Reads up to 32 bits.
     *
     * @param numBits The number of bits to read.
     * @return An integer whose bits beyond the required value are set to 0.
     */
    public int readBits(int numBits) {
        int tempByteOffset = byteOffset;
        // The first chunk is limited to the bits left in the current byte. For example, bitOffset
        // 5 gives at most 3 bits.
        int bitsRead = Math.min(numBits, 8 - bitOffset);
        int returnValue = ((data[tempByteOffset++] & 0xFF) >> bitOffset) & (0xFF >> (8 - bitsRead));
        // Append the following bytes until enough bits have been collected.
        while (bitsRead < numBits) {
            // Later bytes are placed above the bits already collected. This may overshoot numBits
            // by up to 7 bits.
            returnValue |= (data[tempByteOffset++] & 0xFF) << bitsRead;
            bitsRead += 8;
        }

        skipBits(numBits);

        // Masks off the overshoot. For example, numBits 12 keeps the low 12 bits. With numBits 32
        // the shift is 0 and everything is kept.
        return returnValue & (0xFFFFFFFF >>> (32 - numBits));
    }

    /**
     * Skips the specified number of bits.
     *
     * @param numBits The number of bits to skip.
     */
    public void skipBits(int numBits) {
        int wholeByteCount = numBits / 8;
        byteOffset += wholeByteCount;
        // Keeps bitOffset in 0..7. For example, bitOffset 6 plus 5 bits gives 11, which carries
        // into byteOffset + 1 with bitOffset 3.
        bitOffset += numBits - wholeByteCount * 8;
        if (bitOffset > 7) {
            byteOffset++;
            bitOffset -= 8;
        }

        // Every move is validated here, so a read or skip beyond the data is rejected.
        checkInvariant();
    }

}
