/*
 * Binder-style remote interface: callbacks are registered and unregistered per ObjectWrapper,
 * alongside data, info and disconnect calls.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteServiceInterface extends IInterface {
   void registerCallback(ObjectWrapper wrapper, RemoteCallback callback);

   ServiceData getData();

   ServiceInfo getInfo();

   void disconnect();

   void unregisterCallback(ObjectWrapper wrapper);
}
