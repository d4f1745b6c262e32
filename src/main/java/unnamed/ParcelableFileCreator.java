/*
 * Rebuilds ParcelableFile objects from a Parcel through their Parcel constructor, and allocates
 * typed arrays whose elements start as null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableFileCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ParcelableFile(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableFile[size];
    }
}
