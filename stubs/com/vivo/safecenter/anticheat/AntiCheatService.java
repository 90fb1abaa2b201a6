// Stand-in for the vivo safe center's anti-cheat AIDL service (the service app is not on this device).
package com.vivo.safecenter.anticheat;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AntiCheatService extends IInterface {

    void registerCallback(EncryptCallback callback) throws RemoteException;

    abstract class Stub {
        public static AntiCheatService asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(AntiCheatService.class.getName());
            return local instanceof AntiCheatService ? (AntiCheatService) local : null;
        }
    }
}
