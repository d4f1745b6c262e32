package unnamed;

import java.util.Arrays;

public final class TruncatedBytes extends ByteArrayBase {
    public final byte[] data;

    // The base class gets only the first 25 bytes; the full array is kept here.
    public TruncatedBytes(byte[] data) {
        // A null array throws; arrays shorter than 25 bytes are padded with zeros.
        super(Arrays.copyOfRange(data, 0, 25));
        this.data = data;
    }

    @Override
    public final byte[] getBytes() {
        return data;
    }
}
