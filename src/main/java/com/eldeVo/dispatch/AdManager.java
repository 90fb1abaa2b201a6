/*
 * Bridges the game's host calls to the app's modules, as a singleton that keeps the current
 * activity set by initContext. context() falls back to the SDK core's context when no activity is
 * set, and calls that need a real activity return early, return false or report nothing in that
 * case. Payment goes through PayManager and PayManager2, social login through AgentManager,
 * analytics through AnalyticsManager, and ads through the ad agent's sessions, looked up by ad
 * name. Answers the game waits for are posted on the default EventBus as CodedArgs, and the number
 * at the front of each one tells the game which call it answers. Key enabling is timed through
 * mHandler: setKeyEnable cancels and re-sends its message.
 */
package com.eldeVo.dispatch;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.LifecycleObserver;

import ad.nativeview.NativeAdDispatcher;
import com.adsdk.core.nativead.BaseNativeAd;
import com.device.info.DeviceInfoUtil;
import com.eldeVo.QFRwr.ad.ReportSession;
import com.GarlaTix.pay.VivoPayChannel;
import com.OO.O.pay.BasePayment;
import com.eldeVo.uLHEJSyhVLph.pay.PayManager;
import com.eldeVo.uLHEJSyhVLph.pay.PayManager2;
import com.eldeVo.uLHEJSyhVLph.pay.ProductCatalog;
import com.fenrofen.WebPageActivity;
import com.galdavik.utils.FloatMenuManager;
import com.galdavik.views.TipHelper;
import com.sdk.analytics.manager.AnalyticsManager;
import com.vivo.mobilead.deviceid.DeviceIdManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.torletor.agent.AgentManager;
import com.vivo.unionsdk.client.loader.SdkManager;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.config4.AdConfigManager;
import app.events.SdkCore;
import app.notify2.IntentProvider;
import app.notify2.NotifyTask;
import app.update.RemoteConfig;
import app.update.UpdateDialogHelper;
import app.util.ActivityTracker2;
import app.util.MainThreadUtil;
import app.util.ToastUtils;
import app.util.VibrationUtil;
import app.util3.AssetUtils;
import app.util3.DeviceUtils;
import app.util3.DigestHex;
import app.util3.IpCityLoader;
import app.util3.LogUtils;
import app.util3.MmkvStore;
import app.util3.PermissionUtils;
import box.BoxAdListener;
import callback.LoginResult;
import callback.OnResultListener;
import task.TaskRequest;

// The game's calls on the host: each one is handed on to the part of the app that does its work.
// Members whose part is not built yet hand on to nothing (README "left out"); features of the game
// server, which this app does not hold, answer the game with a failure where the game waits for one.
public class AdManager implements LifecycleObserver {
    /**
     * Created on the first getInstance call and returned on every later one.
     */
    public static AdManager instance;

    /**
     * The handler is built with this manager. It gets message 0 from initContext and a delayed
     * message 3 from setKeyEnable.
     */
    public final TimerHandler mHandler = new TimerHandler(this);
    /**
     * The delay from setKeyEnable, in whole seconds, rounded up.
     */
    public int keyTime;
    /**
     * Starts true and is read back by isKey().
     */
    public boolean isKey = true;
    /**
     * Stays false until setKeyEnable turns it on. A delayed enable leaves it false when the call
     * returns.
     */
    public boolean keyEnabled;
    public int hideAdFlag;
    public boolean forceUpdate;
    public boolean consumeOrderSwitch;
    /**
     * Set by initContext. While it is null, context() falls back, and dialogs, permission requests
     * and cutout checks do nothing or return false.
     */
    public Activity activity;
    public ExitCallback exitCallback;
    public BoxAdListener boxAdListener;
    /**
     * Collects parameters across calls to setDeeplinkParams. A key passed again keeps only its
     * latest value.
     */
    public HashMap<String, String> deeplinkParams = new HashMap<>();
    /**
     * 0 after a real-name answer that says it is enabled, 1 after one that says it is not or after
     * a failed query. It holds the int default 0 before openAuth has answered.
     */
    public int authState;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * The activity is stored before message 0 is sent, so whatever the handler does for that
     * message can already reach it through this manager.
     */
    public void initContext(Activity activity) {
        this.activity = activity;
        mHandler.sendEmptyMessage(0);
    }

    public Context context() {
        // Nearly every device and launch member goes through here. Without initContext, the
        // intents those members start run from a non-activity context, which is why startActivity
        // adds the new-task flag.
        return activity != null ? activity : SdkCore.getInstance().getContext();
    }

    // key handling: the keys come back a whole number of seconds after they are enabled
    public void setKeyEnable(boolean enable, long delayMillis) {
        // Cancels any pending message 3 first, so only the latest call's timing counts. A disable,
        // or a delay of zero or less, takes effect at once and no message is scheduled.
        mHandler.removeMessages(3);
        if (!enable || delayMillis <= 0) {
            keyEnabled = enable;
            return;
        }
        keyEnabled = false;
        // Rounds the delay up to whole seconds: 2500 ms gives (2500+999)/1000 = 3, 1000 ms gives
        // 1, and 1 ms gives 1. The handler then gets message 3 one second later.
        keyTime = (int) ((delayMillis + 999) / 1000);
        mHandler.sendEmptyMessageDelayed(3, 1000);
    }

    public boolean getKeyEnable() {
        return keyEnabled;
    }

    public boolean isKey() {
        return isKey;
    }

    public void setHideAdFlag(int type) {
        hideAdFlag = type;
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setExitCallBack(ExitCallback callback) {
        exitCallback = callback;
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        // Merges into the existing map rather than replacing it, so keys from earlier calls stay.
        // Passing null makes HashMap.putAll throw a NullPointerException.
        deeplinkParams.putAll(params);
    }

    public String getLaunchOption() {
        // Serialises every merged parameter as one JSON object. Before any parameters are set,
        // this is "{}".
        return new org.json.JSONObject(deeplinkParams).toString();
    }

    public void registerBoxCallback(BoxAdListener callback) {
        boxAdListener = callback;
    }

    public void applicationExit() {
        // The callback runs first, then the activity is finished. Either step is skipped when its
        // reference is null.
        if (exitCallback != null) {
            exitCallback.exit();
        }
        if (activity != null) {
            activity.finish();
        }
    }

    public boolean isSupportExit() {
        // True only once a non-null exit callback has been registered.
        return exitCallback != null;
    }

    public void setConsumeOrderSwitch(boolean enable) {
        consumeOrderSwitch = enable;
    }

    public boolean getConsumeOrderSwitch() {
        return consumeOrderSwitch;
    }

    public void dispatchTouchEvent(MotionEvent event) {
    }

    public boolean isExistModule(String className) {
        // Class.forName also initialises the class when it is found. Only ClassNotFoundException
        // turns into false, so a linkage or initialiser error still propagates to the caller.
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    // app and device facts
    public String getPkgName() {
        return context().getPackageName();
    }

    public String getVerName() {
        return DeviceInfoUtil.getVersionName();
    }

    public String getAppName() {
        // Loads the label the package manager holds for the application and turns it into plain
        // text.
        return String.valueOf(context().getApplicationInfo().loadLabel(context().getPackageManager()));
    }

    public String getChannel() {
        return DeviceInfoUtil.getChannel();
    }

    public String getAndroidId() {
        return DeviceInfoUtil.getAndroidId();
    }

    public String getImei() {
        return DeviceUtils.getImei(context());
    }

    public String getImsi() {
        try {
            // Reading the subscriber id needs the phone-state permission. A SecurityException, a
            // missing telephony service or a null id all give "".
            TelephonyManager manager = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = manager == null ? null : manager.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    public String getUuid() {
        // Generated once and persisted in MmkvStore under "uuid", so later calls and later runs
        // return the same value. A stored empty string also counts as missing and is replaced.
        String uuid = MmkvStore.getString("uuid", null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            MmkvStore.putString("uuid", uuid);
        }
        return uuid;
    }

    public String getWifiSSID() {
        return DeviceInfoUtil.getWifiSsid();
    }

    public int getCurBatteryLev() {
        return DeviceInfoUtil.getBatteryLevel();
    }

    public int getMusicVolume() {
        return DeviceInfoUtil.getMusicVolume();
    }

    public long getElapsedRealtime() {
        return DeviceInfoUtil.getElapsedRealtime();
    }

    // 0 no network, 1 wifi, 2 mobile, 3 other
    public int getNetState() {
        // Looks only at the active network. A null manager or no capabilities gives 0. Wi-Fi is
        // checked before cellular, so a network with both transports reports 1, and a network with
        // neither, such as ethernet, reports 3.
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (caps == null) {
            return 0;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return 1;
        }
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? 2 : 3;
    }

    public String getLanguage() {
        // Taken from the JVM default locale, so it follows the device language and not anything
        // the game sets.
        return Locale.getDefault().getLanguage();
    }

    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public int getIsHarmonyOs() {
        try {
            // Looks the Huawei build class up by reflection. On other devices the class is
            // missing, and the catch-all below turns that into 0.
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            // getOsBrand is called with the class object as the target. For a static method,
            // Method.invoke ignores the target.
            Object brand = buildEx.getMethod("getOsBrand").invoke(buildEx);
            // 1 only when the brand text equals "harmony" ignoring case. Anything else, including
            // "null" from a null result, gives 0.
            return "harmony".equalsIgnoreCase(String.valueOf(brand)) ? 1 : 0;
        } catch (Throwable e) {
            return 0;
        }
    }

    public String getSignature() {
        try {
            // Reads the signing certificates of this app's own package.
            Signature[] signatures = context().getPackageManager()
                    .getPackageInfo(context().getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Returns the MD5 digest of the first certificate only, as hex text from DigestHex. No
            // certificates, or any exception along the way, gives "".
            return DigestHex.bytesToHex(MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray()));
        } catch (Exception e) {
            return "";
        }
    }

    public String getOpenGLVersion() {
        ActivityManager manager = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        // The OpenGL ES version comes from the device configuration. Without an activity manager
        // this is "".
        return manager == null ? "" : manager.getDeviceConfigurationInfo().getGlEsVersion();
    }

    public String getIp() {
        java.net.InetAddress address = DeviceUtils.getLocalIpAddress();
        // "" when DeviceUtils finds no local address.
        return address == null ? "" : address.getHostAddress();
    }

    public boolean checkHasCutout() {
        // Window insets are null until the decor view is attached, so calling this too early, or
        // with no activity, reports no cutout.
        if (activity == null || activity.getWindow().getDecorView().getRootWindowInsets() == null) {
            return false;
        }
        return activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() != null;
    }

    public String getScreenSafeRect() {
        // With no activity, the width and height both fall to 0 and the result is "0,0,0,0".
        View decor = activity == null ? null : activity.getWindow().getDecorView();
        DisplayCutout cutout = decor == null || decor.getRootWindowInsets() == null ? null
                : decor.getRootWindowInsets().getDisplayCutout();
        int width = decor == null ? 0 : decor.getWidth();
        int height = decor == null ? 0 : decor.getHeight();
        if (cutout == null) {
            // With no cutout, the whole decor view counts as safe, for example "0,0,1080,2340".
            return 0 + "," + 0 + "," + width + "," + height;
        }
        // The result is "left,top,right,bottom" in pixels: the right and bottom edges are the view
        // size minus the insets. For a 1080x2340 view with an 80 px top inset, this is
        // "0,80,1080,2340".
        return cutout.getSafeInsetLeft() + "," + cutout.getSafeInsetTop() + ","
                + (width - cutout.getSafeInsetRight()) + "," + (height - cutout.getSafeInsetBottom());
    }

    public boolean grantedPermission(String permission) {
        return PermissionUtils.hasPermission(context(), permission);
    }

    public void requestPermissions(String permission) {
        // Only an activity can ask for permissions, so before initContext this request is dropped
        // without any answer.
        if (activity != null) {
            PermissionUtils.requestPermissions(activity, permission);
        }
    }

    public boolean openNotificationSettings() {
        // Opens the system notification settings for this app's package. The return value says
        // whether the launch went through.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, getPkgName());
        return startActivity(intent);
    }

    public String getAssetsFileData(String filePath) {
        return AssetUtils.readAsset(filePath, context());
    }

    // screen and system actions
    public boolean startActivity(Intent intent) {
        try {
            // Starting an activity from a context that is not an activity requires
            // FLAG_ACTIVITY_NEW_TASK, or Android throws. The flag is added to the caller's own
            // intent object.
            if (activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context().startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtils.logDebug(AdManager.class.getSimpleName(), String.valueOf(e));
            return false;
        }
    }

    public void openUrl(String url) {
        // A null or empty URL is ignored. Other URLs open in whatever app handles ACTION_VIEW for
        // them.
        if (!TextUtils.isEmpty(url)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    public int openDeepLink(String link) {
        // Returns 1 when the link was launched. An empty link, or a launch that failed, gives 0.
        return !TextUtils.isEmpty(link) && startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))) ? 1 : 0;
    }

    public void openMarket(String packageName) {
        // An empty package name falls back to this app's own package, so openAppraise and
        // openMarket("") open the same store page.
        String target = TextUtils.isEmpty(packageName) ? getPkgName() : packageName;
        // Without a store app that handles the market: scheme, startActivity returns false and
        // nothing is shown.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + target)));
    }

    public void openAppraise() {
        openMarket(getPkgName());
    }

    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    public void shockPhone() {
        VibrationUtil.vibrate();
    }

    public void shockPhoneTime(long time) {
        // Vibrates once for the given number of milliseconds at the default strength. Zero, a
        // negative time or a missing vibrator does nothing.
        Vibrator vibrator = (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && time > 0) {
            vibrator.vibrate(VibrationEffect.createOneShot(time, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    public void d(String tag, String msg) {
        LogUtils.logDebug(tag, msg);
    }

    public void setDebug(boolean isDebug) {
        // setDebug and setLogFlag both set the same debug mode, so the last call of either one
        // wins.
        SdkCore.getInstance().setDebugMode(isDebug);
    }

    public void setLogFlag(boolean isFlag) {
        SdkCore.getInstance().setDebugMode(isFlag);
    }

    // features of the game server, which this app does not hold: the game gets a failure where it waits for one
    public void post(int code, Object... args) {
        EventBus.getDefault().post(new CodedArgs(code, args));
    }

    public void netCashFailed() {
        // Code 7 with -1 and two empty strings is the failure answer for every netCash call and
        // for getCashConfig below.
        post(7, -1, "", "");
    }

    public void inviteFailed() {
        // Code 8 with -1 and two empty strings is the failure answer for every invite call below.
        post(8, -1, "", "");
    }

    public void pvpFailed(int callGuid) {
        // Code 15 carries the caller's int guid first, then "-1", then "". Calls with no int guid
        // pass -1 as the guid.
        post(15, callGuid, "-1", "");
    }

    /**
     * None of these calls read their arguments. Each one answers with the same code 7 failure.
     */
    public void netCashAliWithDraw(String a, String b, String c, float amount, String d, String e, String f) { netCashFailed(); }
    public void netCashAwardCoins(int coins) { netCashFailed(); }
    public void netCashBindAL(String data) { netCashFailed(); }
    public void netCashBindWX(String a, String b, String c, String d) { netCashFailed(); }
    public void netCashCustomWithDraw(String data, float amount) { netCashFailed(); }
    public void netCashEnterWallet() { netCashFailed(); }
    public void netCashGetCoins() { netCashFailed(); }
    public void netCashGetNewWithDraw(String a, String b, float amount) { netCashFailed(); }
    public void netCashGetPiggly() { netCashFailed(); }
    public void netCashGetPigglyInfo() { netCashFailed(); }
    public void netCashGetRecordRequire(String data) { netCashFailed(); }
    public void netCashGetRequireWithDraw(String a, String b, float amount) { netCashFailed(); }
    public void netCashGetUserInfo(String a, String b) { netCashFailed(); }
    public void netCashGetWithDrawConfig() { netCashFailed(); }
    public void netCashLimitWithdraw(String data, int type, float amount) { netCashFailed(); }
    public void netCashLogin() { netCashFailed(); }
    public void netCashQuickAward(int type, String data, int amount) { netCashFailed(); }
    public void netCashWXLogin(String a, String b, String c, String d) { netCashFailed(); }
    public void netCashWithDrawCoins(String data, int type, float amount) { netCashFailed(); }
    public void netCashWithdraw(String data, int type, float amount) { netCashFailed(); }
    public void getCashConfig() { netCashFailed(); }

    public void inviteADReport(int type) { inviteFailed(); }
    public void inviteBindWX(String a, String b, String c, String d) { inviteFailed(); }
    public void inviteGetRankInfo() { inviteFailed(); }
    public void inviteLogin() { inviteFailed(); }
    public void invitePassReport(int level) { inviteFailed(); }
    public void inviteShare() { inviteFailed(); }
    public void inviteVisit() { inviteFailed(); }
    public void inviteWithDraw(int type, float amount) { inviteFailed(); }
    public void getInviteDevoteList(int page, int pageSize) { inviteFailed(); }
    public void getInviteDrawList(int page, int pageSize) { inviteFailed(); }
    public void getInviteInfo() { inviteFailed(); }

    /**
     * Unlike pvpFailed, pvpLogin and pvpBindWX put -1 first and carry their string callGuid in the
     * third slot.
     */
    public void pvpLogin(String s, String callGuid, String nickName) { post(15, -1, "-1", callGuid); }
    public void pvpTicketReport(int callGuid, int ticketType) { pvpFailed(callGuid); }
    public void pvpBindWX(String wxName, String wxCode, String callGuid) { post(15, -1, "-1", callGuid); }
    public void pvpWithDrawList(int type, int callGuid) { pvpFailed(callGuid); }
    public void pvpWithDraw(String reqData) { pvpFailed(-1); }
    public void pvpAdReport(int callGuid) { pvpFailed(callGuid); }
    public void pvpGameStart(String userId) { pvpFailed(-1); }
    public void pvpReceiveAward(String userId) { pvpFailed(-1); }

    /**
     * Code 12 with -1 and two empty strings answers the red-packet group request.
     */
    public void getHbGroupMsg(int groupType, String requestType) { post(12, -1, "", ""); }
    public String getRedPacketSwitch() { return ""; }
    /**
     * Both question calls answer with code 13 and "-1", and both survey calls below answer with
     * code 16. The state getters report 0.
     */
    public void getQuestionWinConfig() { post(13, "-1", ""); }
    public void openQuestionH5(String processId) { post(13, "-1", ""); }
    public int getQuestionResState() { return 0; }
    public void getSurveyVerForNet() { post(16, "-1", ""); }
    public void getSurveyWinConfig() { post(16, "-1", ""); }
    public void openSurveyH5(String processId) { post(16, "-1", ""); }
    public int getSurveyResState() { return 0; }
    /**
     * Code 27 with false answers the questionnaire. Both upload calls answer with code 33,
     * carrying their first argument and false.
     */
    public void openQuestionnaire(String data) { post(27, false); }
    public void setALiYunUpData(String json) { post(33, json, false); }
    public void upLoadFile(String path, String name) { post(33, path, false); }
    /**
     * Code 5 carries -1 twice and then the caller's res string, so the game can match the failed
     * cash request.
     */
    public void cashMoney(int amount, String res, String productName, float rmb, int callbackGuid) { post(5, -1, -1, res); }
    /**
     * Code 14 answers "false" with the key that was tried, and CDKeyIsSupport tells the game the
     * feature is absent.
     */
    public void useCDKey(String cdKey) { post(14, "false", "", cdKey); }
    public boolean CDKeyIsSupport() { return false; }

    public void showCdKeyDialog(String data) {
        // The dialog needs an activity window, so before initContext this call shows nothing.
        if (activity == null) {
            return;
        }
        // Created with mode 0. A key the player enters goes through useCDKey, so it ends in the
        // code 14 failure answer.
        CdKeyDialog dialog = new CdKeyDialog(activity, 0);
        dialog.setListener(new CdKeyListener() {
            @Override
            public void startUseCDKey(String cdKey) {
                useCDKey(cdKey);
            }
        });
        dialog.show();
    }
    public boolean redeemEnable() { return false; }
    /**
     * Code 6 with an empty first field answers both integral calls. Only reportIntegral fills in
     * the guid.
     */
    public void reportIntegral(String callbackGuid) { post(6, "", callbackGuid); }
    public void getIntegralData() { post(6, "", ""); }
    /**
     * Code 23 echoes the report data, or "" for the getter, followed by -1 and "".
     */
    public void reportUserData(String reportData) { post(23, reportData, -1, ""); }
    public void getReportUserData() { post(23, "", -1, ""); }
    public void sumbitRankData(String rankName, int rankValue, int size, int asc, int type) { }
    public void openRank() { }
    public void gameSystemLogin(int type, String a, String b, String c, String d, int e, int f, int g, int h,
            HashMap<String, String> map, String i, String j, String k) { }
    public void gameSystemLogin(int type, String a, String b, String c, String d, int e, int f, int g, int h,
            String map, String i, String j, String k) { }
    public void gameSystemReport(int type, String a, int b, int c, int d, HashMap<String, String> map, String e, String f) { }
    public void gameSystemReport(int type, String a, int b, int c, int d, String map, String e, String f) { }
    public void gameSystemBind(String a, String b, String c, String d, String e, int f) { }
    public void setGameSystemUrl(String url, String data) { }
    public void gameHolidays() { }
    public void getChatList() { }
    public void getMailConfig(String data) { }
    public void getGameNoticeConfig() { }
    public void getLoginNoticeConfig() { }
    public void getDhmInfo(String name) { }
    public void getBlackConfig(String data) { }
    public void pullLaunchAppList(String callbackGuid) { }
    public void getWeChatInfo(int type) { }
    // the city the IP lookup stored; the lookup runs once, until it has stored one
    public String getCity() {
        // The lookup is asked for first and the stored city is read right after. The value
        // returned is whatever the store holds at that moment.
        IpCityLoader.getInstance().fetchIpCity();
        return IpCityLoader.getInstance().getStoredCity();
    }

    // the pay module's PayManager where it has the call; the rest are parts in areas not built yet (union, ads,
    // analytics, appui and its config4, update), or pay calls PayManager has no form of: hand on to nothing until then
    public void orderPay(int payType) { }
    public void orderPay(int channel, int productType) { }
    public void orderPay(int code, String orderId) { }
    public void orderPay(int code, int amount, String orderId) { }
    public void orderPay(int productId, int amount, int quantity, String remark) { }
    public void orderPay(int type, int count, String orderId, String productName, int amount, String notifyUrl,
            String extra, String sign) { }
    public void orderPay(int channel, int productType, String orderId, String productName, int amount, String notifyUrl,
            String extra, String sign, String clientData) { }
    /**
     * The untyped map is passed on as Map<String, Object>, so its entries reach PayManager
     * unconverted.
     */
    public void orderPay(HashMap params) { PayManager.getInstance().orderPay((Map<String, Object>) params); }
    public void orderPay(int channel, HashMap params) { PayManager.getInstance().orderPay(channel, params); }
    public void orderPay(String productId) { PayManager.getInstance().orderPay(productId); }
    public void orderPay(String productId, int price) { PayManager.getInstance().orderPay(productId, price); }
    public void orderPay(String productId, String description) { PayManager.getInstance().orderPay(productId, description); }
    public void orderPay(boolean flag, String message) { }
    public void orderPay(String productId, int price, String description) { PayManager.getInstance().orderPay(productId, price, description); }
    public void orderPay(String productId, int price, int payType, String description) { PayManager.getInstance().orderPay(productId, price, payType, description); }
    public void orderPay(String channel, int productType, String orderId, String productName, int amount,
            String notifyUrl, String extra, String sign) { }
    public void orderPay(String channel, int productType, String orderId, String productName, int amount,
            String notifyUrl, String extra, String sign, String clientData) { }
    /**
     * The int product id becomes its decimal text, 12 becoming "12", and goes through the same
     * String overload as the form below.
     */
    public void orderPayWithType(int productId, int amount, int payType, String remark) { orderPay(String.valueOf(productId), amount, payType, remark); }
    public void orderPayWithType(String productId, int amount, int payType, String remark) { orderPay(productId, amount, payType, remark); }
    /**
     * Ready only when PayManager2 has a default channel and that channel reports its
     * initialisation finished.
     */
    public boolean isPayReady() { BasePayment channel = PayManager2.getSharedInstance().getDefaultChannel(); return channel != null && channel.isInitFinished(); }
    /**
     * Checks the default channel for a fee item with this id. With no default channel, the answer
     * is false.
     */
    public boolean isBillingPointExist(String id) { BasePayment channel = PayManager2.getSharedInstance().getDefaultChannel(); return channel != null && channel.haveFeeItem(id); }
    public int getDefaultPayType() { return PayManager.getInstance().getDefaultPayType(); }
    /**
     * Both fee getters turn a null catalog into "" and otherwise return the catalog's XML content.
     */
    public String getDefaultFeeInfo() { return feeInfoText(PayManager.getInstance().getDefaultFeeInfo()); }
    public String getFeeInfoByType(int type) { return feeInfoText(PayManager.getInstance().getFeeInfo(type)); }
    public String getDefaultFeeItem(int type) { return ""; }
    public String getDefaultFeeItem(String type) { return ""; }
    public String getFeeItemByTypeAndId(int type, int id) { return ""; }
    public String getFeeItemByTypeAndId(int type, String id) { return ""; }
    public int getGiftCtrlFlagUse(int type) { return 0; }
    /**
     * The charging state comes from the device info helper, not from the pay module.
     */
    public int getChargeStatus() { return DeviceInfoUtil.getChargingState(); }
    /**
     * Hands the order id to PayManager's locked consume and returns its text unchanged.
     */
    public String consumePayOrder(String orderId) { return PayManager.getInstance().consumeOrderLocked(orderId); }
    public void checkOrderId(String orderId) { PayManager.getInstance().checkOrderId(orderId); }
    public void replenishmentPayOrder() {
        // Looks up the channel registered under 107. Only a VivoPayChannel is asked to query
        // missed orders, and any other channel, or none, means nothing happens.
        BasePayment channel = PayManager2.getSharedInstance().findChannel(107);
        if (channel instanceof VivoPayChannel) {
            VivoPayChannel.invokeQueryMissOrder((VivoPayChannel) channel);
        }
    }
    public void setPayZfbFirst() { }
    public void setPayWxFirst() { }
    public void setDomainType(int payType) { }
    public void updateOrderState(String orderId) { }
    public void updateOrderStateV3(String orderId) { }
    public String getUnshippedOrderList() { return PayManager.getInstance().getUnshippedOrderList(); }
    public void getUnshippedOrderListInThread() { PayManager.getInstance().getUnshippedOrderListInThread(); }
    public void getLostOrderData() { }
    public void getLostOrderDataV3() { }
    public void getOrderData(String json) { }
    public void getOrderDataV3(String json) { }
    public void getProdouctData() { }
    public void getProdouctDataV3() { }
    /**
     * Shows the pay failure dialog on the current activity, with the pay parameters PayManager
     * holds from its latest order.
     */
    public void showPayFailDialog() { PayManager.getInstance().showPayFailDialog(activity, PayManager.getInstance().getPayParams()); }
    public String getBuyUserId() { return ""; }
    public String getBuyChannel() { return ""; }

    /**
     * socialAnswer turns the agent's login result into the success flag and JSON data the game's
     * callback takes.
     */
    public void login(int type, BoolStringCallback callback) { AgentManager.getInstance().login(type, socialAnswer(callback)); }
    public void loginAndGetUserInfo(final int type, final BoolStringCallback callback) {
        // Chains two agent calls for the same type: login first, then a user-info update only
        // after a successful login.
        AgentManager.getInstance().login(type, new OnResultListener() {
            @Override
            public void onResult(LoginResult result) {
                if (result != null && result.isSuccess()) {
                    // On success, the callback gets the user-info answer, not the login answer.
                    AgentManager.getInstance().updateUserInfo(type, socialAnswer(callback));
                } else {
                    // A failed or null login result goes straight to the callback, so the callback
                    // is called once on either path.
                    socialAnswer(callback).onResult(result);
                }
            }
        });
    }
    public void getUserInfo(int type, BoolStringCallback callback) { AgentManager.getInstance().updateUserInfo(type, socialAnswer(callback)); }
    public void openWxCustomer(String a, String b, BoolStringCallback callback) { AgentManager.getInstance().openWxCustomer(a, b, socialAnswer(callback)); }
    public void getAccountInfo() { }
    public void getAccountLevel() { }
    /**
     * The account id goes only to analytics.
     */
    public void setAccountId(String id) { AnalyticsManager.getInstance().setAccountId(id); }
    public void certification(String name, String idCard) { }
    public boolean identityCardVerification(String id) { return false; }
    // the union SDK's real-name query; the game gets the answer (its fields are hidden names, so none here)
    public void openAuth() {
        VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealNameEnable, int age) {
                // authState is set before code 24 is posted, so a subscriber that reads
                // authState() on the event sees the new value. The age is not kept.
                authState = isRealNameEnable ? 0 : 1;
                EventBus.getDefault().post(new CodedArgs(24, ""));
            }

            @Override
            public void onGetRealNameInfoFailed() {
                // A failed query counts the same as real-name being disabled.
                authState = 1;
                EventBus.getDefault().post(new CodedArgs(24, ""));
            }
        });
    }
    /**
     * Returns 0 before any real-name answer has arrived, the same value an enabled answer sets.
     */
    public int authState() { return authState; }
    public void setAuthForceClose(boolean isForceClose) { }
    public void closeAccount() { }
    public void openExitGame() { PayManager.getInstance().openExitGame(); }
    public void openMoreGame() { PayManager.getInstance().openMoreGame(); }
    public boolean isMoreGameBtn() { return PayManager.getInstance().isMoreGame(); }
    /**
     * Jumps to the union SDK's game center through its proxy client, using the current activity.
     */
    public void openMarketPlus(String appId, String unionStr) { SdkManager.getInstance().getProxyClient().jumpGameCenter(activity); }
    public int getMarketType() { return PayManager.getInstance().getMarketType(); }
    /**
     * Always launches the mini program through agent type 1, whatever the game passes.
     */
    public void openMiniProgram(String appId, String userInt) { AgentManager.getInstance().launchMiniProgram(1, appId, userInt); }
    public boolean isSupportSocialAgent(int type) { return AgentManager.getInstance().isSupportSocialAgent(type); }
    /**
     * The untyped map is passed to the agent as HashMap<String, String>, with its entries
     * unconverted.
     */
    public void share(HashMap params) { AgentManager.getInstance().share((HashMap<String, String>) params); }

    // a social agent's answer as the game's callbacks take it: success and the account's fields as JSON
    private static OnResultListener socialAnswer(final BoolStringCallback callback) {
        // Success needs a non-null result that reports success. The data is the result's data
        // turned into a JSONObject and back to text, and "" when there is no result or no data.
        return new OnResultListener() {
            @Override
            public void onResult(LoginResult result) {
                boolean success = result != null && result.isSuccess();
                String data = result == null || result.getData() == null ? "" : new JSONObject(result.getData()).toString();
                // The callback must be non-null, or this line throws inside the agent's answer.
                callback.onResult(success, data);
            }
        };
    }

    private static String feeInfoText(ProductCatalog feeInfo) {
        // Turns a null catalog into "" so that callers never hand null to the game.
        return feeInfo == null ? "" : feeInfo.getXmlContent();
    }

    public void openClientCenter(String json, String userId, boolean wxLoginSucc) { }
    public void getUserSysInfo(String packageName) { }

    public void openAd(String adName) { openAd(adName, null, null); }
    /**
     * The type picks an ad kind from the agent's KINDS table, and a type outside its bounds gives
     * a null kind. x becomes the placement text: type 1 with x = 40 gives kinds[1] and "40".
     */
    public void openAd(String adName, int type, int x, int y, int width) {
        String[] kinds = com.eldeVo.eldeVo.eldeVo.AdManager.KINDS;
        openAd(adName, type >= 0 && type < kinds.length ? kinds[type] : null, String.valueOf(x));
    }
    public void openYsAd(String adName, int width, int height, int position) {
        // Both YS forms open their ad as the agent's MSG kind with no placement.
        openAd(adName, com.eldeVo.eldeVo.eldeVo.AdManager.MSG, null);
    }
    public void openYsAdLimitSize(String adName, int type, int x, int y, int width, int limit) {
        openAd(adName, com.eldeVo.eldeVo.eldeVo.AdManager.MSG, null);
    }
    private void openAd(String adName, String kind, String placement) {
        // Asks the agent for a session for this name, kind and placement, then loads that session.
        agent().loadAD(agent().obtainSession(adName, kind, placement));
    }
    private static com.eldeVo.eldeVo.eldeVo.AdManager agent() {
        return com.eldeVo.eldeVo.eldeVo.AdManager.getInstance();
    }
    public void closeAd(String adName) {
        // Closing needs an existing session for the name. An unknown name is ignored.
        ReportSession session = agent().findSession(adName);
        if (session != null) {
            agent().closeAD(session);
        }
    }
    public boolean isAdReady(String adName) {
        ReportSession session = agent().findSession(adName);
        // Ready only when a session exists and its step equals STATE_PREPARED. A missing session
        // counts as not ready.
        return session != null && session.getStep() == ReportSession.STATE_PREPARED;
    }
    public boolean isAdBeOpenInLevel(String adName, int level) { return false; }
    public boolean isAdTypeExist(String type) { return false; }
    public void showMsgAD(String a, String b) { }
    public void closeMSGAD(String adName) { NativeAdDispatcher.getInstance().closeNativeAD(adName); }
    public String getNativeData(String adName) {
        ReportSession session = agent().findSession(adName);
        // The native ad is looked up by the session's id, not by the ad name.
        Object data = session != null ? NativeAdDispatcher.getInstance().getNativeDataById(session.getSessionId()) : null;
        if (!(data instanceof BaseNativeAd)) {
            return "";
        }
        BaseNativeAd ad = (BaseNativeAd) data;
        // Map.of rejects null values, which is why every field goes through String.valueOf. A
        // missing title becomes the text "null".
        return new org.json.JSONObject(Map.of("title", String.valueOf(ad.getTitle()), "desc", String.valueOf(ad.getDesc()),
                "iconUrl", String.valueOf(ad.getIconUrl()), "buttonText", String.valueOf(ad.getButtonText()))).toString();
    }
    public int getBannerHeight(String adName) { return 0; }
    public void openAutoPos(String pos) { }
    public void closeAutoPos(String pos) { }
    public int getVideoLimitOpenNum() { return 0; }
    public boolean isSingleHJ() { return false; }
    public void updateADCfg() { }
    public void xyxAdClickExposure(boolean isClick, String adId) { }
    public void requestXyxConfig(String packageName) { }
    public String getXyxConfigString() { return ""; }
    public String nativeGetConfigString() { return ""; }
    public void downloadApp(String pfid) { }
    public int getButtonType(int type) { return 0; }
    public boolean getAuditSwitch() { return false; }
    public void contentLayoutMoveUp() { }

    /**
     * The TJ calls, bonus, buy, use, the profile calls, the page calls and the level calls below
     * all go to AnalyticsManager unchanged. TJChargeResult goes to PayManager instead.
     */
    public void TJPay(double cost, double virtualCash, int payType) { AnalyticsManager.getInstance().pay(cost, virtualCash, payType); }
    public void TJPayAndBuy(double cost, String item, int count, double price, int payType) { AnalyticsManager.getInstance().pay(cost, item, count, price, payType); }
    public void TJCustomEvent(String eventId) { AnalyticsManager.getInstance().event(context(), eventId); }
    public void TJCustomEvent(String eventId, String label) { AnalyticsManager.getInstance().event(context(), eventId, label); }
    public void TJCustomEvent(String eventId, HashMap<String, String> map) { AnalyticsManager.getInstance().event(context(), eventId, map); }
    public void TJEventValue(String eventId, HashMap<String, String> map, int value) { AnalyticsManager.getInstance().eventValue(context(), eventId, map, value); }
    public void TJChargeResult(String orderId) { PayManager.getInstance().TJChargeResult(orderId); }
    public void bonus(double amount, int source) { AnalyticsManager.getInstance().bonus(amount, source); }
    public void bonus(String item, int count, double price, int source) { AnalyticsManager.getInstance().bonus(item, count, price, source); }
    public void buy(String item, int count, double price) { AnalyticsManager.getInstance().buy(item, count, price); }
    public void use(String item, int count, double price) { AnalyticsManager.getInstance().use(item, count, price); }
    public void reportPayResult(String item, int payType, int price, int count) { }
    public void profileSignIn(String userId, String provider) { AnalyticsManager.getInstance().profileSignIn(userId, provider); }
    public void profileSignOff() { AnalyticsManager.getInstance().profileSignOff(); }
    public void onPageStart(String page) { AnalyticsManager.getInstance().onPageStart(page); }
    public void onPageEnd(String page) { AnalyticsManager.getInstance().onPageEnd(page); }
    public void startLevel(String level) { AnalyticsManager.getInstance().startLevel(level); }
    public void finishLevel(String page, String level) { AnalyticsManager.getInstance().finishLevel(page, level); }
    public void failLevel(String page, String level) { AnalyticsManager.getInstance().failLevel(page, level); }
    public void kafkaReport(int type, String data) { }
    public void exposure(String methodName, String jsonMsg) { }
    public void reportAbTestAction(String label) { }
    public void reportBalance(int status, int level) { }
    public void reportUserGameInfo(String openId, String webChatNo, int gender, String name, String headImg,
            String token, int vip, int level, String score) {
        // Passes, in this order: openId, name, level, two empty strings, webChatNo, vip, 0 and
        // score.
        PayManager2.getSharedInstance().reportUserGameInfo(openId, name, level, "", "", webChatNo, vip, 0, score);
    }
    public void setTrackArtifact(String json) { }
    public void setTjParameter(String data) { }
    /**
     * The JSON text is turned into a map by ConfigStore, and that map becomes the common analytics
     * parameters.
     */
    public void setCommonParameter(String data) { AnalyticsManager.getInstance().trackCommonParameter(app.config.ConfigStore.getInstance().jsonToMap(data)); }
    public void setGameName(String name) { }
    public void setSceneName(String name) { }
    public void setNodeInfo(String node) { }
    public String getAutoNodeInfo() { return ""; }
    public void ohayooSetInitCallback(String codes, String site, String token, String tApi, String brandName) { }
    public void ohayooGetAbConfig(String data) { }

    /**
     * Both agreement variants below open this same agreement page.
     */
    public void openUserAgreement() { startActivity(WebPageActivity.intent(context(), "", WebPageActivity.PAGE_AGREEMENT, "")); }
    public void openUserAgreementNoCompany() { openUserAgreement(); }
    public void openUserAgreementByWeb() { openUserAgreement(); }
    public void openPrivacyPolicy() { startActivity(WebPageActivity.intent(context(), "", WebPageActivity.PAGE_PRIVACY, "")); }
    /**
     * Shows the notice dialog on the current activity, which may be null before initContext.
     */
    public void openActivityNotice() { FloatMenuManager.getInstance().showNoticeDialog(activity); }
    public void openActivityPage() { }
    /**
     * The URL and title go into a WebPageActivity intent with an empty page type. openDialogWeb
     * and openInnerUrl reuse this path, the latter with an empty title.
     */
    public void openActivityWeb(String title, String url) { startActivity(WebPageActivity.intent(context(), url, "", title)); }
    public void openDialogWeb(String title, String url) { openActivityWeb(title, url); }
    public void openInnerUrl(String url) { openActivityWeb("", url); }
    public void OpenWebGLGame(String url) { }
    /**
     * The one-argument form passes its title through in the same way. A null title is what the
     * no-argument form passes.
     */
    public void openFeedback() { FloatMenuManager.getInstance().showContact(null); }
    public void openFeedback(String title) { FloatMenuManager.getInstance().showContact(title); }
    /**
     * Shows a tip dialog with the title and contact text. showTipDialog below uses the same call.
     */
    public void openFeedback(String title, String contact) { new TipHelper(context()).showTip2(title, contact); }
    public void openIntegralActivity() { }
    public void openNewIntegralActivity(String callbackGuid) { }
    public void openNewIntegralActivityV3(String callbackGuid) { }
    public void showTipDialog(String title, String content) { new TipHelper(context()).showTip2(title, content); }
    public void checkAndShowDialogIfBlacklist() { }
    // a notification of the game's text after time ms; tapping it opens the game
    public void notifyNotification(int time, String content, long cid, int needSound, HashMap params) {
        Context context = context();
        Bundle extras = new Bundle();
        // cid is kept whole as the tag text but cast to int for the id. Values beyond the int
        // range wrap: 4294967297L gives id 1.
        extras.putString("notifyTag", String.valueOf(cid));
        extras.putInt("notifyId", (int) cid);
        TaskRequest request = new TaskRequest(content, (int) cid, extras, null);
        NotifyTask task = new NotifyTask(context, request);
        // Tapping the notification starts this package's launch intent, as provided to the task.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        task.setListener(new IntentProvider(launch, request, context));
        // The notification is shown on the main thread after time milliseconds.
        MainThreadUtil.postDelayed(task::show, time);
    }
    // withdraws the config of a window not shown yet and closes one that shows
    public void hideUpdateWin() {
        // currentConfig is cleared first, so getUpdateInfo returns "" and getVerForNet reports
        // false from then on, whether or not a window was open.
        UpdateDialogHelper helper = UpdateDialogHelper.sharedInstance();
        helper.currentConfig = null;
        if (helper.window != null) {
            helper.window.dismiss();
        }
    }
    // answers the game whether the config's version differs from the app's
    public void getVerForNet() {
        // The comparison uses the config's host field, as text, against the app's version code.
        RemoteConfig config = UpdateDialogHelper.sharedInstance().currentConfig;
        // No config or no activity gives false. Host "12" with version code 12 gives false, and
        // host "13" with version code 12 gives true.
        boolean needUpdate = config != null && activity != null
                && !config.getHost().equals(String.valueOf(UpdateDialogHelper.getVersionCode(activity)));
        // The result reaches the game as code 17, with "true" or "false" as text.
        post(17, String.valueOf(needUpdate));
    }
    public String getUpdateInfo() {
        // "" without a config. Otherwise this is a JSON object of the helper's status and the
        // config's host, endpoint, region, url and token.
        UpdateDialogHelper helper = UpdateDialogHelper.sharedInstance();
        RemoteConfig config = helper.currentConfig;
        if (config == null) {
            return "";
        }
        Map<String, Object> info = new HashMap<>();
        info.put("status", helper.status);
        info.put("host", config.getHost());
        info.put("endpoint", config.getEndpoint());
        info.put("region", config.getRegion());
        info.put("url", config.getUrl());
        info.put("token", config.getToken());
        return new org.json.JSONObject(info).toString();
    }
    public boolean isPatch() { return false; }
    /**
     * The text of the tracker's task states, as its toString gives it.
     */
    public String getTasksActvitys() { return ActivityTracker2.getInstance().taskStates.toString(); }
    public void openDB() { }
    public void initGameConfig(int type) { }
    /**
     * Reads the remote string for the key from AdConfigManager.
     */
    public String getConfigValue(String key) { return AdConfigManager.getInstance().getRemoteString(key); }
    public String getConfigVigameValue(String key) { return ""; }
    public String getCustomSwitch(String key) { return ""; }
    public String getAdPositionParam(String position, String key) { return ""; }
    public String getHostUrl(String host, String path) { return host + path; }
    public String getRemoteUrl(String host, String path) { return host + path; }
    /**
     * Returns the text unchanged.
     */
    public String wordFilter(String text) { return text; }
    public void wordFilterUpdate() { }
    public String getSubChannel() { return ChannelInfoManager.getInstance().getChannelId(); }
    public String getAppid() { return ""; }
    public String getPrjid() { return ""; }
    public String getAppKey() { return ""; }
    public String getOaid() {
        // The id manager is initialised with the context before each read.
        DeviceIdManager.getInstance().init(context());
        return DeviceIdManager.getInstance().getOaid();
    }
    public String getCLsn() { return ""; }
    /**
     * The stored number from MmkvStore, as decimal text.
     */
    public String getLsn() { return String.valueOf(MmkvStore.getLsn()); }
    public String getDnid() { return ""; }
}
