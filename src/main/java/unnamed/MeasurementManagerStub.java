/*
 * Binder stub base for the measurement manager API, with a static converter from a raw IBinder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class MeasurementManagerStub extends BaseBinder implements MeasurementManagerApi {

   public static MeasurementManagerApi asInterface(IBinder binder) {
      if (binder == null) {
         return null;
      } else {
         // An object registered under this descriptor in the same process is returned directly;
         // otherwise calls go through a proxy around the binder.
         IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.measurement.IMeasurementManager");
         return iInterface instanceof MeasurementManagerApi ?
                 (MeasurementManagerApi)iInterface :
                 new MeasurementManagerProxy(binder);
      }
   }

   protected MeasurementManagerStub() {
      super(null);
   }
}
