/*
 * Holds an integer type tag and a byte array, and writes them to a Parcel as a safe-parcelable
 * record. The tag goes in field 1 and the bytes in field 2, inside a header whose end is closed
 * after both writes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ByteChunk extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ByteChunk> CREATOR = new ByteChunkCreator();
    public final int type;
    public final byte[] data;

    public ByteChunk(final int type, final byte[] data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Sets the type tag to 1 for callers that supply only the bytes.
     */
    public ByteChunk(final byte[] array) {
        this(1, array);
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        final int type = this.type;
        final int beginHeader = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, type);
        ParcelWriter.writeByteArray(parcel, 2, this.data, false);
        ParcelWriter.endHeader(parcel, beginHeader);
    }
}
