/*
 * Reads a SizeInfo from a Parcel written as a header followed by tagged fields, and allocates
 * SizeInfo arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SizeInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the parcel position where this object's fields stop; the loop reads fields until
        // that position is reached.
        int end = SafeParcelReader.validateObjectHeader(parcel);

        String etMaxHeight1 = null;
        String secondText = null;
        int sizeSelection = 0;
        int currentHeight = 0;
        int currentWidth = 0;
        for (; parcel.dataPosition() < end; ) {
            int header = SafeParcelReader.readHeader(parcel);

            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    sizeSelection = SafeParcelReader.readInt(parcel, header);
                    break;

                case 2:
                    currentHeight = SafeParcelReader.readInt(parcel, header);
                    break;

                case 3:
                    etMaxHeight1 = SafeParcelReader.createString(parcel, header);
                    break;

                case 4:
                    secondText = SafeParcelReader.createString(parcel, header);
                    break;

                case 5:
                    currentWidth = SafeParcelReader.readInt(parcel, header);
                    break;

                // Unknown field ids are skipped, so only ids 1 to 5 set values; a field that never
                // appears keeps 0 or null.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);

        // The constructor takes field 5 before fields 3 and 4, so the argument order differs from
        // the field id order.
        return new SizeInfo(sizeSelection, currentHeight, currentWidth, etMaxHeight1, secondText);
    }

    @Override
    public final Object[] newArray(int arraySize) {
        return new SizeInfo[arraySize];
    }
}
