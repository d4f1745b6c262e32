/*
 * Rebuilds a SettingsResult from a Parcel written as tagged fields. The object header gives the
 * end position. Each field header's id then picks which local to fill, and the object is built
 * once the loop ends. Fields absent from the parcel keep their defaults of null, 0 or false.
 * Unknown ids are skipped, so extra fields don't break reading.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ConfigCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // Returns the offset where this object's payload ends; the loop below stops there.
      int end = ParcelReader.validateObjectHeader(parcel);
      String firstString = null;
      PackageInfo packageInfo = null;
      String secondString = null;
      String thirdString = null;
      ArrayList list = null;
      int number = 0;
      boolean firstFlag = false;
      boolean secondFlag = false;
      ApplicationInfo applicationInfo = null;

      while (parcel.dataPosition() < end) {
         int header = ParcelReader.readHeader(parcel);
         // For example, a header with id 5 is read as an int into number. If an id repeats, the
         // later value overwrites the earlier.
         switch (ParcelReader.getFieldId(header)) {
            case 1:
               applicationInfo = (ApplicationInfo)ParcelReader.createParcelable(parcel, header, ApplicationInfo.CREATOR);
               break;
            case 2:
               firstString = ParcelReader.createString(parcel, header);
               break;
            case 3:
               packageInfo = (PackageInfo)ParcelReader.createParcelable(parcel, header, PackageInfo.CREATOR);
               break;
            case 4:
               secondString = ParcelReader.createString(parcel, header);
               break;
            case 5:
               number = ParcelReader.readInt(parcel, header);
               break;
            case 6:
               thirdString = ParcelReader.createString(parcel, header);
               break;
            case 7:
               list = ParcelReader.createStringList(parcel, header);
               break;
            case 8:
               firstFlag = ParcelReader.readBoolean(parcel, header);
               break;
            case 9:
               secondFlag = ParcelReader.readBoolean(parcel, header);
               break;
            default:
               ParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Checks that reading stopped exactly at the payload end.
      ParcelReader.ensureAtEnd(parcel, end);
      // Constructor arguments follow field id order 1 through 9.
      return new SettingsResult(applicationInfo, firstString, packageInfo, secondString, number, thirdString, list, firstFlag, secondFlag);
   }

   @Override
   public final Object[] newArray(int size) {
      return new SettingsResult[size];
   }
}
