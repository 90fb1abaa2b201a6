// Stand-in for the vivo safe center's anti-cheat AIDL callback (the service app is not on this device).
package com.vivo.safecenter.anticheat;

import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

public interface EncryptCallback extends IInterface {

    void encryptCallBack(int errCode, String data) throws RemoteException;

    abstract class Stub extends Binder implements EncryptCallback {
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
