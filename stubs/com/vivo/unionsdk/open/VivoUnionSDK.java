// Stand-in for the vivo union SDK's entry point (the vivo account sign-in and order service), which is not
// here. Each call goes to the tree's own SDK code where that code does the work, and is answered at once through
// the callback it was given, as the service answers a device it has nothing for: sign-in not signed in (the
// account page closed without an account), pay unpaid (the pay page closed without a result), no real-name
// information (the query waits in the SDK's client queue, which no client takes here), no channel, no missed orders;
// exit is confirmed, as the SDK does without the service.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.client.loader.SdkManager;
import com.vivo.unionsdk.pay.PayManager;

import java.util.ArrayList;
import java.util.List;

public final class VivoUnionSDK {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static MissOrderEventHandler missOrderHandler;

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        AccountManager.getInstance().registerCallback(activity, callback);
    }

    public static void login(final Activity activity) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AccountManager.getInstance().onLoginResult(1, null, -1);
            }
        });
    }

    public static void payV2(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                PayManager.getInstance().pay(activity, payInfo, callback);
                PayManager.getInstance().onPayFinished(activity);
            }
        });
    }

    public static void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        SdkManager.getInstance().getProxyClient().getRealNameInfo(activity, callback);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onGetRealNameInfoFailed();
            }
        });
    }

    public static void getChannelInfo(final ChannelInfoCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onReadResult("");
            }
        });
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onExitConfirm();
            }
        });
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderHandler = handler;
    }

    public static void queryMissOrderResult(String uid) {
        final MissOrderEventHandler handler = missOrderHandler;
        if (handler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.process(new ArrayList<OrderResultInfo>());
            }
        });
    }

    public static void reportOrderComplete(List<String> transNos) {
        reportOrderComplete(transNos, false);
    }

    public static void reportOrderComplete(List<String> transNos, boolean finish) {
        UnionSdkManager.getInstance().sendJoinedPayList(transNos);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        UnionSdkManager.getInstance().reportRoleInfo(roleInfo);
    }

    public static void onPrivacyAgreed(Context context) {
    }
}
