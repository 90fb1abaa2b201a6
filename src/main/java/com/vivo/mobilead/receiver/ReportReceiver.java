/*
 * Waits for a network connection and then flushes cached report data once. On the first broadcast
 * that finds a non-zero network type, it marks itself reported, has ReportManager unregister the
 * network receiver, and asks ReportManager to send the cached data.
 */
package com.vivo.mobilead.receiver;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.VADLog;

public class ReportReceiver extends BroadcastReceiver {

    /**
     * 是否已统计
     */
    private boolean reported = false;


    @Override
    public void onReceive(Context context, Intent intent) {
        VADLog.i(StringDecoder.decrypt(new byte[]{}, 58), StringDecoder.decrypt(new byte[]{}, 64));
        if (reported) {
            // 已发过了
            VADLog.w(SecretDecoder.decryptBase64(new byte[]{}, 46), 
                SecretDecoder.decryptBase64(new byte[]{}, 7));
            return;
        }
        int cnxn = NetworkUtil.getNetworkType(GalbeTecHelper.from().getContext());
        // A network type of 0 is treated as no connection. The receiver stays registered and tries
        // again on the next broadcast.
        if (cnxn != 0) {
            // 有网络连接
            VADLog.i(StringDecoder.decrypt(new byte[]{}, 215),
                SecretDecoder.decryptBase64(new byte[]{}, 101));
            // Set before unregistering, so any broadcast delivered to this instance afterwards
            // returns early instead of reporting twice.
            reported = true;
            //取消监听
            ReportManager.getInstance().unregisterNetworkReceiver();
            //缓存数据
            ReportManager.getInstance().reportCachedData();
        }
    }
}
