/*
 * Defines a binder interface that returns an Account across process boundaries. The nested stub's
 * asInterface turns an IBinder into an AccountAccessor, using the in-process object when one is
 * registered under the descriptor and a proxy otherwise.
 */
package unnamed;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AccountAccessor extends IInterface {
    Account getAccount() throws RemoteException;

    abstract class AccountAccessorStub extends BaseBinderStub implements AccountAccessor {
        /**
         * Returns null for a null binder. When the binder is local and implements AccountAccessor,
         * it is used directly, so no call is marshalled.
         */
        public static AccountAccessor asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            if (localInterface instanceof AccountAccessor) {
                return (AccountAccessor) localInterface;
            }
            return new AccountAccessorProxy(binder);
        }

        protected AccountAccessorStub() {
            super(null);
        }
    }
}
