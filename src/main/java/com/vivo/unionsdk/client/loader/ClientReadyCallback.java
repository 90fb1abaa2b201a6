/*
 * Receives the client produced by ClientLoader, stores it in the SdkManager that started the load,
 * and records how long loading took in the shared stability record before reporting it. It then
 * schedules client initialization on the main thread, passing an InitFinishedCallback that times
 * that phase. Every field is captured once, when SdkManager.init builds this callback.
 */
package com.vivo.unionsdk.client.loader;

import app.crypto.StringDecoder;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import app.util3.LogUtils;
import app.util.MainThreadUtil;

class ClientReadyCallback implements ClientLoader.Callback2 {
    final SdkManager manager;
    final ClientLoader loader;
    final StabilityReporter.Record record;
    final long startTime;
    final Context context;
    final String appKey;
    final VivoConfigInfo configInfo;

    public ClientReadyCallback(SdkManager manager, ClientLoader loader, StabilityReporter.Record record, long startTime, Context context, String appKey, VivoConfigInfo configInfo) {
        this.manager = manager;
        this.loader = loader;
        this.record = record;
        this.startTime = startTime;
        this.context = context;
        this.appKey = appKey;
        this.configInfo = configInfo;
    }

    /**
     * 客户端已经准备好
     */
    @Override
    public void onClientReady(ISdkClient client, int apkVer) {
        LogUtils.d(StringDecoder.decode(new byte[]{}, 158),
                StringDecoder.decode(new byte[]{}, 116) + client.getClass().getClassLoader());
        // Once dynamicClient is set, getClientClassLoader returns the client's own loader and the
        // proxy stops logging its not-ready warning.
        SdkManager.setDynamicClient(this.manager, client);
        // The loaded client comes from the loader, not from the callback argument; loadClient
        // later hands this value to the task queue.
        SdkManager.setLoadedClient(this.manager, this.loader.getClient());

        // startTime is the moment SdkManager.init began; for example, init at 1000 ms and ready at
        // 1350 ms gives a loadDuration of 350.
        this.record.loadDuration = System.currentTimeMillis() - this.startTime;
        // Taken before the report, so the report call and the main-thread hop both count toward
        // initDuration.
        long t1 = System.currentTimeMillis();

        StabilityReporter.report(this.context, apkVer, this.record);

        InitFinishedCallback callback2 = new InitFinishedCallback(this, t1);
        MainThreadUtil.runOnMainThread(new ClientInitRunnable(this, callback2));
    }
}
