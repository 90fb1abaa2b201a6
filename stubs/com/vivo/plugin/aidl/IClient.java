// Stand-in for the vivo service app's AIDL interface IClient (com.vivo.plugin.aidl); the service is not in this app.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IClient extends IInterface {
    void doCommandCallback(int clientId, String commandFeature) throws RemoteException;

    abstract class Stub extends Binder implements IClient {
        public Stub() {
            attachInterface(this, "com.vivo.plugin.aidl.IClient");
        }

        /**
         * Remote binders give null here, not an AIDL Proxy.
         */
        public static IClient asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.vivo.plugin.aidl.IClient");
            return local instanceof IClient ? (IClient) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
