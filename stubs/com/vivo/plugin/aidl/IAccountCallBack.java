// Stand-in for the vivo service app's AIDL interface IAccountCallBack (com.vivo.plugin.aidl); the service is not in this app.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAccountCallBack extends IInterface {
    void loginResult(String type, String sign, String invalidMsg) throws RemoteException;

    void loginCancel() throws RemoteException;

    void updateCancel() throws RemoteException;

    abstract class Stub extends Binder implements IAccountCallBack {
        public Stub() {
            attachInterface(this, "com.vivo.plugin.aidl.IAccountCallBack");
        }

        /**
         * A remote binder gives null here, where AIDL-generated code would wrap it in a Proxy.
         */
        public static IAccountCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.vivo.plugin.aidl.IAccountCallBack");
            return local instanceof IAccountCallBack ? (IAccountCallBack) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
