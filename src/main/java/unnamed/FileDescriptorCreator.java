/*
 * Reads a FileDescriptorHolder from a Parcel whose only recognized field is id 2, a
 * ParcelFileDescriptor. Other fields are skipped, and without id 2 the holder gets null.
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public final class FileDescriptorCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.validateObjectHeader(parcel);
      ParcelFileDescriptor descriptor = null;

      while (parcel.dataPosition() < end) {
         int header = ParcelReader.readHeader(parcel);
         // If id 2 appears twice, the later descriptor replaces the earlier.
         if (ParcelReader.getFieldId(header) != 2) {
            ParcelReader.skipUnknownField(parcel, header);
         } else {
            descriptor = (ParcelFileDescriptor)ParcelReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
         }
      }

      ParcelReader.ensureAtEnd(parcel, end);
      return new FileDescriptorHolder(descriptor);
   }

   @Override
   public final Object[] newArray(int size) {
      return new FileDescriptorHolder[size];
   }
}
