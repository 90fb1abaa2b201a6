/*
 * Runs when a done callback fires: drops the handler's session from the manager's native view and
 * bean maps, then asks the manager to close it.
 */
package com.eldeVo.eldeVo.eldeVo;

import com.eldeVo.QFRwr.ad.DoneListener;

public class NativeMsgRemover implements DoneListener{

    public final  NativeAdHandler msgHost;

    @Override
    public void onDone()
    {
        // Any Throwable is swallowed, so a failure stops the later steps silently.
        try {
            msgHost.manager.mNativeViews.remove(msgHost.presenter.getSessionId());
            msgHost.manager.mNativeBeans.remove(msgHost.presenter.getSessionId());
            msgHost.manager.closeMsg(msgHost.presenter);
        } catch (Throwable th) {
        }
    }

    public NativeMsgRemover(NativeAdHandler nad)
    {
        msgHost = nad;
    }

}
