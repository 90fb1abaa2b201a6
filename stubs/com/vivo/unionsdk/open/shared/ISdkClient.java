// Stand-in for the vivo union SDK's client interface (the calls that its client answers).
package com.vivo.unionsdk.open.shared;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.model.PluginInfo;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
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
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.List;
import java.util.Map;

/**
 * Declares the calls this stub's union SDK client takes, covering init, account and login,
 * payment, real-name, vibration, channel, reporting and exit, each taking its own callback or
 * handler type where it has one.
 */
public interface ISdkClient {
    void initSdk(Context context, String appId, Map<String, String> data, SdkInitCallback sdkInitCallback, InitCallback initCallback);

    void doCall(SdkCall call);

    void onCrash(Throwable e);

    void doAuthentication(AuthenticCallback callback, Activity activity, String serviceID);

    String getVersion();

    void onPrivacyAgreed(Context context);

    void getChannelInfo(ChannelInfoCallback callback);

    void jumpGameCenter(Activity activity);

    void registerAccountCallback(Activity activity, VivoAccountCallback callback);

    void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler);

    void registerLoginInfo(Activity activity, String rln, String appid, String openid, String accessToken);

    void login(Activity activity);

    void requestCommunityInfo(VivoCommunityCallback listener);

    void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback);

    void jumpTo(VivoConstants.JumpType jumpType);

    void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType);

    void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback);

    void queryOrderResult(String orderNumber);

    void gameVibrate(int status);

    void cancelVibrate();

    void queryVibrateStatus(VibrateStatusCallback callback);

    void registerSecretaryHandler(Context context, SecretaryHandler handler);

    void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void fillRealNameInfo(Activity activity, FillRealNameCallback callback);

    void showCoolLight(int status);

    void reportOrderComplete(List<String> orderList, boolean finish);

    void sendCommand(Context context, String command, String param, VivoCallback callback);

    PluginInfo getUserInfo(String pkgName);

    void reportRoleInfo(VivoRoleInfo roleInfo);

    void exit(Activity activity, VivoExitCallback callback);

    void reset();
}
