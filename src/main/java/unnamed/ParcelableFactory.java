/*
 * Parcelable creator that rebuilds ParcelableItem objects from a Parcel and allocates
 * ParcelableItem arrays of a given size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableFactory implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ParcelableItem(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelableItem[i];
    }
}
