/*
 * Hosts the Unity player and connects the game's script layer to the native ad, payment, login and
 * analytics layer. Most public methods forward directly to the AdManager singleton; those that
 * touch UI wrap the work in a task object and hand it to MainThreadUtil. Results flow back through
 * EventBus subscriptions that run on the main thread and turn CodedArgs, OrderInfo and String
 * events into UnityPlayer.UnitySendMessage calls carrying delimited strings or JSON text. Android
 * lifecycle callbacks are relayed to a static ActivityLifecycleBridge, and the AdManager is
 * registered as an observer of that bridge's lifecycle. onCreate must run init before the methods
 * that read the gameManager field, and successful purchases are kept in three lists that the game
 * reads and clears.
 */
package com.ixtemex;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import app.util3.MmkvStore;

import analytics.Analytics;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.payment.events.ConsumeResultListener;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.eldeVo.dispatch.BoolStringCallback;
import com.eldeVo.dispatch.AdManager;
import com.eldeVo.dispatch.ExitCallback;
import com.eldeVo.dispatch.OrderInfo;
import com.eldeVo.dispatch.ActivityLifecycleBridge;
import com.eldeVo.aolxjqueo.banner.ActivityLauncher;
import com.eldeVo.dispatch.CodedArgs;
import com.eldeVo.dispatch.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import box.BoxAdListener;

import com.eldeVo.aolxjqueo.banner.BannerAdHelper;

import hooks.ConfigChangeHook;
import hooks.ScreenChangeHook;

import app.util3.TextCodec;
import app.util.MainThreadUtil;
import app.util3.LogUtils;

import app.config4.AdConfigManager;
import app.update.UpdateDialogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides being the Unity activity, it implements ConsumeResultListener and TipDialogOwner, so
 * other components can hand it consume results and ask it to own tip dialogs; showTipDialog passes
 * this instance into the dialog task.
 */
public class UnityHostActivity extends UnityPlayerActivity implements ConsumeResultListener, TipDialogOwner {

    /**
     * Static owner whose lifecycle is whatever GAME_LIFECYCLE exposes. Static fields initialize in
     * textual order, so this owner exists before the bridge is built with it. GAME_LIFECYCLE is
     * read only when getLifecycle runs, which avoids a cycle at construction time; calling
     * getLifecycle before the next field is assigned would return through a null reference.
     */
    private static final LifecycleOwner LIFECYCLE_OWNER = new LifecycleOwner() {
        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return GAME_LIFECYCLE.getLifecycle();
        }
    };
    /**
     * One bridge for the whole process, shared by every instance of this activity. A recreated
     * activity feeds its callbacks into the same bridge, which is why onDestroy removes the
     * manager as an observer and init adds it back.
     */
    private static final ActivityLifecycleBridge GAME_LIFECYCLE = new ActivityLifecycleBridge(LIFECYCLE_OWNER);

    /**
     * Time of the first tap in the current five-tap window of the hidden tap area built in test();
     * 0 means no window is open.
     */
    private long clickStartTime;
    /**
     * Taps counted inside the current two-second window; reset to 0 after the fifth tap fires and
     * to 1 when a tap starts a new window.
     */
    private int clickTime;
    /**
     * Log tag shared by most log calls here and by the anonymous listeners, which reach it through
     * UnityHostActivity.this.
     */
    private String TAG = SecretDecoder.decryptBase64(new byte[]{}, 235);
    /**
     * Assigned only in init(), so it is null until onCreate has called init. isExistModule,
     * onKeyDown, onKeyUp, onPause, onResume and onDestroy read it directly, while nearly every
     * other method calls AdManager.getInstance() instead.
     */
    AdManager gameManager;

    /**
     * Order ids of successful purchases, added by PayResultCallUnity when the order id parses as
     * an int, removed one at a time by ClearPayList and copied out by GetPayList.
     */
    public ArrayList<Integer> payList = new ArrayList<Integer>();
    /**
     * Entries of the form GoodsId, separator, orderId for each successful purchase;
     * ClearTradeIdList removes by substring match and GetLostTradeIdList returns a copy.
     */
    public ArrayList<String> tradeList = new ArrayList<String>();
    /**
     * Like tradeList but each entry also carries the trade id after a second separator;
     * ClearTradeInfoList removes by substring and GetLostTradeInfoList returns a copy.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<String>();

    public void hideUpdateWin() {
        AdManager.getInstance().hideUpdateWin();
    }

    public void checkAndShowDialogIfBlacklist(){
        AdManager.getInstance().checkAndShowDialogIfBlacklist();
    }

    public void setHideAdFlag(int type) { AdManager.getInstance().setHideAdFlag(type); }

    public void getVerForNet() {
        AdManager.getInstance().getVerForNet();
    }

    public void xyxAdClickExposure(boolean isClick, String adId) {
        AdManager.getInstance().xyxAdClickExposure(isClick, adId);
    }

    public String getUpdateInfo() {
        return AdManager.getInstance().getUpdateInfo();
    }

    public String getBuyUserId() {
        return AdManager.getInstance().getBuyUserId();
    }

    public int getCurBatteryLev() {
        return AdManager.getInstance().getCurBatteryLev();
    }

    public String getPkgName() {
        return AdManager.getInstance().getPkgName();
    }

    public String getAndroidId() {
        return AdManager.getInstance().getAndroidId();
    }

    public String getVerName() {
        return AdManager.getInstance().getVerName();
    }

    public String getChannel() {
        return AdManager.getInstance().getChannel();
    }

    public String getImei() {
        return AdManager.getInstance().getImei();
    }

    public String getImsi() {
        return AdManager.getInstance().getImsi();
    }

    public String getOaid() {
        return AdManager.getInstance().getOaid();
    }

    public String getCLsn() {
        return AdManager.getInstance().getCLsn();
    }

    public String getDnid() {
        return AdManager.getInstance().getDnid();
    }

    public String getWifiSSID() {
        return AdManager.getInstance().getWifiSSID();
    }

    public String getAppid() {
        return AdManager.getInstance().getAppid();
    }

    public String getPrjid() {
        return AdManager.getInstance().getPrjid();
    }

    public String getUuid() {
        return AdManager.getInstance().getUuid();
    }

    public void OpenWebGLGame(String url) {
        AdManager.getInstance().OpenWebGLGame(url);
    }

    public void setPayZfbFirst() {
        AdManager.getInstance().setPayZfbFirst();
    }

    public void setPayWxFirst() {
        AdManager.getInstance().setPayWxFirst();
    }

    public void setCommonParameter(String data) {
        AdManager.getInstance().setCommonParameter(data);
    }

    public String getSubChannel() {
        return AdManager.getInstance().getSubChannel();
    }

    /**
     * Passes 0L as the second argument; onPause does the same, while onResume passes 600L when it
     * restores the saved key state.
     */
    public void setKeyEnable(boolean flag){
        AdManager.getInstance().setKeyEnable(flag, 0L);
    }

    /**
     * The value read here is what onKeyDown and onKeyUp check before handing key events to the
     * Unity activity.
     */
    public boolean getKeyEnable(){
        return AdManager.getInstance().getKeyEnable();
    }

    public void replenishmentPayOrder() {
        AdManager.getInstance().replenishmentPayOrder();
    }

    /**
     * Only a query through AdManager; asking for a permission goes through requestPermissions, and
     * its answer returns through onRequestPermissionsResult.
     */
    public boolean grantedPermission(String permission) {
        return AdManager.getInstance().grantedPermission(permission);
    }

    public void requestPermissions(String permission) {
        // request permission
        AdManager.getInstance().requestPermissions(permission);
    }

    /**
     * Packs a permission result into JSON and sends it to Unity. Each permission and its grant
     * value are concatenated with decoded constants into JSON text and parsed back into an object,
     * so a permission string that breaks that text throws a JSONException. grantResults must be at
     * least as long as permissions. Any exception is printed and swallowed, in which case Unity
     * receives no message for this request. The result argument is the summary code chosen in
     * onRequestPermissionsResult: 0, 1, 2 or 3.
     */
    private void requestPermissionsCallUnity(int requestCode, String permissions[], int[] grantResults, int result) {
        try {
            JSONObject data = new JSONObject();
            JSONArray results = new JSONArray();
            // One JSON object per requested permission, in the order the system returned them.
            for(int i = 0;i < permissions.length;i++){
                String permissionInfo = LogBinding.decryptString(new byte[]{}, 120) + permissions[i] + LogBinding.decryptString(new byte[]{}, 116) + grantResults[i] +
                        SecretDecoder.decryptBase64(new byte[]{}, 99);
                results.put(new JSONObject(permissionInfo));
            }
            // The request code, the summary code and the per-permission array go in as three
            // fields of the outer object that becomes the Unity message body.
            data.put(LogBinding.decryptString(new byte[]{}, 5), requestCode);
            data.put(SecretDecoder.decryptBase64(new byte[]{}, 181), result);
            data.put(SecretDecoder.decryptBase64(new byte[]{}, 93), results);

            LogUtils.logDebug(TAG, LogBinding.decryptString(new byte[]{}, 192) + data.toString());
            UnityPlayer.UnitySendMessage(LogBinding.decryptString(new byte[]{}, 99), LogBinding.decryptString(new byte[]{}, 111), data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a flat JSON object into a string map and shares it on the main thread. Android's
     * JSONObject.getString coerces non-string values, so numbers and booleans arrive as their text
     * and nested objects as their JSON text. Malformed JSON is printed and nothing is shared; a
     * missing or empty object yields an empty map that is still posted.
     */
    public void share(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            Iterator<String> iterator = jsonObject.keys();
            HashMap<String, String> params = new HashMap<String, String>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.getString(key);
                params.put(key, value);
            }
            // Parsing runs on the calling thread; only the share task is moved onto the main
            // thread.
            MainThreadUtil.runOnMainThread(new ShareDataTask(params));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same main-thread hop as the JSON overload, but the caller's map goes straight to the task
     * without being parsed.
     */
    public void share(final HashMap<String, String> params) {
        MainThreadUtil.runOnMainThread(new ShareParamsTask(params));
    }

    public void getUserSysInfo(String package_name) {
        AdManager.getInstance().getUserSysInfo(package_name);
    }


    public boolean checkHasCutout() {
        return AdManager.getInstance().checkHasCutout();
    }


    public void requestXyxConfig(String packageName) {
        AdManager.getInstance().requestXyxConfig(packageName);
    }


    public String getXyxConfigString() {
        return AdManager.getInstance().getXyxConfigString();
    }


    public void setNodeInfo(String chararg) {
        AdManager.getInstance().setNodeInfo(chararg);
    }

    public void getCashConfig() {
        AdManager.getInstance().getCashConfig();
    }


    public void updateOrderState(String orderId) {
        AdManager.getInstance().updateOrderState(orderId);
    }

    public void updateOrderStateV3(String orderId) {
        AdManager.getInstance().updateOrderStateV3(orderId);
    }


    public void getUnshippedOrderListInThread() {
        AdManager.getInstance().getUnshippedOrderListInThread();
    }


    public void getQuestionWinConfig() {
        AdManager.getInstance().getQuestionWinConfig();
    }


    public void openQuestionH5(String processId) {
        AdManager.getInstance().openQuestionH5(processId);
    }


    public void getSurveyVerForNet() {
        AdManager.getInstance().getSurveyVerForNet();
    }

    public void getSurveyWinConfig() {
        AdManager.getInstance().getSurveyWinConfig();
    }


    public void openSurveyH5(String processId) {
        AdManager.getInstance().openSurveyH5(processId);
    }

    public int getSurveyResState() {
        return AdManager.getInstance().getSurveyResState();
    }


    public int getQuestionResState() {
        return AdManager.getInstance().getQuestionResState();
    }


    public void setALiYunUpData(String json) {
        AdManager.getInstance().setALiYunUpData(json);
    }


    public void getHbGroupMsg(int groupType, String requestType) {
        AdManager.getInstance().getHbGroupMsg(groupType, requestType);
    }


    public String getCity() {
        return AdManager.getInstance().getCity();
    }


    /**
     * The five values are captured in the task when it is built and the submit then runs on the
     * main thread; nothing is sent to AdManager on the calling thread.
     */
    public void sumbitRankData(String rankName, int rankValue, int size, int asc, int type) {


        MainThreadUtil.runOnMainThread(new SubmitRankTask(rankName, rankValue,size,asc,type));



    }

    public String getIp() {
        return AdManager.getInstance().getIp();
    }


    public String getCountry() {
        return AdManager.getInstance().getCountry();
    }

    public boolean identityCardVerification(String id) {
        return AdManager.getInstance().identityCardVerification(id);
    }


    public boolean redeemEnable() {
        return AdManager.getInstance().redeemEnable();
    }


    public void reportUserData(String reportData) {
        AdManager.getInstance().reportUserData(reportData);
    }


    public String getTasksActvitys() {
        return AdManager.getInstance().getTasksActvitys();
    }

    public void getGameNoticeConfig() {
        AdManager.getInstance().getGameNoticeConfig();
    }

    public void getLoginNoticeConfig() {
        AdManager.getInstance().getLoginNoticeConfig();
    }


    /**
     * Runs the page-opening task on the main thread because it starts UI.
     */
    public void openActivityPage() {
        MainThreadUtil.runOnMainThread(new OpenPageTask());
    }

    public String getLsn() {
        return AdManager.getInstance().getLsn();
    }


    public void setAuthForceClose(boolean isForceClose) {
        AdManager.getInstance().setAuthForceClose(isForceClose);
    }


    /**
     * EventBus delivers order events here on the main thread. getPrice is used as a selector: 0
     * reports a click with the order id, 3 reports a purchase result, and every other value is
     * ignored. For 3, the result is skipped when the pay channel equals one decoded constant;
     * otherwise getPayType 0 counts as success and any other value as failure. For example, price
     * 3, another channel and type 0 calls AdResultCall(true, orderInfo).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(OrderInfo orderInfo) {
        if (orderInfo != null) {
            String orderId = orderInfo.getOrderId();
            String payType = orderInfo.getPayChannel();
            int payStatus = orderInfo.getPayType();
            LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[]{}, 87), LogBinding.decryptString(new byte[]{}, 99)
                    + orderInfo.getPrice() + SecretDecoder.decryptBase64(new byte[]{}, 19) + orderId);

            if (orderInfo.getPrice() == 0) {
                AdClickedCall(orderId);
            } else if (orderInfo.getPrice() == 3) {
                if (!payType.equals(LogBinding.decryptString(new byte[]{}, 225))) {
                    LogUtils.logDebug(LogBinding.decryptString(new byte[]{}, 13), SecretDecoder.decryptBase64(new byte[]{}, 191) + payStatus);
                    if (payStatus == 0) {
                        AdResultCall(true, orderInfo);

                    } else {
                        AdResultCall(false, orderInfo);

                    }
                }
            }
        }
    }

    /**
     * Sends only the order id, as the body of a Unity message.
     */
    public void AdClickedCall(String orderId) {
        UnityPlayer.UnitySendMessage(SecretDecoder.decryptBase64(new byte[]{}, 219), LogBinding.decryptString(new byte[]{}, 235), orderId);
    }

    /**
     * Sends two messages for one result: a format string filled in this order with order id,
     * success flag, quantity, product name, notify URL, return URL, subject and state, then the
     * whole OrderInfo as its toString text. Unity receiving the first does not guarantee the
     * second when a format argument fails.
     */
    public void AdResultCall(boolean isSuccess, OrderInfo orderInfo) {
        String result = String.format(SecretDecoder.decryptBase64(new byte[]{}, 119), orderInfo.getOrderId(),
                isSuccess,
                orderInfo.getQuantity(),
                orderInfo.getProductName(),
                orderInfo.getNotifyUrl(),
                orderInfo.getReturnUrl(),
                orderInfo.getSubject(),
                orderInfo.getState());
        UnityPlayer.UnitySendMessage(SecretDecoder.decryptBase64(new byte[]{}, 157), LogBinding.decryptString(new byte[]{}, 164), result);
        UnityPlayer.UnitySendMessage(LogBinding.decryptString(new byte[]{}, 214), LogBinding.decryptString(new byte[]{}, 246), orderInfo.toString());
    }

    /**
     * The message is the boolean text, a decoded separator, then msg; for example state false
     * gives false followed by the separator and the text.
     */
    public void onAdStart(boolean state, String msg) {
        String sendMsg = Boolean.toString(state) + SecretDecoder.decryptBase64(new byte[]{}, 159) + msg;
        LogUtils.logDebug(LogBinding.decryptString(new byte[]{}, 87), LogBinding.decryptString(new byte[]{}, 81) + sendMsg);
        UnityPlayer.UnitySendMessage(SecretDecoder.decryptBase64(new byte[]{}, 228), SecretDecoder.decryptBase64(new byte[]{}, 52), sendMsg);
    }

    /**
     * Reads a link configuration from an asset file through AdManager and passes its contents to
     * openDeepLink; the int it returns is the deep-link result, unchanged.
     */
    public int openZfbDp() {
        String config = getAssetsFileData(SecretDecoder.decryptBase64(new byte[]{}, 253));
        return AdManager.getInstance().openDeepLink(config);
    }

    /**
     * Reports a certification response to Unity. A null or empty response sends a single message
     * with json between two constants and returns. Otherwise authState defaults to 1 and age to 0.
     * When the status field is present, authState is read from it, and only when it is 0 and a
     * data field exists is that field decoded with TextCodec and parsed for an age. For example
     * status 0 with age 20 sends 0, separator, json, separator, 20, while a non-zero status always
     * reports age 0.
     */
    public void authCertifyCallUnity(String json) {
        String dataStr = json;
        LogUtils.logDebugMessage(TAG, dataStr);
        if (TextUtils.isEmpty(dataStr)) {
            UnityPlayer.UnitySendMessage(SecretDecoder.decryptBase64(new byte[]{}, 210), SecretDecoder.decryptBase64(new byte[]{}, 87), SecretDecoder.decryptBase64(new byte[]{}, 167) + json + SecretDecoder.decryptBase64(new byte[]{}, 101));
            return;
        }
        int authState = 1;
        int age = 0;
        boolean parsed;
        try {
            // The inner try catches only JSONException, so malformed JSON ends with parsed false
            // and a message ending in age 0. Any other failure, for instance from TextCodec,
            // reaches the outer catch, which tells Unity first and then rethrows.
            try {
                JSONObject response = new JSONObject(dataStr);
                if (response.has(SecretDecoder.decryptBase64(new byte[]{}, 156))) {
                    authState = response.getInt(SecretDecoder.decryptBase64(new byte[]{}, 122));
                    if (authState == 0 && response.has(LogBinding.decryptString(new byte[]{}, 74))) {
                        String dataDecodeStr = TextCodec.decodeText(response.getString(LogBinding.decryptString(new byte[]{}, 222)));
                        JSONObject dataJsonObj = new JSONObject(dataDecodeStr);
                        if (dataJsonObj.has(LogBinding.decryptString(new byte[]{}, 44))) {
                            age = dataJsonObj.getInt(SecretDecoder.decryptBase64(new byte[]{}, 154));
                        }
                    }
                }
                // Reached only when every read succeeded, so the later success message may carry
                // the real age.
                parsed = true;
            } catch(JSONException e) {
                LogUtils.logDebugMessage(TAG, LogBinding.decryptString(new byte[]{}, 112));
                parsed = false;
            }
        } catch (Throwable e) {
            // Any other failure is reported to Unity before it propagates
            UnityPlayer.UnitySendMessage(LogBinding.decryptString(new byte[]{}, 133), LogBinding.decryptString(new byte[]{}, 168),
                    authState + LogBinding.decryptString(new byte[]{}, 223) + json + LogBinding.decryptString(new byte[]{}, 145) + "0");
            throw e;
        }
        // Exactly one message goes out on the normal path. The failure branch still sends whatever
        // authState was read before the exception and hardcodes age 0.
        if (parsed) {
            UnityPlayer.UnitySendMessage(LogBinding.decryptString(new byte[]{}, 95), SecretDecoder.decryptBase64(new byte[]{}, 45),
                    authState + SecretDecoder.decryptBase64(new byte[]{}, 57) + json + LogBinding.decryptString(new byte[]{}, 3) + age);
        } else {
            UnityPlayer.UnitySendMessage(SecretDecoder.decryptBase64(new byte[]{}, 214), LogBinding.decryptString(new byte[]{}, 229),
                    authState + LogBinding.decryptString(new byte[]{}, 168) + json + SecretDecoder.decryptBase64(new byte[]{}, 9) + "0");
        }
    }

    public void msgAdResultCall(String msg) {
        LogUtils.logDebug(LogBinding.decryptString(new byte[]{}, 190), SecretDecoder.decryptBase64(new byte[]{}, 185) + msg);
        UnityPlayer.UnitySendMessage(SecretDecoder.decryptBase64(new byte[]{}, 221), LogBinding.decryptString(new byte[]{}, 231), msg);
    }

    /**
     * Turns a payment result into a Unity message. Only the success code records the purchase: the
     * order id goes into payList when it parses as an int and is skipped with a log line when it
     * does not, while tradeList and tradeInfoList always get their entries. For example code
     * success, orderId 42, tradeId T1 and GoodsId g adds 42, g with 42, and g with 42 and T1. An
     * unmatched code leaves payResult empty, so only the separator and GoodsId are sent.
     */
    public void PayResultCallUnity(String code, String orderId, String tradeId, String GoodsId) {
        String payResult = "";
        if (code.equals(SecretDecoder.decryptBase64(new byte[]{}, 27))) {
            try {
                int order = Integer.parseInt(orderId);
                payList.add(order);
            } catch (NumberFormatException e) {
                LogUtils.logDebug(TAG,  LogBinding.decryptString(new byte[]{}, 211) + orderId);
            }
            tradeList.add(GoodsId + LogBinding.decryptString(new byte[]{}, 103) + orderId);
            tradeInfoList.add(GoodsId + LogBinding.decryptString(new byte[]{}, 244) + orderId + SecretDecoder.decryptBase64(new byte[]{}, 53) + tradeId);
            LogUtils.logDebug(TAG, LogBinding.decryptString(new byte[]{}, 132) + GoodsId + SecretDecoder.decryptBase64(new byte[]{}, 231) + orderId + SecretDecoder.decryptBase64(new byte[]{}, 213) + tradeId);

            // The three codes build the same shape, order id, separator and trade id, with a
            // separator constant per code, so Unity tells the outcome apart by the separator.
            payResult = orderId + SecretDecoder.decryptBase64(new byte[]{}, 231) + tradeId;
        } else if (code.equals(LogBinding.decryptString(new byte[]{}, 248))) {
            payResult = orderId + LogBinding.decryptString(new byte[]{}, 116) + tradeId;
        } else if (code.equals(SecretDecoder.decryptBase64(new byte[]{}, 179))) {
            payResult = orderId + LogBinding.decryptString(new byte[]{}, 232) + tradeId;
        }
        // GoodsId is appended for every code, including an unmatched one.
        payResult += SecretDecoder.decryptBase64(new byte[]{}, 222) + GoodsId;
        LogUtils.logDebug(TAG, SecretDecoder.decryptBase64(new byte[]{}, 17) + payResult);
        UnityPlayer.UnitySendMessage(LogBinding.decryptString(new byte[]{}, 188), LogBinding.decryptString(new byte[]{}, 109), payResult);
    }

    public void accountLevelUnity(String jsonString) {
        LogUtils.logDebugMessage(TAG, LogBinding.decryptString(new byte[]{}, 9) + jsonString);
        // Concatenating with an empty string turns a null jsonString into the text null instead of
        // passing null to UnitySendMessage.
        UnityPlayer.UnitySendMessage(SecretDecoder.decryptBase64(new byte[]{}, 69), SecretDecoder.decryptBase64(new byte[]{}, 122), "" + jsonString);
    }

    /**
     * Unity receives one of two decoded constants, never the boolean text itself.
     */
    public void loginResultCallUnity(boolean isSuccess) {
        String result = isSuccess ? SecretDecoder.decryptBase64(new byte[]{}, 115) : LogBinding.decryptString(new byte[]{}, 87);
        UnityPlayer.UnitySendMessage(SecretDecoder.decryptBase64(new byte[]{}, 53), SecretDecoder.decryptBase64(new byte[]{}, 193), result);
    }

    /**
     * data is always sent, followed by a success or failure constant chosen by isSuccess.
     */
    public void getUserInfoResultCallUnity(boolean isSuccess, String data) {
        String info;
        if (isSuccess) {
            info = data + SecretDecoder.decryptBase64(new byte[]{}, 160);
        } else {
            info = data + LogBinding.decryptString(new byte[]{}, 209);
        }
        LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 211), LogBinding.decryptString(new byte[]{}, 101) + info);
        UnityPlayer.UnitySendMessage(SecretDecoder.decryptBase64(new byte[]{}, 208), SecretDecoder.decryptBase64(new byte[]{}, 43), info);
    }

    public void reportBalance(final int status, final int level) {
        AdManager.getInstance().reportBalance(status, level);

    }

    public void reportIntegral(final String callbackGuid) {
        AdManager.getInstance().reportIntegral(callbackGuid);
    }

    public void openWxCustomerResultCallUnity(String code, String data) {
        String result = code + LogBinding.decryptString(new byte[]{}, 207) + data;
        LogUtils.logInfo(SecretDecoder.decryptBase64(new byte[]{}, 9), SecretDecoder.decryptBase64(new byte[]{}, 239) + result);
        UnityPlayer.UnitySendMessage(LogBinding.decryptString(new byte[]{}, 200), SecretDecoder.decryptBase64(new byte[]{}, 4), result);
    }

    /**
     * Body is level, '#', a status constant and '#', data; code 0 chooses one constant and any
     * other value the other. For example level 3, code 0 and data x gives 3, '#', the code-0
     * constant, '#', x.
     */
    public void reportUserDataCallUnity(String level, int code, String data) {
        LogUtils.logDebugMessage(TAG, data);
        String info = code == 0 ? SecretDecoder.decryptBase64(new byte[]{}, 112) : LogBinding.decryptString(new byte[]{}, 190);
        String result = level + "#" + info + "#" + data;
        UnityPlayer.UnitySendMessage(SecretDecoder.decryptBase64(new byte[]{}, 21), LogBinding.decryptString(new byte[]{}, 137), result);
    }

    public void openUrl(String url) {
        MainThreadUtil.runOnMainThread(new OpenUrlTask(url));
    }

    public void showToast(String msg) {
        MainThreadUtil.runOnMainThread(new ShowToastTask(msg));
    }

    public void reportAbTestAction(final String labelname) {
        AdManager.getInstance().reportAbTestAction(labelname);

    }

    public String getConfigValue(String key) {

        return AdManager.getInstance().getConfigValue(key);

    }

    /**
     * Body is score, separator, callbackGuid, which lets the game match the reply to the request
     * that carried the guid.
     */
    public void requestIntegralDataCallUnity(String score, String callbackGuid) {

        String data = score + LogBinding.decryptString(new byte[]{}, 232) + callbackGuid;
        UnityPlayer.UnitySendMessage(SecretDecoder.decryptBase64(new byte[]{}, 2), SecretDecoder.decryptBase64(new byte[]{}, 213), data);
    }

    public void pullLaunchAppList(final String callbackGuid) {
        AdManager.getInstance().pullLaunchAppList(callbackGuid);

    }

    public void cashMoney(final int amount, final String res, final String product_name, final float rmb, final int callbackGuid) {
        AdManager.getInstance().cashMoney(amount, res, product_name, rmb, callbackGuid);
    }

    /**
     * Body joins the success text, data and callbackGuid with two separators, in that order.
     */
    public void requestCDKeyCallUnity(String isSucc, String data, String callbackGuid) {

        UnityPlayer.UnitySendMessage(SecretDecoder.decryptBase64(new byte[]{}, 160), SecretDecoder.decryptBase64(new byte[]{}, 254), isSucc + SecretDecoder.decryptBase64(new byte[]{}, 69) + data + SecretDecoder.decryptBase64(new byte[]{}, 227) + callbackGuid);
    }

    public void useCDKey(String CDKey) {
        AdManager.getInstance().useCDKey(CDKey);

    }

    public boolean CDKeyIsSupport(){
       return AdManager.getInstance().CDKeyIsSupport();
    }

    public void setAccountId(String id){
        AdManager.getInstance().setAccountId(id);
    }

    public String getCustomSwitch(String key) {

        return AdManager.getInstance().getCustomSwitch(key);

    }

    /**
     * Order in the body is res first, then state, then error, which differs from the parameter
     * order.
     */
    public void requestCashInfoCallUnity(int state, int error, String res) {

        UnityPlayer.UnitySendMessage(LogBinding.decryptString(new byte[]{}, 78), SecretDecoder.decryptBase64(new byte[]{}, 103), res + SecretDecoder.decryptBase64(new byte[]{}, 88) + state + SecretDecoder.decryptBase64(new byte[]{}, 16) + error);
    }

    public void getAccountInfo() {

        AdManager.getInstance().getAccountInfo();
    }

    public void getAccountLevel() {
        AdManager.getInstance().getAccountLevel();
    }

    /**
     * Static, so it can be called without an activity reference; it still goes through the
     * AdManager singleton.
     */
    public static void contentLayoutMoveUp() {
        AdManager.getInstance().contentLayoutMoveUp();
    }

    public void closeAutoPos(String pos) {
        AdManager.getInstance().closeAutoPos(pos);
    }

    public boolean isAdTypeExist(String type) {
        return AdManager.getInstance().isAdTypeExist(type);
    }

    public void downloadApp(String pfid) {
        AdManager.getInstance().downloadApp(pfid);
    }


    /**
     * Like loginResultCallUnity, Unity sees one of two constants rather than the boolean.
     */
    public void requestPushInfoCallUnity(boolean isSuc) {
        String result = isSuc ? SecretDecoder.decryptBase64(new byte[]{}, 136) : LogBinding.decryptString(new byte[]{}, 163);

        UnityPlayer.UnitySendMessage(LogBinding.decryptString(new byte[]{}, 135), LogBinding.decryptString(new byte[]{}, 52), result);
    }

    /**
     * Sends an empty body; the message itself is the request for the game to report its scene
     * name.
     */
    public void requestGetSceneNameCallUnity() {

        UnityPlayer.UnitySendMessage(SecretDecoder.decryptBase64(new byte[]{}, 135), SecretDecoder.decryptBase64(new byte[]{}, 251), "");
    }

    /**
     * Also sends an empty body, as a prompt to the game to supply node info.
     */
    public void requestGetNodeInfoCallUnity() {

        LogUtils.logDebug(LogBinding.decryptString(new byte[]{}, 247), LogBinding.decryptString(new byte[]{}, 121));
        UnityPlayer.UnitySendMessage(LogBinding.decryptString(new byte[]{}, 160), LogBinding.decryptString(new byte[]{}, 170), "");
    }

    public void openDB() {
        AdManager.getInstance().openDB();
    }

    public void TJPay(double cost, double virtualCash, int payType) {
        AdManager.getInstance().TJPay(cost, virtualCash, payType);
    }

    /**
     * String amounts are parsed here; a null or non-numeric value throws from Double.parseDouble
     * to the caller and nothing reaches AdManager.
     */
    public void TJPay(String cost, String virtualCash, int payType) {
        AdManager.getInstance().TJPay(Double.parseDouble(cost), Double.parseDouble(virtualCash), payType);
    }

    public void requestNetCashInfoCallUnity(int state, String error, String res) {

        // Body is state, error and res joined by the same separator constant twice.
        UnityPlayer.UnitySendMessage(SecretDecoder.decryptBase64(new byte[]{}, 13), SecretDecoder.decryptBase64(new byte[]{}, 143), state + LogBinding.decryptString(new byte[]{}, 112) + error + LogBinding.decryptString(new byte[]{}, 112) + res);
    }

    public void requestHbGroupInfoCallUnity(int hbStatus, String hbTotalAmount, String hbAmount) {

        // Body is status, total amount and amount with two different separators;
        // requestInviteInfoCallUnity builds the same shape with its own constants and target.
        UnityPlayer.UnitySendMessage(LogBinding.decryptString(new byte[]{}, 32), SecretDecoder.decryptBase64(new byte[]{}, 193), hbStatus + SecretDecoder.decryptBase64(new byte[]{}, 82) + hbTotalAmount + LogBinding.decryptString(new byte[]{}, 156) + hbAmount);
    }

    public void requestInviteInfoCallUnity(int hbStatus, String hbTotalAmount, String hbAmount) {

        UnityPlayer.UnitySendMessage(LogBinding.decryptString(new byte[]{}, 228), LogBinding.decryptString(new byte[]{}, 187), hbStatus + SecretDecoder.decryptBase64(new byte[]{}, 204) + hbTotalAmount + LogBinding.decryptString(new byte[]{}, 74) + hbAmount);
    }

    public void pvpLogin(String s, String callGuid, String nickName) {
        AdManager.getInstance().pvpLogin(s, callGuid, nickName);
    }

    public void pvpTicketReport(int callGuid, int ticketType){
        AdManager.getInstance().pvpTicketReport(callGuid, ticketType);
    }

    //pvp微信账号绑定
    public void pvpBindWX(String wxName, String wxCode, String callGuid){
        AdManager.getInstance().pvpBindWX(wxName, wxCode, callGuid);
    }
    //pvp获取提现列表
    public void pvpWithDrawList(int type, int callGuid){
        AdManager.getInstance().pvpWithDrawList(type, callGuid);
    }

    //pvp提现申请
    public void pvpWithDraw(String reqData){
        AdManager.getInstance().pvpWithDraw(reqData);
    }

    public void pvpAdReport(int callGuid){
        AdManager.getInstance().pvpAdReport(callGuid);
    }

    //pvp上报游戏开始
    public void pvpGameStart(String userId){
        AdManager.getInstance().pvpGameStart(userId);
    }

    //pvp游戏奖励领取
    public void pvpReceiveAward(String userId){
        AdManager.getInstance().pvpReceiveAward(userId);
    }


    /**
     * Logs code and data separately, then sends them to Unity joined by a separator.
     */
    public void boxCallUnity(int code, String data) {

        LogUtils.logInfo(TAG, LogBinding.decryptString(new byte[]{}, 143) + code);
        LogUtils.logInfo(TAG, SecretDecoder.decryptBase64(new byte[]{}, 187) + data);
        UnityPlayer.UnitySendMessage(LogBinding.decryptString(new byte[]{}, 46), LogBinding.decryptString(new byte[]{}, 89), code + LogBinding.decryptString(new byte[]{}, 54) + data);
    }

    public void setTrackArtifact(String jsonstring) {
        AdManager.getInstance().setTrackArtifact(jsonstring);
    }

    public void openClientCenter(String jsonstring, String url_user_id, boolean wxLoginSucc) {
        AdManager.getInstance().openClientCenter(jsonstring, url_user_id, wxLoginSucc);
    }

    public void requestSurveyCallUnity(String code, String json) {

        UnityPlayer.UnitySendMessage(LogBinding.decryptString(new byte[]{}, 23), LogBinding.decryptString(new byte[]{}, 129), code + LogBinding.decryptString(new byte[]{}, 74) + json);
    }

    public void requestApkUpdateCallUnity(String isNeedUpdate) {

        UnityPlayer.UnitySendMessage(LogBinding.decryptString(new byte[]{}, 89), LogBinding.decryptString(new byte[]{}, 212), isNeedUpdate);
    }

    public void requestGameParamCallUnity(String key, int isSucc) {
        // Only isSucc reaches Unity, turned into text by the empty-string concatenation.
        UnityPlayer.UnitySendMessage(SecretDecoder.decryptBase64(new byte[]{}, 10), SecretDecoder.decryptBase64(new byte[]{}, 76), "" + isSucc);
    }

    public void requestQuestionCallUnity(String code, String json) {

        UnityPlayer.UnitySendMessage(LogBinding.decryptString(new byte[]{}, 232), LogBinding.decryptString(new byte[]{}, 119), code + LogBinding.decryptString(new byte[]{}, 37) + json);
    }

    /**
     * Uses the gameManager field, not getInstance, so it throws a NullPointerException if called
     * before init has run.
     */
    public boolean isExistModule(String className) {
        return gameManager.isExistModule(className);
    }

    public boolean isSupportExit() {
        return AdManager.getInstance().isSupportExit();
    }


    public String getScreenSafeRect() {
        return AdManager.getInstance().getScreenSafeRect();
    }

    public void getReportUserData() {
        AdManager.getInstance().getReportUserData();
    }

    public String getDefaultFeeInfo() {
        return AdManager.getInstance().getDefaultFeeInfo();
    }

    public String getFeeInfoByType(int type) {
        return AdManager.getInstance().getFeeInfoByType(type);
    }

    public void ohayooSetInitCallback() {
        // Forwards five empty strings; the five-argument ohayooInitCallBack passes real values for
        // the codes that need them.
        AdManager.getInstance().ohayooSetInitCallback("", "", "", "", "");
    }

    public void getIntegralData() {
        AdManager.getInstance().getIntegralData();
    }

    /**
     * The notification arguments are captured in a task and scheduled on the main thread.
     */
    public void notifyNotification(int timeMS, String content, long cid, int needSound, HashMap<String, String> params) {
        MainThreadUtil.runOnMainThread(new NotificationTask(timeMS, content, cid, needSound, params));
    }

    public void kafkaReport(int type, String data) {
        AdManager.getInstance().kafkaReport(type, data);
    }

    public String getHostUrl(String host, String ur) {
        return AdManager.getInstance().getHostUrl(host, ur);
    }

    public void setDebug(boolean isDebug) {
        AdManager.getInstance().setDebug(isDebug);
    }

    public void exposure(String methodName, String jsonMsg) {
        AdManager.getInstance().exposure(methodName, jsonMsg);
    }

    //显示提示框：标题，内容
    public void showTipDialog(String title, String content) {
        // Passes this activity into the task so the dialog has an owner; the task runs on the main
        // thread.
        MainThreadUtil.runOnMainThread(new TipDialogTask(this, title, content));
    }

    public void showPayFailDialog() {
        AdManager.getInstance().showPayFailDialog();
    }

    public void reportUserGameInfo(String openId, String webChatNo, int gender, String name, String headImg, String token, int vip, int level, String score) {
        AdManager.getInstance().reportUserGameInfo(openId, webChatNo, gender, name, headImg, token, vip, level, score);
    }

    public void openAppraise() {
        MainThreadUtil.runOnMainThread(new OpenAppraiseTask());
    }


    public void openFeedback() {
        // Anonymous Runnable so the feedback screen opens on the main thread; the other overloads
        // do the same through named task classes.
        MainThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openFeedback();
            }
        });
    }

    public void openFeedback(String title) {
        MainThreadUtil.runOnMainThread(new FeedbackTask(title));
    }

    public void openFeedback(String data1, String data2) {
        MainThreadUtil.runOnMainThread(new ContactFeedbackTask(data1, data2));
    }

    public void applicationExit() {
        // Exit runs on the main thread; the exit callback set in onCreate destroys the Unity
        // player when AdManager invokes it.
        MainThreadUtil.runOnMainThread(new AppExitTask());
    }

    public void openAd(String data1) {
        MainThreadUtil.runOnMainThread(new OpenAdIdTask(data1));
    }

    public void openAd(String data1, int data2, int data3, int data4, int data5) {
        MainThreadUtil.runOnMainThread(new OpenAdTask(data1, data2, data3, data4, data5));
    }

    public void openYsAd(String data1, int data2, int data3, int data4, int data5) {
        MainThreadUtil.runOnMainThread(new OpenYsAdTask(data1, data2, data4, data5));
    }

    /**
     * The six-int overload chooses the limit-size task, which receives all six values.
     */
    public void openYsAd(String data1, int data2, int data3, int data4, int data5, int data6) {
        MainThreadUtil.runOnMainThread(new OpenYsAdLimitSizeTask(data1, data2, data3, data4, data5, data6));
    }

    public void showYXDebugDialog() {
        // Opens the debug screen through ActivityLauncher, which init registered with this
        // activity.
        ActivityLauncher.getInstance().launch();
    }

    public void openMarket(String data1) {
        MainThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openMarket(data1);
            }
        });
    }

    public void closeAd(String data1) {
        MainThreadUtil.runOnMainThread(new CloseAdTask(data1));
    }

    public void registerBoxCallback(BoxAdListener callback) {
        AdManager.getInstance().registerBoxCallback(callback);
    }

    public void setLogFlag(boolean isFlag) {
        AdManager.getInstance().setLogFlag(isFlag);
    }

    public void shockPhone() {
        AdManager.getInstance().shockPhone();
    }

    public void shockPhoneTime(long time) {
        AdManager.getInstance().shockPhoneTime(time);
    }

    public void openPrivacyPolicy() {
        MainThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openPrivacyPolicy();
            }
        });
    }

    public void openActivityNotice() {
        MainThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openActivityNotice();
            }
        });
    }



    public void openUserAgreementByWeb() {
        MainThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public void getWeChatInfo(int type) {
        AdManager.getInstance().getWeChatInfo(type);
    }

    public void getProdouctData() {
        AdManager.getInstance().getProdouctData();
    }

    public void getOrderData(String json) {
        AdManager.getInstance().getOrderData(json);
    }

    public int authState() {
        return AdManager.getInstance().authState();
    }

    public void initGameConfig(int type) {
        AdManager.getInstance().initGameConfig(type);
    }

    public void getDhmInfo(String name) {
        AdManager.getInstance().getDhmInfo(name);
    }

    public String getAssetsFileData(String filePath) {
        return AdManager.getInstance().getAssetsFileData(filePath);
    }

    public void requestAliyunOSSCallUnity(String jsonStr, boolean isSuc) {
        UnityPlayer.UnitySendMessage(LogBinding.decryptString(new byte[]{}, 31), LogBinding.decryptString(new byte[]{}, 245), isSuc + LogBinding.decryptString(new byte[]{}, 151) + jsonStr);
    }

    public void openNewIntegralActivity(String callbackGuid) {
        AdManager.getInstance().openNewIntegralActivity(callbackGuid);
    }

    public void openNewIntegralActivityV3(String callbackGuid) {
        AdManager.getInstance().openNewIntegralActivityV3(callbackGuid);
    }

    public void openIntegralActivity() {
        AdManager.getInstance().openIntegralActivity();
    }

    public void setDomainType(int payType) {
        AdManager.getInstance().setDomainType(payType);
    }

    public void openUserAgreement() {
        MainThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openUserAgreement();
            }
        });
    }

    public void openUserAgreementNoCompany() {
        MainThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    public void openAuth() {
        AdManager.getInstance().openAuth();
    }

    public void getProdouctDataV3() {
        AdManager.getInstance().getProdouctDataV3();
    }


    /**
     * Page start and end events are queued on the main thread, so their order follows the order of
     * the calls.
     */
    public void onPageStart(String page) {
        MainThreadUtil.runOnMainThread(new PageStartTask(page));
    }

    public void onPageEnd(String page) {
        MainThreadUtil.runOnMainThread(new PageEndTask(page));
    }

    public void startLevel(String level) {
        MainThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().startLevel(level);
            }
        });
    }

    public void finishLevel(String page, String level) {
        MainThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().finishLevel(page, level);
            }
        });
    }

    public void failLevel(String page, String level) {
        MainThreadUtil.runOnMainThread(new FailLevelTask(page, level));
    }

    public String getLanguage() {
        return AdManager.getInstance().getLanguage();
    }

    public String getAutoNodeInfo() {
        return AdManager.getInstance().getAutoNodeInfo();
    }

    public void requestPvpInfoCallUnity(int requestCallGuid, String code, String res) {
        UnityPlayer.UnitySendMessage(SecretDecoder.decryptBase64(new byte[]{}, 66), SecretDecoder.decryptBase64(new byte[]{}, 77), requestCallGuid + SecretDecoder.decryptBase64(new byte[]{}, 136) + code + SecretDecoder.decryptBase64(new byte[]{}, 170) + res);
    }

    /**
     * super is not called, so the default back behaviour of finishing the activity does not
     * happen; the press only triggers the bridge's onInit, and the shared lifecycle decides what
     * follows.
     */
    @Override
    public void onBackPressed() {
        GAME_LIFECYCLE.onInit();
    }


    public void openRank() {

        MainThreadUtil.runOnMainThread(new OpenRankTask());
    }

    /**
     * Removes only the first entry equal to payId. remove(int) on this list removes by index,
     * which is why the loop breaks right after it; continuing would skip the element that shifts
     * into index i. An id that is not present leaves the list unchanged.
     */
    public void ClearPayList(int payId) {
        for (int i = 0; i < payList.size(); i++) {
            if (payList.get(i).intValue() == payId) {
                payList.remove(i);
                break;
            }
        }
    }

    /**
     * Matches by substring against GoodsId, separator, orderId text, so the first entry containing
     * tradeId is removed: with entries for orders 142 and 42, passing 42 removes whichever comes
     * first.
     */
    public void ClearTradeIdList(String tradeId) {
        for (int i = 0; i < tradeList.size(); i++) {
            if (tradeList.get(i).contains(tradeId)) {
                tradeList.remove(i);
                break;
            }
        }
    }

    /**
     * Same first-substring-match removal as ClearTradeIdList, applied to entries that also carry
     * the trade id.
     */
    public void ClearTradeInfoList(String tradeId) {
        for (int i = 0; i < tradeInfoList.size(); i++) {
            if (tradeInfoList.get(i).contains(tradeId)) {
                tradeInfoList.remove(i);
                break;
            }
        }
    }

    /**
     * Returns a copy, so the game can hold the array while the list changes; each entry is logged
     * on the way.
     */
    public String[] GetLostTradeIdList() {
        String[] result = new String[tradeList.size()];
        for (int i = 0; i < tradeList.size(); i++) {
            LogUtils.logDebug(TAG, LogBinding.decryptString(new byte[]{}, 171) + tradeList.get(i));
            result[i] = tradeList.get(i);
        }
        return result;
    }

    public String[] GetLostTradeInfoList() {
        String[] result = new String[tradeInfoList.size()];
        for (int i = 0; i < tradeInfoList.size(); i++) {
            result[i] = tradeInfoList.get(i);
        }
        return result;
    }

    /**
     * Unboxes each stored id into a new int array; an empty list gives a zero-length array.
     */
    public int[] GetPayList() {
        int[] result = new int[payList.size()];
        for (int i = 0; i < payList.size(); i++) {
            result[i] = payList.get(i).intValue();
        }
        return result;
    }

    public void TJBonus(double amount, int source) {
        AdManager.getInstance().bonus(amount, source);
    }

    public void TJCustomEvent(String eventId) {
        AdManager.getInstance().TJCustomEvent(eventId);
    }

    public void TJEventValue(String eventId, HashMap<String, String> map, int value) {
        AdManager.getInstance().TJEventValue(eventId, map, value);
    }

    public void TJPayAndBuy(double cost, String item, int count, double price, int payType) {
        AdManager.getInstance().TJPayAndBuy(cost, item, count, price, payType);
    }

    /**
     * When config equals one decoded constant, nothing is forwarded to Unity; the A/B config is
     * requested again through ohayooGetAbConfig with another constant and this method returns. Any
     * other value is sent to Unity as it is.
     */
    public void abConfigCallUnity(String config) {
        LogUtils.logInfo(TAG, LogBinding.decryptString(new byte[]{}, 10) + config);
        if (config.equals(LogBinding.decryptString(new byte[]{}, 185))) {
            LogUtils.logInfo(TAG, SecretDecoder.decryptBase64(new byte[]{}, 97));
            ohayooGetAbConfig(SecretDecoder.decryptBase64(new byte[]{}, 59));
            return;
        }
        UnityPlayer.UnitySendMessage(SecretDecoder.decryptBase64(new byte[]{}, 36), SecretDecoder.decryptBase64(new byte[]{}, 50), config);
    }

    /**
     * Logs code and data, then sends them joined by a separator.
     */
    public void coolSplashCallUnity(String code, String data) {
        LogUtils.logDebugMessage(TAG, SecretDecoder.decryptBase64(new byte[]{}, 93) + code + SecretDecoder.decryptBase64(new byte[]{}, 248) + data);
        UnityPlayer.UnitySendMessage(SecretDecoder.decryptBase64(new byte[]{}, 242), LogBinding.decryptString(new byte[]{}, 227), code + SecretDecoder.decryptBase64(new byte[]{}, 57) + data);
    }

    /**
     * AdManager sees every touch before normal dispatch, and the return value stays whatever the
     * Unity activity's dispatch returns, so observing touches does not consume them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        AdManager.getInstance().dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    // Routes SDK results posted on the event bus to the matching Unity callback
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(CodedArgs codedArgs) {
        // args must match the code's expected layout in count and type: a wrong type throws
        // ClassCastException and a short array throws ArrayIndexOutOfBoundsException, both on the
        // main thread. Boolean and Integer arguments are unboxed, so a null there throws as well.
        // Codes not listed, such as 10 and 19, fall to default and are ignored.
        if (codedArgs != null) {
            Object[] args = codedArgs.getArgs();
            switch (codedArgs.getCode()) {
                case 0:
                    loginResultCallUnity((Boolean) args[0]);
                    return;
                // Codes 1 and 2 share one handler, so both report user info the same way.
                case 1:
                case 2:
                    getUserInfoResultCallUnity((Boolean) args[0], (String) args[1]);
                    return;
                case 3:
                    requestPushInfoCallUnity((Boolean) args[0]);
                    return;
                case 4:
                    requestGameParamCallUnity((String) args[0], (Integer) args[1]);
                    return;
                case 5:
                    requestCashInfoCallUnity((Integer) args[0], (Integer) args[1], (String) args[2]);
                    return;
                case 6:
                    requestIntegralDataCallUnity((String) args[0], (String) args[1]);
                    return;
                case 7:
                    requestNetCashInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    return;
                case 8:
                    requestInviteInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    return;
                case 9:
                    requestGetSceneNameCallUnity();
                    return;
                case 11:
                    PayResultCallUnity((String) args[0], (String) args[1], (String) args[2], (String) args[3]);
                    return;
                case 12:
                    requestHbGroupInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    return;
                case 13:
                    requestQuestionCallUnity((String) args[0], (String) args[1]);
                    return;
                case 14:
                    requestCDKeyCallUnity((String) args[0], (String) args[1], (String) args[2]);
                    return;
                case 15:
                    requestPvpInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    return;
                case 16:
                    requestSurveyCallUnity((String) args[0], (String) args[1]);
                    return;
                case 17:
                    requestApkUpdateCallUnity((String) args[0]);
                    return;
                case 18:
                    requestGetNodeInfoCallUnity();
                    return;
                case 20:
                    onAdStart((Boolean) args[0], (String) args[1]);
                    return;
                case 21:
                    msgAdResultCall((String) args[0]);
                    return;
                case 22:
                    openWxCustomerResultCallUnity((String) args[0], (String) args[1]);
                    return;
                case 23:
                    reportUserDataCallUnity((String) args[0], (Integer) args[1], (String) args[2]);
                    return;
                case 24:
                    authCertifyCallUnity((String) args[0]);
                    return;
                case 25:
                    coolSplashCallUnity((String) args[0], (String) args[1]);
                    return;
                case 26:
                    unshippedCallUnity((String) args[0], (String) args[1]);
                    return;
                case 27:
                    questionnaireUnity((Boolean) args[0]);
                    return;
                case 28:
                    accountLevelUnity((String) args[0]);
                    return;
                // Code 29 breaks out of the switch rather than returning, so it reaches the
                // accountLevelUnity call after the switch and behaves like code 28.
                case 29:
                    break;
                case 30:
                    abConfigCallUnity((String) args[0]);
                    return;
                // Selects how many values to pass on. When args[0] equals either of the first two
                // constants, all five arguments go through; when it equals either of the next two,
                // only the first three go and the last two are empty strings; any other code also
                // passes all five. Only the second pair tolerates args with just three entries.
                case 31:
                    {
                        String code = (String) args[0];
                        if (!code.equals(SecretDecoder.decryptBase64(new byte[]{}, 144))
                                && !code.equals(LogBinding.decryptString(new byte[]{}, 247))) {
                            if (!code.equals(LogBinding.decryptString(new byte[]{}, 88))
                                    && !code.equals(SecretDecoder.decryptBase64(new byte[]{}, 102))) {
                                ohayooInitCallBack((String) args[0], (String) args[1], (String) args[2], (String) args[3],
                                        (String) args[4]);
                                return;
                            }
                            ohayooInitCallBack((String) args[0], (String) args[1], (String) args[2], "", "");
                            return;
                        }
                        ohayooInitCallBack((String) args[0], (String) args[1], (String) args[2], (String) args[3],
                                (String) args[4]);
                        return;
                    }
                case 32:
                    boxCallUnity((Integer) args[0], (String) args[1]);
                    return;
                case 33:
                    requestAliyunOSSCallUnity((String) args[0], (Boolean) args[1]);
                    return;
                default:
                    return;
            }
            // Only code 29 gets here, since every other case returns.
            accountLevelUnity((String) args[0]);
        }
    }

    /**
     * Operation code 1001 is passed ahead of the caller's values; gameSystemQuery uses the same
     * AdManager method with 1002.
     */
    public void gameSystemLogin(String data1, String data2, String data3, String data4, int data5, int data6, int data7, int data8,
            HashMap<String, String> map, String data9, String data10, String data11) {
        AdManager.getInstance().gameSystemLogin(1001, data1, data2, data3, data4, data5, data6, data7, data8, map, data9, data10, data11);
    }

    public void gameSystemQuery(String data1, String data2, String data3, String data4, int data5, int data6, int data7, int data8,
            HashMap<String, String> map, String data9, String data10, String data11) {
        AdManager.getInstance().gameSystemLogin(1002, data1, data2, data3, data4, data5, data6, data7, data8, map, data9, data10, data11);
    }

    /**
     * Operation code 2001 goes in front of the caller's arguments.
     */
    public void gameSystemReport(String data1, int data2, int data3, int data4, HashMap<String, String> map, String data5, String data6) {
        AdManager.getInstance().gameSystemReport(2001, data1, data2, data3, data4, map, data5, data6);
    }

    public String getDefaultFeeItem(int type) {
        return AdManager.getInstance().getDefaultFeeItem(type);
    }

    public String getFeeItemByTypeAndId(int type, int id) {
        return AdManager.getInstance().getFeeItemByTypeAndId(type, id);
    }

    /**
     * Must run before any method that reads the gameManager field. Registers this activity with
     * ActivityLauncher, stores the AdManager singleton, gives it this activity as context, then
     * subscribes it to the shared lifecycle so it receives the events GAME_LIFECYCLE relays.
     */
    public void init() {
        ActivityLauncher.getInstance().register(this);
        (gameManager = AdManager.getInstance()).initContext(this);
        GAME_LIFECYCLE.getLifecycle().addObserver(gameManager);
    }

    public void netCashGetRequireWithDraw(String data1, String data2, int amount) {
        AdManager.getInstance().netCashGetRequireWithDraw(data1, data2, amount);
    }

    public void netCashLimitWithdraw(int type, float amount) {
        // The data argument is a decoded constant here; the three-argument overload lets the
        // caller supply it.
        AdManager.getInstance().netCashLimitWithdraw(SecretDecoder.decryptBase64(new byte[]{}, 41), type, amount);
    }

    public void netCashWithdraw(int type, float amount) {
        AdManager.getInstance().netCashWithdraw(LogBinding.decryptString(new byte[]{}, 245), type, amount);
    }

    /**
     * Dispatches on codes. The first two codes are logged and forwarded to
     * AdManager.ohayooSetInitCallback with all five values. The third sends site and token to
     * Unity, joined by a separator. The fourth sends site, token, tApi and brandName with three
     * separators. Any other code is logged and sent to Unity on its own. codes must not be null,
     * since equals is called on it.
     */
    public void ohayooInitCallBack(String codes, String site, String token, String tApi, String brandName) {
        LogUtils.logInfo(TAG, LogBinding.decryptString(new byte[]{}, 6) + codes);
        if (codes.equals(SecretDecoder.decryptBase64(new byte[]{}, 1))) {
            LogUtils.logInfo(TAG, LogBinding.decryptString(new byte[]{}, 184));
            LogUtils.logInfo(TAG, LogBinding.decryptString(new byte[]{}, 200) + site);
            LogUtils.logInfo(TAG, LogBinding.decryptString(new byte[]{}, 66) + token);
            LogUtils.logInfo(TAG, LogBinding.decryptString(new byte[]{}, 230) + token);
            LogUtils.logInfo(TAG, LogBinding.decryptString(new byte[]{}, 101) + token);
            AdManager.getInstance().ohayooSetInitCallback(codes, site, token, tApi, brandName);
        } else if (codes.equals(LogBinding.decryptString(new byte[]{}, 106))) {
            LogUtils.logInfo(TAG, SecretDecoder.decryptBase64(new byte[]{}, 46));
            LogUtils.logInfo(TAG, SecretDecoder.decryptBase64(new byte[]{}, 48) + site);
            LogUtils.logInfo(TAG, LogBinding.decryptString(new byte[]{}, 87) + token);
            AdManager.getInstance().ohayooSetInitCallback(codes, site, token, tApi, brandName);
        } else if (codes.equals(LogBinding.decryptString(new byte[]{}, 108))) {
            LogUtils.logInfo(TAG, LogBinding.decryptString(new byte[]{}, 50));
            UnityPlayer.UnitySendMessage(SecretDecoder.decryptBase64(new byte[]{}, 119), LogBinding.decryptString(new byte[]{}, 210),
                    site + LogBinding.decryptString(new byte[]{}, 12) + token);
        } else if (codes.equals(LogBinding.decryptString(new byte[]{}, 120))) {
            LogUtils.logInfo(TAG, SecretDecoder.decryptBase64(new byte[]{}, 40));
            UnityPlayer.UnitySendMessage(SecretDecoder.decryptBase64(new byte[]{}, 199), SecretDecoder.decryptBase64(new byte[]{}, 168),
                    site + SecretDecoder.decryptBase64(new byte[]{}, 36) + token
                    + SecretDecoder.decryptBase64(new byte[]{}, 237) + tApi
                    + LogBinding.decryptString(new byte[]{}, 43) + brandName);
        } else {
            LogUtils.logInfo(TAG, SecretDecoder.decryptBase64(new byte[]{}, 64));
            UnityPlayer.UnitySendMessage(SecretDecoder.decryptBase64(new byte[]{}, 136), SecretDecoder.decryptBase64(new byte[]{}, 35), codes);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        GAME_LIFECYCLE.onActivityResult(this, requestCode, resultCode, intent);
    }

    /**
     * Analytics hooks are static and may be unset; each is null-checked and called after the Unity
     * activity has handled the change.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        ConfigChangeHook configChangeHook = Analytics.configChangeHook;
        if (configChangeHook != null) {
            configChangeHook.onConfigurationChanged();
        }
        ScreenChangeHook screenChangeHook = Analytics.screenChangeHook;
        if (screenChangeHook != null) {
            screenChangeHook.onConfigurationChanged();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The requested orientation comes from AdConfigManager and is set before super.onCreate so
        // the Unity player starts in it; any failure keeps the default.
        try {
            setRequestedOrientation(AdConfigManager.getInstance().getPageCount());
        } catch (Exception ignored) {}
        clickStartTime = 0L;
        clickTime = 0;
        // super.onCreate creates the Unity player. EventBus registration and init come after it,
        // so result events and gameManager reads only happen once the player exists.
        super.onCreate(bundle);
        EventBus.getDefault().register(this);
        init();
        // The bridge gets onCreate after init has added the manager as an observer, so the manager
        // sees the creation event.
        GAME_LIFECYCLE.onCreate(bundle, this);
        try {
            // The update dialog gets a copy of the config map, and a failure there is only logged
            // so it cannot stop creation.
            UpdateDialogHelper.sharedInstance().handleConfig(new HashMap<>(AdConfigManager.getInstance().getConfigMap()), this, true);
        } catch (Exception e) {
            LogUtils.logDebug(TAG, String.valueOf(e));
        }
        try {
            if (AdConfigManager.getInstance().isHideNav()) {
                hideUpdateWin();
            }
            boolean forceUpdate = AdConfigManager.getInstance().forceLoad;
            if (forceUpdate) {
                AdManager.getInstance().setForceUpdate(forceUpdate);
            }
        } catch (Exception ignored) {}
        // When AdManager decides the app should exit, the callback destroys the Unity player
        // through the mUnityPlayer field inherited from UnityPlayerActivity.
        AdManager.getInstance().setExitCallBack(new ExitCallback() {
            @Override
            public void exit() {
                LogUtils.logDebug(UnityHostActivity.this.TAG, LogBinding.decryptString(new byte[]{}, 19));
                UnityHostActivity.this.mUnityPlayer.destroy();
            }
        });
        // Adds the hidden tap area last so it lies above the Unity content.
        test();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters before the bridge and lifecycle teardown, so no EventBus message reaches
        // this instance after it is destroyed.
        EventBus.getDefault().unregister(this);
        ActivityLifecycleBridge bridge = GAME_LIFECYCLE;
        bridge.onDestroy(this);
        // Because GAME_LIFECYCLE is static, the manager would otherwise stay subscribed past this
        // activity; the next instance's init subscribes it again.
        bridge.getLifecycle().removeObserver(gameManager);
    }

    /**
     * While keys are disabled, key events return false without reaching the Unity activity, so the
     * game never sees them; onKeyUp applies the same gate.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GAME_LIFECYCLE.onNewIntent(this, intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keys are switched off the moment the activity pauses, before the bridge hears about the
        // pause.
        gameManager.setKeyEnable(false, 0L);
        GAME_LIFECYCLE.onPause(this);
    }

    /**
     * A request code other than 1 is reported with summary 3 and returns without calling super.
     * For code 1 on API 23 or newer, the result is 0 when no grant equals -1, which is
     * PackageManager.PERMISSION_DENIED. Otherwise it is 1 when the first permission should not
     * show a rationale, and 2 when it should. For example grants 0 and -1 with no rationale for
     * the first permission give 1. Below API 23, code 1 sends nothing to Unity and only calls
     * super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 1) {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        }
        if (requestCode == 1 && Build.VERSION.SDK_INT >= 23) {
            int denied = 0;
            // Scans every result rather than stopping at the first denial; only whether any were
            // denied matters.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == -1) {
                    denied = 1;
                }
            }
            if (denied == 0) {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
            } else if (!shouldShowRequestPermissionRationale(permissions[0])) {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
            } else {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        // Restores the key state that AdManager reports through isKey, with 600L where pause uses
        // 0L, then relays resume to the bridge.
        super.onResume();
        AdManager gameManager = this.gameManager;
        gameManager.setKeyEnable(gameManager.isKey(), 600L);
        GAME_LIFECYCLE.onResume(this);
        // Calls the focus handler directly so the bridge and Unity get a focus-true event on
        // resume without waiting for the system's own focus callback.
        onWindowFocusChanged(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        GAME_LIFECYCLE.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        GAME_LIFECYCLE.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Every focus change, including the one forced in onResume, is relayed to the shared
        // lifecycle.
        GAME_LIFECYCLE.onFocusChanged(hasFocus);
        LogUtils.logDebug(TAG, LogBinding.decryptString(new byte[]{}, 46));
    }

    public void openWxCustomer(String data1, String data2) {
        AdManager.getInstance().openWxCustomer(data1, data2, new JsonResultHandler());
    }

    /**
     * Orders from the game are placed on the main thread through a task per overload; each task
     * carries the caller's values unchanged.
     */
    public void orderPay(int data1) {
        MainThreadUtil.runOnMainThread(new TypeOnlyPayTask(data1));
    }

    public void orderPayWithType(int data1, int data2, int data3, String data4) {
        MainThreadUtil.runOnMainThread(new OrderPayWithTypeTask(data1, data2, data3, data4));
    }

    /**
     * The boolean is sent as its text, through the empty-string concatenation.
     */
    public void questionnaireUnity(boolean result) {
        LogUtils.logDebugMessage(TAG, SecretDecoder.decryptBase64(new byte[]{}, 74) + result);
        UnityPlayer.UnitySendMessage(LogBinding.decryptString(new byte[]{}, 143), LogBinding.decryptString(new byte[]{}, 45), "" + result);
    }

    public void setGameSystemUrl(String url) {
        // Supplies a decoded constant as the second argument; the two-argument overload lets the
        // caller choose it.
        AdManager.getInstance().setGameSystemUrl(url, LogBinding.decryptString(new byte[]{}, 1));
    }

    // Adds an invisible tap area; five taps within two seconds invoke a configured class by reflection
    public void test() {
        // Builds a transparent FrameLayout pinned to the top-right corner. Taps are counted
        // against a two-second window that starts at the first tap and does not slide. Taps at 0,
        // 400, 800, 1200 and 1600 ms fire on the fifth, but a fifth tap at 2100 ms starts a new
        // window with the count at 1. On firing, a class name and a method name are read from
        // MmkvStore, the class is built with its no-argument constructor, and the named public
        // method taking an Activity is called with this activity.
        View view = new FrameLayout(this);
        view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                long currentTimeMillis = System.currentTimeMillis();
                // The first tap sees clickStartTime 0, so the difference is far above 2000 and the
                // else branch opens a new window.
                if (currentTimeMillis - UnityHostActivity.this.clickStartTime < 2000L) {
                    UnityHostActivity activity = UnityHostActivity.this;
                    activity.clickTime = activity.clickTime + 1;
                    if (UnityHostActivity.this.clickTime >= 5) {
                        // Counter and start time are reset before the reflective call, so a
                        // failure there still leaves the gesture ready to be tried again.
                        UnityHostActivity.this.clickTime = 0;
                        UnityHostActivity.this.clickStartTime = 0L;
                        LogUtils.logDebug(UnityHostActivity.this.TAG, SecretDecoder.decryptBase64(new byte[]{}, 101));
                        // The default is null, so with no stored name Class.forName throws and the
                        // catch below only logs it.
                        String className = MmkvStore
                                .getString(SecretDecoder.decryptBase64(new byte[]{}, 50), null);
                        LogUtils.logDebug(UnityHostActivity.this.TAG, LogBinding.decryptString(new byte[]{}, 194) + className);
                        try {
                            Class<?> targetClass = Class.forName(className);
                            Object instance = targetClass.newInstance();
                            Class<?>[] parameterTypes = {Activity.class};
                            Object[] arguments = {UnityHostActivity.this};
                            // The method name falls back to one decoded default when the key is
                            // missing, and to another constant when the stored value is empty.
                            String methodName = MmkvStore
                                    .getString(SecretDecoder.decryptBase64(new byte[]{}, 108),
                                    SecretDecoder.decryptBase64(new byte[]{}, 142));
                            targetClass.getMethod(TextUtils.isEmpty(methodName) ? LogBinding.decryptString(new byte[]{}, 166)
                                    : methodName, parameterTypes).invoke(instance, arguments);
                        } catch (Exception e) {
                            LogUtils.logDebug(UnityHostActivity.this.TAG, SecretDecoder.decryptBase64(new byte[]{}, 70) + e.toString());
                        }
                    }
                } else {
                    UnityHostActivity.this.clickTime = 1;
                    UnityHostActivity.this.clickStartTime = currentTimeMillis;
                }
                LogUtils.logDebug(UnityHostActivity.this.TAG, LogBinding.decryptString(new byte[]{}, 128) + UnityHostActivity.this.clickTime);
            }
        });
        // 10 dp wide and 60 dp tall, converted to pixels for this screen by BannerAdHelper.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(BannerAdHelper.dpToPx(this, 10.0F),
                BannerAdHelper.dpToPx(this, 60.0F));
        // 53 is Gravity.TOP (48) combined with Gravity.RIGHT (5), so the area sits in the
        // top-right corner of the content.
        params.gravity = 53;
        addContentView(view, params);
    }

    public void unshippedCallUnity(String code, String data) {
        LogUtils.logDebugMessage(TAG, SecretDecoder.decryptBase64(new byte[]{}, 226) + code + LogBinding.decryptString(new byte[]{}, 40) + data);
        // Body starts with a constant, then code, a separator and data.
        UnityPlayer.UnitySendMessage(LogBinding.decryptString(new byte[]{}, 165), SecretDecoder.decryptBase64(new byte[]{}, 130),
                LogBinding.decryptString(new byte[]{}, 224) + code + LogBinding.decryptString(new byte[]{}, 244) + data);
    }

    public void TJBonus(String item, int count, double price, int source) {
        AdManager.getInstance().bonus(item, count, price, source);
    }

    public void TJCustomEvent(String eventId, String label) {
        AdManager.getInstance().TJCustomEvent(eventId, label);
    }

    /**
     * Parses a flat JSON object into a string map, skipping empty keys. A value of -1 selects a
     * custom event with that map; any other value is reported with the number. A null or empty
     * json reports nothing, and any parse failure is printed and dropped.
     */
    public void TJEventValue(String eventId, String json, int value) {
        try {
            if (!TextUtils.isEmpty(json)) {
                HashMap<String, String> map = new HashMap<>();
                JSONObject object = new JSONObject(json);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    String entry = object.getString(key);
                    if (!TextUtils.isEmpty(key)) {
                        map.put(key, entry);
                    }
                }
                if (value == -1) {
                    AdManager.getInstance().TJCustomEvent(eventId, map);
                } else {
                    AdManager.getInstance().TJEventValue(eventId, map, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both amounts are parsed here; a bad number throws to the caller before anything is reported.
     */
    public void TJPayAndBuy(String cost, String item, int count, String price, int payType) {
        AdManager.getInstance().TJPayAndBuy(Double.parseDouble(cost), item, count, Double.parseDouble(price), payType);
    }

    /**
     * Puts an empty string in front of the caller's values to fill the first text slot of
     * gameSystemLogin, which gameSystemRegister and the later eleven-argument overload also do.
     */
    public void gameSystemLogin(String data1, String data2, String data3, int data4, int data5, int data6, int data7,
            HashMap<String, String> map, String data8, String data9, String data10) {
        AdManager.getInstance().gameSystemLogin(1001, "", data1, data2, data3, data4, data5, data6, data7, map, data8, data9, data10);
    }

    /**
     * Operation code 1002 with the caller's values forwarded unchanged, where the map is replaced
     * by a String.
     */
    public void gameSystemQuery(String data1, String data2, String data3, String data4, int data5, int data6, int data7, int data8, String data9,
            String data10, String data11, String data12) {
        AdManager.getInstance().gameSystemLogin(1002, data1, data2, data3, data4, data5, data6, data7, data8, data9, data10, data11, data12);
    }

    public void gameSystemReport(String data1, int data2, int data3, int data4, String data5, String data6, String data7) {
        AdManager.getInstance().gameSystemReport(2001, data1, data2, data3, data4, data5, data6, data7);
    }

    public String getDefaultFeeItem(String type) {
        return AdManager.getInstance().getDefaultFeeItem(type);
    }

    public String getFeeItemByTypeAndId(int type, String id) {
        return AdManager.getInstance().getFeeItemByTypeAndId(type, id);
    }

    public void netCashGetRequireWithDraw(String data1, String data2, float amount) {
        AdManager.getInstance().netCashGetRequireWithDraw(data1, data2, amount);
    }

    public void netCashLimitWithdraw(String data, int type, float amount) {
        AdManager.getInstance().netCashLimitWithdraw(data, type, amount);
    }

    public void netCashWithdraw(String data, int type, float amount) {
        AdManager.getInstance().netCashWithdraw(data, type, amount);
    }

    public void orderPay(int data1, int data2) {
        MainThreadUtil.runOnMainThread(new OrderPayBasicTask(data1, data2));
    }

    /**
     * Unlike the int overload, this one calls AdManager directly on the caller's thread.
     */
    public void orderPayWithType(String data1, int data2, int data3, String data4) {
        AdManager.getInstance().orderPayWithType(data1, data2, data3, data4);
    }

    public void setGameSystemUrl(String url, String data) {
        AdManager.getInstance().setGameSystemUrl(url, data);
    }

    public void TJCustomEvent(String eventId, HashMap<String, String> map) {
        AdManager.getInstance().TJCustomEvent(eventId, map);
    }

    public void gameSystemLogin(String data1, String data2, String data3, int data4, int data5, int data6, int data7, String data8, String data9,
            String data10, String data11) {
        AdManager.getInstance().gameSystemLogin(1001, "", data1, data2, data3, data4, data5, data6, data7, data8, data9, data10, data11);
    }

    /**
     * Only the first value is real; every other slot is filled with an empty string or 0.
     */
    public void gameSystemQuery(String data) {
        AdManager.getInstance().gameSystemLogin(1002, data, "", "", "", 0, 0, 0, 0, "", "", "", "");
    }

    public void orderPay(int data1, String data2) {
        MainThreadUtil.runOnMainThread(new OrderCodePayTask(data1, data2));
    }

    public void orderPay(int data1, int data2, String data3) {
        MainThreadUtil.runOnMainThread(new TypedOrderPayTask(data1, data2, data3));
    }

    public void orderPay(int data1, int data2, int data3, String data4) {
        MainThreadUtil.runOnMainThread(new OrderPayIntsTask(data1, data2, data3, data4));
    }

    public void orderPay(int data1, int data2, String data3, String data4, int data5, String data6,
            String data7, String data8) {
        MainThreadUtil.runOnMainThread(new OrderPayFullTask(data1, data2, data3, data4, data5, data6, data7, data8));
    }

    public void orderPay(int data1, int data2, String data3, String data4, int data5, String data6,
            String data7, String data8, String data9) {
        MainThreadUtil.runOnMainThread(new OrderPayIntFirstTask(data1, data2, data3, data4, data5, data6, data7, data8, data9));
    }

    public void orderPay(HashMap<String, String> params) {
        MainThreadUtil.runOnMainThread(new OrderPayMapTask(params));
    }

    public void orderPay(int data1, HashMap<String, String> params) {
        MainThreadUtil.runOnMainThread(new OrderPayMapIdTask(data1, params));
    }

    public void orderPay(String data1) {
        MainThreadUtil.runOnMainThread(new OrderPayUrlTask(data1));
    }

    public void orderPay(String data1, int data2) {
        MainThreadUtil.runOnMainThread(new OrderIdPayTask(data1, data2));
    }

    public void orderPay(String data1, String data2) {
        MainThreadUtil.runOnMainThread(new PayOrderTask(data1, data2));
    }

    public void orderPay(String data1, int data2, String data3) {
        MainThreadUtil.runOnMainThread(new OrderPayIdTypeTask(data1, data2, data3));
    }

    public void orderPay(String data1, int data2, int data3, String data4) {
        MainThreadUtil.runOnMainThread(new FormOrderPayTask(data1, data2, data3, data4));
    }

    public void orderPay(String data1, int data2, String data3, String data4, int data5, String data6,
            String data7, String data8) {
        MainThreadUtil.runOnMainThread(new OrderPayStrTask(data1, data2, data3, data4, data5, data6, data7, data8));
    }

    public void orderPay(String data1, int data2, String data3, String data4, int data5, String data6,
            String data7, String data8, String data9) {
        MainThreadUtil.runOnMainThread(new OrderPayStrFirstTask(data1, data2, data3, data4, data5, data6, data7, data8, data9));
    }

    /**
     * Handles plain string events on the main thread. The three markers are checked in order and
     * the first match wins. The message is split with a regular expression, since String.split
     * takes one, and element 1 goes to Unity, in the second and third branches after a prefix. A
     * message that contains a marker but not its delimiter throws ArrayIndexOutOfBoundsException,
     * and a message matching no marker is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String message) {
        if (!TextUtils.isEmpty(message) && message.contains(SecretDecoder.decryptBase64(new byte[]{}, 69))) {
            String part = message.split(SecretDecoder.decryptBase64(new byte[]{}, 216))[1];
            UnityPlayer.UnitySendMessage(LogBinding.decryptString(new byte[]{}, 215),
                    SecretDecoder.decryptBase64(new byte[]{}, 140), part);
        } else if (!TextUtils.isEmpty(message) && message.contains(SecretDecoder.decryptBase64(new byte[]{}, 48))) {
            String part = message.split(LogBinding.decryptString(new byte[]{}, 226))[1];
            UnityPlayer.UnitySendMessage(SecretDecoder.decryptBase64(new byte[]{}, 132),
                    LogBinding.decryptString(new byte[]{}, 238),
                    LogBinding.decryptString(new byte[]{}, 162) + part);
        } else if (!TextUtils.isEmpty(message)
                && message.contains(LogBinding.decryptString(new byte[]{}, 144))) {
            String part = message.split(SecretDecoder.decryptBase64(new byte[]{}, 172))[1];
            UnityPlayer.UnitySendMessage(SecretDecoder.decryptBase64(new byte[]{}, 249),
                    SecretDecoder.decryptBase64(new byte[]{}, 159),
                    LogBinding.decryptString(new byte[]{}, 118) + part);
        }
    }

    public void TJBuy(String item, int count, double price) {
        AdManager.getInstance().buy(item, count, price);
    }

    public void TJChargeResult(String result) {
        AdManager.getInstance().TJChargeResult(result);
    }

    public void TJPayCharge(String item, int price, int count) {
        // The pay type is not a parameter; it is read from AdManager's default before reporting.
        AdManager.getInstance().reportPayResult(item, AdManager.getInstance().getDefaultPayType(), price, count);
    }

    public void TJProfileSignIn(String userId, String provider) {
        AdManager.getInstance().profileSignIn(userId, provider);
    }

    public void TJProfileSignOff() {
        AdManager.getInstance().profileSignOff();
    }

    public void TJUse(String item, int count, double price) {
        AdManager.getInstance().use(item, count, price);
    }

    public void certification(String name, String idCard) {
        AdManager.getInstance().certification(name, idCard);
    }

    public void checkOrderId(String orderId) {
        AdManager.getInstance().checkOrderId(orderId);
    }

    public void closeAccount() {
        MainThreadUtil.runOnMainThread(new CloseAccountTask());
    }

    public void closeMSGAD(String adName) {
        AdManager.getInstance().closeMSGAD(adName);
    }

    public String consumePayOrder(String orderId) {
        return AdManager.getInstance().consumePayOrder(orderId);
    }

    public void d(String tag, String msg) {
        AdManager.getInstance().d(tag, msg);
    }

    public void gameHolidays() {
        AdManager.getInstance().gameHolidays();
    }

    public void gameSystemBind(String data1, String data2, String data3, String data4, String data5, int data6) {
        AdManager.getInstance().gameSystemBind(data1, data2, data3, data4, data5, data6);
    }

    /**
     * Uses the same 1001 operation code as login, with the empty first string.
     */
    public void gameSystemRegister(String data1, String data2, String data3, int data4, int data5, int data6, int data7,
            HashMap<String, String> map, String data8, String data9, String data10) {
        AdManager.getInstance().gameSystemLogin(1001, "", data1, data2, data3, data4, data5, data6, data7, map, data8, data9, data10);
    }

    public String getAdPositionParam(String position, String key) {
        return AdManager.getInstance().getAdPositionParam(position, key);
    }

    public String getAppKey() {
        return AdManager.getInstance().getAppKey();
    }

    public String getAppName() {
        return AdManager.getInstance().getAppName();
    }

    public boolean getAuditSwitch() {
        return AdManager.getInstance().getAuditSwitch();
    }

    public int getBannerHeight(String adName) {
        return AdManager.getInstance().getBannerHeight(adName);
    }

    public void getBlackConfig(String data) {
        AdManager.getInstance().getBlackConfig(data);
    }

    public int getButtonType(int type) {
        return AdManager.getInstance().getButtonType(type);
    }

    public String getBuyChannel() {
        return AdManager.getInstance().getBuyChannel();
    }

    public int getChargeStatus() {
        return AdManager.getInstance().getChargeStatus();
    }

    public void getChatList() {
        AdManager.getInstance().getChatList();
    }

    public String getConfigVigameValue(String key) {
        return AdManager.getInstance().getConfigVigameValue(key);
    }

    public boolean getConsumeOrderSwitch() {
        return AdManager.getInstance().getConsumeOrderSwitch();
    }

    public int getDefaultPayType() {
        return AdManager.getInstance().getDefaultPayType();
    }

    public long getElapsedRealtime() {
        return AdManager.getInstance().getElapsedRealtime();
    }

    public int getGiftCtrlFlagUse(int type) {
        return AdManager.getInstance().getGiftCtrlFlagUse(type);
    }

    public int getHideAdFlag() {
        return AdManager.getInstance().getHideAdFlag();
    }

    public void getInviteDevoteList(int page, int pageSize) {
        AdManager.getInstance().getInviteDevoteList(page, pageSize);
    }

    public void getInviteDrawList(int page, int pageSize) {
        AdManager.getInstance().getInviteDrawList(page, pageSize);
    }

    public void getInviteInfo() {
        AdManager.getInstance().getInviteInfo();
    }

    public int getIsHarmonyOs() {
        return AdManager.getInstance().getIsHarmonyOs();
    }

    public String getLaunchOption() {
        return AdManager.getInstance().getLaunchOption();
    }

    public void getLostOrderData() {
        AdManager.getInstance().getLostOrderData();
    }

    public void getLostOrderDataV3() {
        AdManager.getInstance().getLostOrderDataV3();
    }

    public void getMailConfig(String data) {
        AdManager.getInstance().getMailConfig(data);
    }

    public int getMarketType() {
        return AdManager.getInstance().getMarketType();
    }

    public int getMusicVolume() {
        return AdManager.getInstance().getMusicVolume();
    }

    public String getNativeData(String adName) {
        return AdManager.getInstance().getNativeData(adName);
    }

    public int getNetState() {
        return AdManager.getInstance().getNetState();
    }

    public String getOpenGLVersion() {
        return AdManager.getInstance().getOpenGLVersion();
    }

    public void getOrderDataV3(String json) {
        AdManager.getInstance().getOrderDataV3(json);
    }

    public String getRedPacketSwitch() {
        return AdManager.getInstance().getRedPacketSwitch();
    }

    public String getRemoteUrl(String host, String path) {
        return AdManager.getInstance().getRemoteUrl(host, path);
    }

    public String getSignature() {
        return AdManager.getInstance().getSignature();
    }

    public String getUnshippedOrderList() {
        return AdManager.getInstance().getUnshippedOrderList();
    }

    public void getUserInfo(int type) {
        AdManager.getInstance().getUserInfo(type, new BoolResultHandler());
    }

    public int getVideoLimitOpenNum() {
        return AdManager.getInstance().getVideoLimitOpenNum();
    }

    public void inviteADReport(int type) {
        AdManager.getInstance().inviteADReport(type);
    }

    public void inviteBindWX(String data1, String data2, String data3, String data4) {
        AdManager.getInstance().inviteBindWX(data1, data2, data3, data4);
    }

    public void inviteGetRankInfo() {
        AdManager.getInstance().inviteGetRankInfo();
    }

    public void inviteLogin() {
        AdManager.getInstance().inviteLogin();
    }

    public void invitePassReport(int level) {
        AdManager.getInstance().invitePassReport(level);
    }

    public void inviteShare() {
        AdManager.getInstance().inviteShare();
    }

    public void inviteVisit() {
        AdManager.getInstance().inviteVisit();
    }

    public void inviteWithDraw(int type, float amount) {
        AdManager.getInstance().inviteWithDraw(type, amount);
    }

    public boolean isAdBeOpenInLevel(String adName, int level) {
        return AdManager.getInstance().isAdBeOpenInLevel(adName, level);
    }

    public boolean isAdReady(String adName) {
        return AdManager.getInstance().isAdReady(adName);
    }

    public boolean isBillingPointExist(String id) {
        return AdManager.getInstance().isBillingPointExist(id);
    }

    public boolean isMoreGameBtn() {
        return AdManager.getInstance().isMoreGameBtn();
    }

    public boolean isPatch() {
        return AdManager.getInstance().isPatch();
    }

    public boolean isPayReady() {
        return AdManager.getInstance().isPayReady();
    }

    public boolean isSupportSocialAgent(int type) {
        return AdManager.getInstance().isSupportSocialAgent(type);
    }

    /**
     * Each call creates a new result handler for AdManager to call back; getUserInfo,
     * loginAndGetUserInfo and openWxCustomer do the same.
     */
    public void login(int type) {
        AdManager.getInstance().login(type, new ResultFlagPoster());
    }

    public void loginAndGetUserInfo(int type) {
        AdManager.getInstance().loginAndGetUserInfo(type, new PayResultMessagePoster());
    }

    public String nativeGetConfigString() {
        return AdManager.getInstance().nativeGetConfigString();
    }

    public void netCashAliWithDraw(String data1, String data2, String data3, float amount, String data4, String data5, String data6) {
        AdManager.getInstance().netCashAliWithDraw(data1, data2, data3, amount, data4, data5, data6);
    }

    public void netCashAwardCoins(int coins) {
        AdManager.getInstance().netCashAwardCoins(coins);
    }

    public void netCashBindAL(String data) {
        AdManager.getInstance().netCashBindAL(data);
    }

    public void netCashBindWX(String data1, String data2, String data3, String data4) {
        AdManager.getInstance().netCashBindWX(data1, data2, data3, data4);
    }

    public void netCashCustomWithDraw(String data, float amount) {
        AdManager.getInstance().netCashCustomWithDraw(data, amount);
    }

    public void netCashEnterWallet() {
        AdManager.getInstance().netCashEnterWallet();
    }

    public void netCashGetCoins() {
        AdManager.getInstance().netCashGetCoins();
    }

    public void netCashGetNewWithDraw(String data1, String data2, float amount) {
        AdManager.getInstance().netCashGetNewWithDraw(data1, data2, amount);
    }

    public void netCashGetPiggly() {
        AdManager.getInstance().netCashGetPiggly();
    }

    public void netCashGetPigglyInfo() {
        AdManager.getInstance().netCashGetPigglyInfo();
    }

    public void netCashGetRecordRequire(String data) {
        AdManager.getInstance().netCashGetRecordRequire(data);
    }

    public void netCashGetUserInfo(String data1, String data2) {
        AdManager.getInstance().netCashGetUserInfo(data1, data2);
    }

    public void netCashGetWithDrawConfig() {
        AdManager.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashLogin() {
        AdManager.getInstance().netCashLogin();
    }

    public void netCashQuickAward(int type, String data, int amount) {
        AdManager.getInstance().netCashQuickAward(type, data, amount);
    }

    public void netCashWXLogin(String data1, String data2, String data3, String data4) {
        AdManager.getInstance().netCashWXLogin(data1, data2, data3, data4);
    }

    public void netCashWithDrawCoins(String data, int type, float amount) {
        AdManager.getInstance().netCashWithDrawCoins(data, type, amount);
    }

    public void ohayooGetAbConfig(String data) {
        AdManager.getInstance().ohayooGetAbConfig(data);
    }

    /**
     * The web page opens from a task on the main thread; openDialogWeb, openInnerUrl,
     * openMarketPlus and openMiniProgram follow the same pattern.
     */
    public void openActivityWeb(String data1, String data2) {
        MainThreadUtil.runOnMainThread(new OpenActivityWebTask(data1, data2));
    }

    public void openAutoPos(String pos) {
        AdManager.getInstance().openAutoPos(pos);
    }

    public int openDeepLink(String link) {
        return AdManager.getInstance().openDeepLink(link);
    }

    public void openDialogWeb(String data1, String data2) {
        MainThreadUtil.runOnMainThread(new OpenDialogWebTask(data1, data2));
    }

    public void openExitGame() {
        MainThreadUtil.runOnMainThread(new OpenExitGameTask());
    }

    public void openInnerUrl(String url) {
        MainThreadUtil.runOnMainThread(new OpenInnerUrlTask(url));
    }

    public void openMarketPlus(String data1, String data2) {
        MainThreadUtil.runOnMainThread(new OpenMarketPlusTask(data1, data2));
    }

    public void openMiniProgram(String data1, String data2) {
        MainThreadUtil.runOnMainThread(new OpenMiniProgramTask(data1, data2));
    }

    public void openMoreGame() {
        MainThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openMoreGame();
            }
        });
    }

    public boolean openNotificationSettings() {
        return AdManager.getInstance().openNotificationSettings();
    }

    public void openQuestionnaire(String data) {
        AdManager.getInstance().openQuestionnaire(data);
    }

    public void setConsumeOrderSwitch(boolean enable) {
        AdManager.getInstance().setConsumeOrderSwitch(enable);
    }

    public void setGameName(String name) {
        AdManager.getInstance().setGameName(name);
    }

    public void setSceneName(String name) {
        AdManager.getInstance().setSceneName(name);
    }

    public void setTjParameter(String data) {
        AdManager.getInstance().setTjParameter(data);
    }

    public void showCdKeyDialog(String data) {
        AdManager.getInstance().showCdKeyDialog(data);
    }

    public void showMsgAD(String data1, String data2) {
        AdManager.getInstance().showMsgAD(data1, data2);
    }

    /**
     * AdManager receives the arguments in reverse order, data2 first and then data1.
     */
    public void upLoadFile(String data1, String data2) {
        AdManager.getInstance().upLoadFile(data2, data1);
    }

    public void updateADCfg() {
        AdManager.getInstance().updateADCfg();
    }

    /**
     * The filtered text from AdManager is returned as it is; wordFilterUpdate is a separate call.
     */
    public String wordFilter(String text) {
        return AdManager.getInstance().wordFilter(text);
    }

    public void wordFilterUpdate() {
        AdManager.getInstance().wordFilterUpdate();
    }

}
