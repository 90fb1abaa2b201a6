// Stand-in for the vivo service app's AIDL interface ExecuteServiceAIDL (com.vivo.plugin.aidl); the service is not in this app.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ExecuteServiceAIDL extends IInterface {
    void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack, int orientation, ISinglePayCallBack singlePayCallBack) throws RemoteException;

    void registerClient(IClient client, String packageName, String appKey, int clientId, int version) throws RemoteException;

    void registerProcessDeath(IBinder token, String packageName) throws RemoteException;

    void doCommand(int commandKey, String jsonArg, String target, int version) throws RemoteException;

    boolean checkApkAbility(String ability, String arg1, String arg2) throws RemoteException;

    abstract class Stub extends Binder implements ExecuteServiceAIDL {
        public Stub() {
            attachInterface(this, "com.vivo.plugin.aidl.ExecuteServiceAIDL");
        }

        /**
         * Unlike AIDL-generated code, which wraps a remote binder in a Proxy, this returns null
         * unless the binder is a local ExecuteServiceAIDL.
         */
        public static ExecuteServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.vivo.plugin.aidl.ExecuteServiceAIDL");
            return local instanceof ExecuteServiceAIDL ? (ExecuteServiceAIDL) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
