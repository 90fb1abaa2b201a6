/*
 * A Binder interface with one call, query, which sends three strings and returns one string.
 * asInterface returns the local object when the binder lives in this process. Otherwise it wraps
 * the binder in a proxy that marshals each call.
 */
package app.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteService extends IInterface {

    String query(String packageName, String signature, String nonce) throws RemoteException;

    final class RemoteServiceStub {
        /**
         * The interface token, written first in every call so the receiving side can check it.
         */
        static final String DESCRIPTOR = RemoteService.class.getName();

        public static RemoteService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from this process gives back its own implementation, so calls on it skip
            // marshalling.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteService) {
                return (RemoteService) local;
            }
            return new Proxy2(binder);
        }

        public static class Proxy2 implements RemoteService {
            private final IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String query(String packageName, String signature, String nonce) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The arguments follow the token in this order, and the receiving side must
                    // read them in the same order.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeString(signature);
                    data.writeString(nonce);
                    // Flags of 0 make a two-way call that blocks until the reply arrives.
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply, before the
                    // result is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels go back to the pool, even when transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
