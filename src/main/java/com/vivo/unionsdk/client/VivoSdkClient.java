/*
 * Routes the public SDK operations to the UnionSdkManager singleton, on top of BaseSdkClient's
 * shared initialization. initSdk runs the base setup first, which fills configInfo and decides
 * otherProcess, and only then initializes UnionSdkManager with that configInfo.
 * registerOrderResultEventHandler is the only other method that checks otherProcess; the rest
 * delegate directly whatever process they run in. reset tears the manager down through destroy.
 */
package com.vivo.unionsdk.client;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.model.PluginInfo;
import com.vivo.sdkplugin.model.PluginRegistry;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.account.UnionSdkManager;
import app.util3.LogUtils;

import java.util.List;
import java.util.Map;

/**
 * Most overrides replace a BaseSdkClient no-op with one UnionSdkManager call, while
 * registerLoginInfo and reset replace base behavior.
 */
public class VivoSdkClient extends BaseSdkClient {

    /**
     * super.initSdk must run first because it fills configInfo and sets otherProcess, both used
     * below. In a secondary process only a log line is written: the manager is not initialized and
     * sdkInitCallback is never reached.
     */
    @Override
    public void initSdk(final Context context, String appId, Map<String, String> data,
                        final SdkInitCallback sdkInitCallback, final InitCallback initCallback) {
        super.initSdk(context, appId, data, sdkInitCallback, initCallback);
        if (this.otherProcess) {
            LogUtils.d(StringDecoder.decode(new byte[]{}, 67), SecretDecoder.decode(new byte[]{}, 225));
            // not main process, return
            return;
        }

        UnionSdkManager.getInstance().initSdk(context, appId, false, this.configInfo);
    }


    @Override
    public void registerAccountCallback(Activity activity,
                                        VivoAccountCallback callback) {
        UnionSdkManager.getInstance().addAccountCallback(activity, callback);
    }


    /**
     * Guarded by otherProcess, so a secondary process never registers a missed-order handler.
     */
    @Override
    public void registerOrderResultEventHandler(Context cnt, MissOrderEventHandler handler) {
        if (this.otherProcess) {
            return;
        }

        UnionSdkManager.getInstance().registerMissOrderHandler(cnt, handler);
    }

    /**
     * Does not call super, so the base class's StateDispatcher moves to 3 and 4 are skipped. The
     * login details go only to UnionSdkManager.registerLogin.
     */
    @Override
    public void registerLoginInfo(Activity activity, String rln, String appid, String openid,
                                  String accessToken) {
        UnionSdkManager.getInstance().registerLogin(activity, rln, appid, openid, accessToken);
    }


    @Override
    public void login(Activity act) {
        UnionSdkManager.getInstance().openAccountActivity(act);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback listener) {
        UnionSdkManager.getInstance().requestCommunity(listener);
    }

    @Override
    public void recharge(Activity act, VivoRechargeInfo rechargeInfo,
                         VivoPayCallback callback) {
        UnionSdkManager.getInstance().rechargePay(act, rechargeInfo, callback);

    }

    @Override
    public void jumpTo(VivoConstants.JumpType jumpType) {
        UnionSdkManager.getInstance().handleJumpType(jumpType);
    }

    @Override
    public void payForGame(Activity act, VivoPayInfo payInfo, VivoPayCallback callback) {
        UnionSdkManager.getInstance().payOrder(act, payInfo, callback);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        UnionSdkManager.getInstance().payWithCpOrder(activity, payInfo, callback);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
        UnionSdkManager.getInstance().payOrderWithType(activity, payInfo, callback, payType);
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        UnionSdkManager.getInstance().payWithholdOrder(activity, payInfo, callback);
    }

    @Override
    public void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback) {
        UnionSdkManager.getInstance().signPay(activity, payInfo, callback);
    }

    /**
     * Forwards the order number to UnionSdkManager.showAccountPage; nothing is returned to the
     * caller here.
     */
    @Override
    public void queryOrderResult(String orderNumber) {
        UnionSdkManager.getInstance().showAccountPage(orderNumber);
    }

    /**
     * The vibration and light overrides pass the status value on unchanged.
     */
    @Override
    public void gameVibrate(int status) {
        UnionSdkManager.getInstance().vibrateEffect(status);
    }

    @Override
    public void cancelVibrate() {
        UnionSdkManager.getInstance().cancelVibrate();
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        UnionSdkManager.getInstance().queryVibrateStatus(callback);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        UnionSdkManager.getInstance().registerSecretaryHandler(context, handler);
    }

    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        UnionSdkManager.getInstance().queryRealName(activity, callback);
    }

    /**
     * Kept as a deprecated no-op, so callers get no callback from it.
     */
    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
    }

    @Override
    public void showCoolLight(int status) {
        UnionSdkManager.getInstance().showCoolLight(status);
    }

    @Override
    public void reportOrderComplete(List<String> orderList, boolean finish) {
        UnionSdkManager.getInstance().sendJoinedPayList(orderList);
    }

    @Override
    public void sendCommand(Context context, String command, String param, VivoCallback callback) {
        UnionSdkManager.getInstance().sendUnionCommand(context, command, param, callback);
    }

    /**
     * Looks up plugin info by package name in PluginRegistry directly rather than through
     * UnionSdkManager.
     */
    @Override
    public PluginInfo getUserInfo(String pkgName) {
        return PluginRegistry.getInstance().getPluginByPackage(pkgName);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
        UnionSdkManager.getInstance().reportRoleInfo(roleInfo);
    }

    @Override
    public void exit(Activity activity, VivoExitCallback callback) {
        UnionSdkManager.getInstance().vivoExitGame(activity, callback);
    }

    /**
     * Destroys UnionSdkManager in place of the base no-op; configInfo and otherProcess keep their
     * values.
     */
    @Override
    public void reset() {
        UnionSdkManager.getInstance().destroy();
    }

}
