// Stand-in for the vivo service app's AIDL interface IPayAndRechargeCallBack (com.vivo.plugin.aidl); the service is not in this app.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPayAndRechargeCallBack extends IInterface {
    void payResult(String transNo, boolean success, String msg, String type, String sign) throws RemoteException;

    void rechargeResult(String transNo, boolean success, String msg, String type, String sign) throws RemoteException;

    /**
     * There is no onTransact here, so binder calls never reach payResult or rechargeResult, unlike
     * AIDL-generated stubs.
     */
    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
        public Stub() {
            attachInterface(this, "com.vivo.plugin.aidl.IPayAndRechargeCallBack");
        }

        public static IPayAndRechargeCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.vivo.plugin.aidl.IPayAndRechargeCallBack");
            return local instanceof IPayAndRechargeCallBack ? (IPayAndRechargeCallBack) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
