/*
 * Wraps the payment layer behind one singleton: lifecycle, channel and query calls go straight to
 * PayManager2's shared instance or to PayBridge static methods. The order methods turn typed
 * arguments or loose maps into one JSON string for PayBridge.orderPayJson, and record analytics
 * events through AnalyticsManager along the way. Three fields are shared across calls.
 * orderTempInfo holds the latest order snapshot; it is rebuilt by recordPayEvent, read by
 * reportPayResult and the fail dialog, and emptied by getPayGiftParam and clearOrderTempInfo.
 * payGiftParams maps order ids to parameter maps kept in PrefsHelper. extraParams carries parsed
 * extension entries from the order entry points into recordPayEvent. init must run first, because
 * it wires the result callbacks.
 */
package com.eldeVo.uLHEJSyhVLph.pay;

import app.base.SingletonBase;

import app.crypto.SecretDecoder;

import app.crypto.StringDecoder;

import analytics.Analytics;

import app.dialog.ApproveDialogHandler;

import app.query.AliPayQueryCallback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.OO.O.pay.BasePayment;
import com.branefen.core.pay.OrderManager;
import com.device.info.DeviceInfoUtil;
import com.sdk.analytics.manager.AnalyticsManager;
import com.paybridge.PayBridge;
import com.eldeVo.dispatch.CodedArgs;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.util.MainThreadUtil;
import app.util3.PrefsHelper;
import app.util3.LogUtils;

import app.events.SdkCore;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Singleton managed by SingletonBase; static helpers taking a PayManager argument let helper
 * classes constructed with PayManager.this read and write its private fields.
 */
public class PayManager extends SingletonBase {

    /**
     * Looks up the instance registered in SingletonBase for this class and casts it, so every
     * caller of getInstance shares the same fields.
     */
    public static PayManager getInstance() {
        return (PayManager) SingletonBase.getInstance(PayManager.class);
    }

    /**
     * Last order parameters, written only through the static setPayParams and read back by
     * getPayParams.
     */
    private PayParams payParams;
    /**
     * Starts enabled; only the static setTradeEnabled and isTradeEnabled touch it.
     */
    private boolean tradeEnabled = true;

    /**
     * Order id mapped to that order's string parameters; when null or empty it is reloaded from
     * PrefsHelper, and after changes it is written back as a map of JSONObjects.
     */
    private HashMap<String, HashMap<String, String>> payGiftParams = new HashMap();
    /**
     * Snapshot of the most recent order; handed out by reference, so callers of getTempInfo or
     * getOrderTempInfo see later puts and clears.
     */
    private HashMap<String, String> orderTempInfo = new HashMap<>();

    /**
     * Extension entries parsed from a caller string; consumed by recordPayEvent and reset to null
     * after the int/HashMap orderPay overload finishes.
     */
    private HashMap<String, String> extraParams = null;
    /**
     * Set by registerCallbacks to a callback that forwards results onto the EventBus.
     */
    private PageCallback unshippedCallback = null;

    /**
     * Static setter for helper classes; returns the stored value so it can be used inside an
     * expression.
     */
    public static PayParams setPayParams(PayManager pm, PayParams params) {
        pm.payParams = params;
        return params;
    }

    /**
     * Returns defaultValue for a null map, a missing key, a null value or an empty string; any
     * other value is turned into text, e.g. Integer 600 becomes "600". This lets orderPay(Map)
     * accept the Integer values that the fail-dialog retry path puts in.
     */
    private String getStringOrDefault(Map<String, Object> map, String key, String defaultValue) {
        if (map == null) {
            return defaultValue;
        }

        Object val = map.get(key);
        if (val == null) {
            return defaultValue;
        }

        String value;
        if (val instanceof String) {
            value = (String) val;
        } else {
            value = "" + val;
        }

        if (value == null || TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        return value;
    }

    /**
     * Returns the live map rather than a copy, so changes made through it alter the order snapshot
     * itself.
     */
    public static HashMap getTempInfo(PayManager pm) {
        return pm.orderTempInfo;
    }

    /**
     * Builds a fresh map of string fields for one order. recordPayEvent calls it by position: its
     * ext1 fills payDescription, productType fills callbackUrl and serial fills goodsCount.
     */
    private HashMap<String, String> buildPayInfo(String orderId, int payAmount, int paymentChannel, String productName,
                                                 String payDescription, int goodsPriceAll, String callbackUrl,
                                                 String goodsCount) {
        String msg = SecretDecoder.decryptBase64(new byte[]{}, 41) + orderId;
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 8), msg);

        HashMap<String, String> callbacks = new HashMap<>();
        callbacks.put(SecretDecoder.decryptBase64(new byte[]{}, 206), orderId);
        String amount = payAmount + "";
        callbacks.put(StringDecoder.decode(new byte[]{}, 21), amount);
        callbacks.put(StringDecoder.decode(new byte[]{}, 147), callbackUrl);

        String typeVal = paymentChannel + "";
        callbacks.put(StringDecoder.decode(new byte[]{}, 200), typeVal);
        callbacks.put(SecretDecoder.decryptBase64(new byte[]{}, 129), productName);
        callbacks.put(StringDecoder.decode(new byte[]{}, 245), payDescription);

        String priceStr;
        String cKey;
        // A nonzero goodsPriceAll gives a per-unit value by integer division under one key, e.g.
        // 600/3 gives "200" and 700/3 gives "233"; zero stores the whole payAmount under a
        // different key, which also avoids dividing by zero.
        if (goodsPriceAll != 0) {
            priceStr = (payAmount / goodsPriceAll) + "";

            cKey = SecretDecoder.decryptBase64(new byte[]{}, 246);
        } else {
            priceStr = payAmount + "";
            cKey = StringDecoder.decode(new byte[]{}, 92);
        }
        callbacks.put(cKey, priceStr);
        // The goodsPriceAll figure is stored as text in both branches.
        String couponVal = goodsPriceAll + "";
        callbacks.put(SecretDecoder.decryptBase64(new byte[]{}, 4), couponVal);
        // String concatenation turns a null goodsCount into the text "null" instead of failing.
        String countVal = goodsCount + "";
        callbacks.put(StringDecoder.decode(new byte[]{}, 120), countVal);

        String msg2 = StringDecoder.decode(new byte[]{}, 117) + orderId;
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 248), msg2);
        return callbacks;
    }

    /**
     * Runs once per init: a game-exit Runnable on PayManager2, one result handler registered
     * through PayBridge and one through PayManager2, and the unshipped callback on this instance.
     */
    private void registerCallbacks() {
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 92));
        getInstance().setGameExitCallback(new PayReportTask(PayManager.this));
        getInstance().addPayResultCallback(new PayResultHandler2(PayManager.this));
        PayManager2.getSharedInstance().addPayResultCallback(new PayResultHandler(PayManager.this));
        getInstance().setUnshippedCallback(new PageCallback() {
            @Override
            public void onResult(int code, String msg) {
                // Re-posts the unshipped result on the default EventBus as CodedArgs with the
                // fixed first argument 26 and the code converted to text.
                EventBus.getDefault().post(new CodedArgs(26, "" + code, msg));
            }
        });
    }

    /**
     * Gathers device ids and order fields into one property map and sends an analytics event only
     * when paymentStat is true. It then always replaces orderTempInfo for this order and installs
     * a PayRecordHandler as the trade id listener.
     */
    private void recordPayEvent(String orderId, int amount, int paymentChannel, String goodsName,
                                String ext1, int priceAll, String productType, String serial,
                                String attachValue, final HashMap<String, String> params, boolean paymentStat) {
        HashMap<String, String> userProperties = new HashMap<>();

        String deviceId = DeviceInfoUtil.getProviderDeviceId();
        userProperties.put(StringDecoder.decode(new byte[]{}, 27), deviceId);

        String androidId = DeviceInfoUtil.getCachedAndroidId();
        userProperties.put(SecretDecoder.decryptBase64(new byte[]{}, 205), androidId);

        userProperties.put(SecretDecoder.decryptBase64(new byte[]{}, 19), goodsName);
        userProperties.put(SecretDecoder.decryptBase64(new byte[]{}, 147), ext1);

        String amountStr = amount + "";
        userProperties.put(StringDecoder.decode(new byte[]{}, 10), amountStr);

        String couponAmountStr = priceAll + "";
        userProperties.put(StringDecoder.decode(new byte[]{}, 191), couponAmountStr);

        userProperties.put(SecretDecoder.decryptBase64(new byte[]{}, 116), serial);

        String typeStr = paymentChannel + "";
        userProperties.put(StringDecoder.decode(new byte[]{}, 96), typeStr);

        userProperties.put(StringDecoder.decode(new byte[]{}, 26), productType);
        userProperties.put(SecretDecoder.decryptBase64(new byte[]{}, 106), attachValue);

        // Merged after the fixed fields, so a caller entry with the same key overwrites the
        // computed value.
        if (params != null) {
            userProperties.putAll(params);
        }

        if (paymentStat) {
            AnalyticsManager.getInstance().event(SdkCore.getInstance().getContext(), SecretDecoder.decryptBase64(new byte[]{}, 54), userProperties);
        }

        // Assigns a new map instance, so any reference obtained earlier from getOrderTempInfo
        // still points at the previous order's map.
        orderTempInfo = buildPayInfo(orderId, amount, paymentChannel, goodsName, ext1, priceAll, productType, serial);
        // Current wall-clock time in milliseconds, stored as text.
        String strTime = String.valueOf(System.currentTimeMillis());
        orderTempInfo.put(StringDecoder.decode(new byte[]{}, 26), strTime);

        if (params != null) {
            // A conversion failure is only printed; the snapshot is kept without the serialized
            // params and the listener below is still set.
            try {
                JSONObject jsonObject = new JSONObject(params);
                String properties = jsonObject.toString();
                orderTempInfo.put(StringDecoder.decode(new byte[]{}, 31), properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A new handler object is created on every recorded order and passed to PayBridge.
        setTradeIdListener(new PayRecordHandler(PayManager.this));
    }

    /**
     * Static setter for helper classes; returns the new flag value.
     */
    public static boolean setTradeEnabled(PayManager pm, boolean var) {
        pm.tradeEnabled = var;
        return var;
    }

    public static PageCallback getUnshippedCallback(PayManager pm) {
        return pm.unshippedCallback;
    }

    public static boolean isTradeEnabled(PayManager pm) {
        return pm.tradeEnabled;
    }

    /**
     * Reports a completed charge at most once per order id as seen by the stored id text. It may
     * first queue a delayed order check, then consults PrefsHelper, then sends an analytics event
     * from the saved gift params or falls back to checkAndReportPayOnAccount.
     */
    public void TJChargeResult(final String orderId) {
        // The delayed check through OrderManager is queued only when OrderManager reports support,
        // and it runs before the duplicate test below.
        if (OrderManager.getInstance().isVersionSupported()) {
            OrderManager.getInstance().checkOrderLater(orderId, new AdEventLogger(PayManager.this));
        }

        String MSG1 = StringDecoder.decode(new byte[]{}, 163) + orderId;
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 236), MSG1);

        final String paySuccessOrderIds = PrefsHelper.getString(SecretDecoder.decryptBase64(new byte[]{}, 76), SecretDecoder.decryptBase64(new byte[]{}, 239), "");
        // An order id already present in the stored text ends the method here, so no second
        // analytics event is sent for it.
        if (paySuccessOrderIds.contains(orderId)) {
            String MSG4 = StringDecoder.decode(new byte[]{}, 97) + orderId;
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 122), MSG4);
            return;
        }

        // The new id is appended directly to the earlier stored text.
        String resultIds = paySuccessOrderIds + orderId;
        PrefsHelper.putString2(SecretDecoder.decryptBase64(new byte[]{}, 28), SecretDecoder.decryptBase64(new byte[]{}, 20), resultIds);

        String MSG2 = SecretDecoder.decryptBase64(new byte[]{}, 209) + resultIds;
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 115), MSG2);

        // Passing true removes this order's entry from payGiftParams and rewrites the stored copy;
        // the call also empties orderTempInfo.
        final HashMap<String, String> callbackValues = getInstance().getPayGiftParam(orderId, true);
        if (callbackValues != null && !callbackValues.isEmpty()) {
            HashMap<String, Object> props = new HashMap<String, Object>();
            String deviceId = DeviceInfoUtil.getProviderDeviceId();
            props.put(StringDecoder.decode(new byte[]{}, 17), deviceId);

            String androidId = DeviceInfoUtil.getCachedAndroidId();
            props.put(StringDecoder.decode(new byte[]{}, 81), androidId);

            String channelName = callbackValues.get(SecretDecoder.decryptBase64(new byte[]{}, 239));
            props.put(SecretDecoder.decryptBase64(new byte[]{}, 119), channelName);
            String amountStr = callbackValues.get(StringDecoder.decode(new byte[]{}, 10));
            props.put(StringDecoder.decode(new byte[]{}, 184), amountStr);

            // Prefixing "" turns a missing value into the text "null", while the plain get calls
            // above put null into props.
            String productNameStr = "" + callbackValues.get(StringDecoder.decode(new byte[]{}, 187));
            props.put(SecretDecoder.decryptBase64(new byte[]{}, 196), productNameStr);

            String productTypeStr10 = "" + callbackValues.get(StringDecoder.decode(new byte[]{}, 13));
            props.put(StringDecoder.decode(new byte[]{}, 133), productTypeStr10);
            Object productIdValue = callbackValues.get(SecretDecoder.decryptBase64(new byte[]{}, 213));
            props.put(StringDecoder.decode(new byte[]{}, 202), productIdValue);
            Object productTypeValue3 = callbackValues.get(SecretDecoder.decryptBase64(new byte[]{}, 183));
            props.put(StringDecoder.decode(new byte[]{}, 203), productTypeValue3);
            Object method = callbackValues.get(SecretDecoder.decryptBase64(new byte[]{}, 195));
            props.put(StringDecoder.decode(new byte[]{}, 135), method);

            String money = "" + callbackValues.get(SecretDecoder.decryptBase64(new byte[]{}, 76));
            props.put(SecretDecoder.decryptBase64(new byte[]{}, 213), money);

            String coupon = "" + callbackValues.get(SecretDecoder.decryptBase64(new byte[]{}, 5));
            props.put(SecretDecoder.decryptBase64(new byte[]{}, 91), coupon);
            // The extension text is parsed into a string map and merged over the fixed properties;
            // a parse error is logged and the event is still sent without those entries.
            String extent = callbackValues.get(SecretDecoder.decryptBase64(new byte[]{}, 127));
            if (extent != null && extent.length() > 0) {
                try {
                    HashMap<String, String> x = PrefsHelper.parseStringMap(extent);
                    props.putAll(x);
                } catch (Exception ex) {
                    String MSG03 = SecretDecoder.decryptBase64(new byte[]{}, 36) + ex.toString();
                    LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 96), MSG03);
                }
            }

            AnalyticsManager.getInstance().event(SdkCore.getInstance().getContext(), SecretDecoder.decryptBase64(new byte[]{}, 248), props);
        } else {
            String MSG = StringDecoder.decode(new byte[]{}, 163) + orderId;
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 190), MSG);
            getInstance().checkAndReportPayOnAccount(orderId);
        }
    }

    /**
     * Builds one analytics event from a saved order map plus the explicit channel, status, order
     * id and amount. values must not be null, since each field is read with values.get.
     */
    public void TjPayCharge(
            final HashMap<String, String> values, final String payChannel, int status, final String orderId, int money) {
        HashMap<String, Object> props = new HashMap<String, Object>();
        String deviceId = DeviceInfoUtil.getProviderDeviceId();
        props.put(SecretDecoder.decryptBase64(new byte[]{}, 73), deviceId);

        String androidId = DeviceInfoUtil.getCachedAndroidId();
        props.put(SecretDecoder.decryptBase64(new byte[]{}, 230), androidId);

        Object simCountry = values.get(StringDecoder.decode(new byte[]{}, 62));
        props.put(SecretDecoder.decryptBase64(new byte[]{}, 139), simCountry);

        Object channelVal = values.get(StringDecoder.decode(new byte[]{}, 252));
        props.put(StringDecoder.decode(new byte[]{}, 251), channelVal);
        Object entityVal = values.get(SecretDecoder.decryptBase64(new byte[]{}, 210));
        props.put(StringDecoder.decode(new byte[]{}, 71), entityVal);
        Object memVal = values.get(SecretDecoder.decryptBase64(new byte[]{}, 96));
        props.put(SecretDecoder.decryptBase64(new byte[]{}, 180), memVal);

        // Missing entries become the text "null" here because of the "" prefix.
        String money11 = "" + values.get(SecretDecoder.decryptBase64(new byte[]{}, 114));
        props.put(StringDecoder.decode(new byte[]{}, 29), money11);

        String money12 = "" + values.get(StringDecoder.decode(new byte[]{}, 51));
        props.put(SecretDecoder.decryptBase64(new byte[]{}, 124), money12);

        String money13 = "" + values.get(StringDecoder.decode(new byte[]{}, 255));
        props.put(SecretDecoder.decryptBase64(new byte[]{}, 177), money13);

        // A null payChannel becomes the text "null" rather than failing.
        String channel = "" + payChannel;
        props.put(SecretDecoder.decryptBase64(new byte[]{}, 118), channel);

        String statusStr = status + "";
        props.put(SecretDecoder.decryptBase64(new byte[]{}, 10), statusStr);

        props.put(StringDecoder.decode(new byte[]{}, 144), orderId);

        Object psVal = values.get(StringDecoder.decode(new byte[]{}, 129));
        props.put(StringDecoder.decode(new byte[]{}, 152), psVal);
        String moneyStr = money + "";
        props.put(SecretDecoder.decryptBase64(new byte[]{}, 122), moneyStr);

        // Same extension handling as TJChargeResult: the parsed entries override earlier keys, and
        // a parse failure only logs.
        String extent = values.get(StringDecoder.decode(new byte[]{}, 204));
        if (extent != null && extent.length() > 0) {
            try {
                HashMap<String, String> x = PrefsHelper.parseStringMap(extent);
                props.putAll(x);
            } catch (Exception ex) {
                String MSG0 = StringDecoder.decode(new byte[]{}, 188) + ex.toString();
                LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 131), MSG0);
            }
        }

        AnalyticsManager.getInstance().event(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 121), props);
    }

    /**
     * Maps paymentResult 0 to result code 0 and any other value to 1 (e.g. 5 gives 1), then
     * schedules the order on PayManager2. When OrderManager has no legacy order for the id, a
     * PayParams is synthesized with a fixed decoded trade number and the order id as its subject.
     */
    public void updatePayState(String orderId, int paymentResult) {
        PayParams payParams;
        if (paymentResult == 0) {
            payParams = OrderManager.getInstance().getLegacyOrder(orderId);
            int rs = 0;
            if (payParams != null) {
                payParams.setResultCode(rs);
                PayManager2.getSharedInstance().scheduleOrder(payParams);
            } else {
                payParams = new PayParams();
                payParams.setTradeNo(SecretDecoder.decryptBase64(new byte[]{}, 179));
                payParams.setSubject(orderId);
                payParams.setResultCode(0);
                PayManager2.getSharedInstance().scheduleOrder(payParams);
                LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 130), StringDecoder.decode(new byte[]{}, 135));
            }
        } else {
            payParams = OrderManager.getInstance().getLegacyOrder(orderId);
            int rs2 = 1;
            if (payParams != null) {
                payParams.setResultCode(rs2);
                PayManager2.getSharedInstance().scheduleOrder(payParams);
            } else {
                payParams = new PayParams();
                payParams.setTradeNo(StringDecoder.decode(new byte[]{}, 81));
                payParams.setSubject(orderId);
                payParams.setResultCode(1);
                PayManager2.getSharedInstance().scheduleOrder(payParams);
                LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 201), SecretDecoder.decryptBase64(new byte[]{}, 223));
            }
        }
    }

    /**
     * The Activity and Application lifecycle hooks below pass their arguments unchanged to
     * PayManager2's shared instance.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int responseCode, Intent intent) {
        PayManager2.getSharedInstance().activityOnActivityResult(activity, requestCode, responseCode, intent);
    }

    public void activityOnCreate(Activity activity) {
        PayManager2.getSharedInstance().activityOnCreate(activity);
    }

    public void activityOnDestroy(Activity activity) {
        PayManager2.getSharedInstance().activityOnDestroy(activity);
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        PayManager2.getSharedInstance().activityOnNewIntent(activity, intent);
    }

    public void activityOnPause(Activity activity) {
        PayManager2.getSharedInstance().activityOnPause(activity);
    }

    public void activityOnResume(Activity activity) {
        PayManager2.getSharedInstance().activityOnResume(activity);
    }

    public void activityOnStart(Activity activity) {
        PayManager2.getSharedInstance().activityOnStart(activity);
    }

    /**
     * Result listeners go to PayBridge, while sub-result listeners go to PayManager2.
     */
    public void addPayResultCallback(InfoCallback listener) {
        PayBridge.addPayResultCallback(listener);
    }

    public void addPaySubResultCallback(PayManager2.PaySubResultCallback listener) {
        PayManager2.getSharedInstance().addPaySubResultCallback(listener);
    }

    public void applicationAttachBaseContext(Application app, Context ctx) {
        PayManager2.getSharedInstance().applicationAttachBaseContext(app, ctx);
    }

    public void applicationOnCreate(Application app) {
        PayManager2.getSharedInstance().applicationOnCreate(app);
    }

    /**
     * A null or empty orderId only logs. Otherwise the device ids, two fixed pairs and the order
     * id go to an EventReportThread that is started at once, and the caller does not wait for it.
     */
    public void checkAndReportPayOnAccount(final String orderId) {
        if (orderId != null && orderId.length() > 0) {
            final HashMap<String, Object> callbackValues = new HashMap<String, Object>();
            String deviceId = DeviceInfoUtil.getProviderDeviceId();
            callbackValues.put(SecretDecoder.decryptBase64(new byte[]{}, 19), deviceId);

            String androidId = DeviceInfoUtil.getCachedAndroidId();
            callbackValues.put(StringDecoder.decode(new byte[]{}, 216), androidId);

            callbackValues.put(SecretDecoder.decryptBase64(new byte[]{}, 60), SecretDecoder.decryptBase64(new byte[]{}, 224));
            callbackValues.put(StringDecoder.decode(new byte[]{}, 115), SecretDecoder.decryptBase64(new byte[]{}, 231));
            callbackValues.put(SecretDecoder.decryptBase64(new byte[]{}, 110), orderId);

            EventReportThread archive = new EventReportThread(PayManager.this, orderId, callbackValues);
            archive.start();
        } else {
            LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 120), SecretDecoder.decryptBase64(new byte[]{}, 150));
        }
    }

    /**
     * A null orderId throws NullPointerException from length(); an empty one does nothing;
     * anything else starts a RequestThread and returns at once.
     */
    public void checkOrderId(String orderId) {

        if (orderId.length() > 0) {
            Thread mThread = new RequestThread(PayManager.this, orderId);
            mThread.start();
        }
    }

    /**
     * Empties the shared map in place, so references previously returned by getOrderTempInfo or
     * getTempInfo also become empty.
     */
    public void clearOrderTempInfo() {
        String msg = StringDecoder.decode(new byte[]{}, 184);
        String msg2 = SecretDecoder.decryptBase64(new byte[]{}, 52);
        LogUtils.logWithStack(msg, msg2);
        orderTempInfo.clear();
    }

    /**
     * Blocks the calling thread until the latch handed to OrderJsonTask reaches zero, then returns
     * the value that task left in result[0]. If the wait is interrupted, the stack trace is
     * printed and whatever result[0] holds is returned, possibly null.
     */
    public String consumeOrderLocked(String orderId) {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final String[] result = new String[1];
        new Thread(new OrderJsonTask(PayManager.this, orderId, result, countDownLatch)).start();
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        String msg = SecretDecoder.decryptBase64(new byte[]{}, 32) + result[0];
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 104), msg);
        return result[0];
    }

    /**
     * Looks up the product catalog of the default pay type; this returns null when no channel is
     * registered for it.
     */
    public ProductCatalog getDefaultFeeInfo() {
        return getFeeInfo(getDefaultPayType());
    }

    public int getDefaultPayType() {
        return PayBridge.getDefaultPayType();
    }

    /**
     * Returns null when PayManager2 has no channel for the given type.
     */
    public ProductCatalog getFeeInfo(int type) {
        BasePayment pc = PayManager2.getSharedInstance().findChannel(type);
        if (pc != null) {
            return pc.getFeeInfo();
        }
        return null;
    }

    public int getMarketType() {
        return PayBridge.getMarketType();
    }

    /**
     * Hands out the live snapshot map; the next recordPayEvent replaces it with a new one.
     */
    public HashMap<String, String> getOrderTempInfo() {
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 223));
        return orderTempInfo;
    }

    /**
     * Returns the saved parameters for orderId, or null when none are stored. It first empties
     * orderTempInfo. It reloads payGiftParams from PrefsHelper when the field is null or empty,
     * and returns null when that load yields nothing.
     */
    public HashMap<String, String> getPayGiftParam(String orderId, boolean logStat) {
        String msg = StringDecoder.decode(new byte[]{}, 188) + orderId;
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 51), msg);
        orderTempInfo.clear();
        if (payGiftParams == null || payGiftParams.isEmpty()) {
            payGiftParams = PrefsHelper.loadNestedMap(SecretDecoder.decryptBase64(new byte[]{}, 190));
            String msg11 = StringDecoder.decode(new byte[]{}, 243);
            String msg22 = StringDecoder.decode(new byte[]{}, 102);
            LogUtils.logWithStack(msg11, msg22);
            if (payGiftParams == null) {
                return null;
            }
        }

        HashMap<String, String> payGiftParam = payGiftParams.get(orderId);
        // With logStat true the entry is removed and the remaining entries are persisted as
        // JSONObjects, even when orderId was absent. E.g. saved {A, B} with a request for A
        // returns A's map and stores {B}.
        if (logStat) {
            String msg03 = StringDecoder.decode(new byte[]{}, 187) + orderId;
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 107), msg03);

            payGiftParams.remove(orderId);
            HashMap<String, Object> paramsConcurrentMap = new HashMap<>();
            for (String onlyId : payGiftParams.keySet()) {
                HashMap<String, String> currentParam = payGiftParams.get(onlyId);
                JSONObject j = new JSONObject(currentParam);
                paramsConcurrentMap.put(onlyId, j);
            }
            PrefsHelper.putMap(StringDecoder.decode(new byte[]{}, 187), paramsConcurrentMap);
        }
        // Logs the count left after any removal.
        String msg1 = SecretDecoder.decryptBase64(new byte[]{}, 46) + payGiftParams.size();
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 11), msg1);
        return payGiftParam;
    }

    public int getPayOperator() {
        return PayBridge.getPayOperator();
    }

    public PayParams getPayParams() {
        return payParams;
    }

    /**
     * Same blocking pattern as consumeOrderLocked, using ListToJsonTask; the result may be null if
     * the wait is interrupted.
     */
    public String getUnshippedOrderList() {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final String[] result = new String[1];
        new Thread(new ListToJsonTask(PayManager.this, result, countDownLatch)).start();
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        String msg = StringDecoder.decode(new byte[]{}, 84) + result[0];
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 171), msg);
        return result[0];
    }

    /**
     * Starts RecordListTask on a new thread and returns at once; this method gives nothing back to
     * the caller.
     */
    public void getUnshippedOrderListInThread() {
        new Thread(new RecordListTask(PayManager.this)).start();
    }

    /**
     * PayManager2 is initialized before registerCallbacks runs, because the callbacks are attached
     * to PayManager2's shared instance.
     */
    public void init(Context context) {
        PayManager2.getSharedInstance().init(context);
        registerCallbacks();
    }

    public boolean isCertificationed() {
        return PayManager2.getSharedInstance().isCertificationed();
    }

    public boolean isExitGame() {
        return PayManager2.getSharedInstance().isExitGame();
    }

    public boolean isMoreGame() {
        return PayManager2.getSharedInstance().isMoreGame();
    }

    public boolean openAppraise() {
        return PayManager2.getSharedInstance().openAppraise();
    }

    public void openCertification(MarkerInterface c) {
        PayManager2.getSharedInstance().openCertification(c);
    }

    public void openExitGame() {
        PayManager2.getSharedInstance().openExitGame();
    }

    public boolean openMarket(String productInfo) {
        return PayManager2.getSharedInstance().openMarket(productInfo);
    }

    public void openMoreGame() {
        PayManager2.getSharedInstance().openMoreGame();
    }

    /**
     * Normalizes a string map and places the order through orderPay(Map). It reads fields with
     * defaults and fills price and name from the catalog for nonzero channels. It stops early for
     * an unknown product, parses the extension into extraParams and may prefix the pay code for
     * type 106.
     */
    public void orderPay(int paymentChannel, HashMap<String, String> payParams) {
        Object payTypeObj = payParams.get(SecretDecoder.decryptBase64(new byte[]{}, 23));
        // Integer.parseInt throws NumberFormatException for non-numeric text; when the value is
        // missing, the default pay type's number is used instead.
        int payTypeValue = Integer.parseInt(payTypeObj == null ? "" + getDefaultPayType() : payParams.get(SecretDecoder.decryptBase64(new byte[]{}, 22)));

        String msg77 = SecretDecoder.decryptBase64(new byte[]{}, 221) + payTypeValue;
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 108), msg77);

        String productId = payParams.get(StringDecoder.decode(new byte[]{}, 182)) == null ? StringDecoder.decode(new byte[]{}, 165) : payParams.get(StringDecoder.decode(new byte[]{}, 67));

        String msg4 = SecretDecoder.decryptBase64(new byte[]{}, 61) + productId;
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 152), msg4);

        String productName = payParams.get(SecretDecoder.decryptBase64(new byte[]{}, 207)) == null ? "" : payParams.get(StringDecoder.decode(new byte[]{}, 65));

        String msg5 = SecretDecoder.decryptBase64(new byte[]{}, 151) + productName;
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 122), msg5);

        // The goods count must also parse as an integer, or the whole call fails before anything
        // is recorded.
        int goodsNumber = Integer.parseInt(payParams.get(StringDecoder.decode(new byte[]{}, 40)) == null ? SecretDecoder.decryptBase64(new byte[]{}, 212) : payParams.get(SecretDecoder.decryptBase64(new byte[]{}, 70)));

        String msg6 = SecretDecoder.decryptBase64(new byte[]{}, 32) + goodsNumber;
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 131), msg6);

        String goodsDescription = payParams.get(SecretDecoder.decryptBase64(new byte[]{}, 215)) == null ? "" : payParams.get(StringDecoder.decode(new byte[]{}, 49));

        String msg77777 = StringDecoder.decode(new byte[]{}, 202) + goodsDescription;
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 218), msg77777);

        if (payParams.get(SecretDecoder.decryptBase64(new byte[]{}, 4)) != null) {
            String optionalValue = payParams.get(StringDecoder.decode(new byte[]{}, 192));
        }

        // Same parse rule as above: a missing value falls back to a decoded default, and a
        // non-numeric value throws.
        int moneyCPs = Integer.parseInt(payParams.get(StringDecoder.decode(new byte[]{}, 14)) == null ? SecretDecoder.decryptBase64(new byte[]{}, 89) : payParams.get(SecretDecoder.decryptBase64(new byte[]{}, 133)));

        String msg10 = SecretDecoder.decryptBase64(new byte[]{}, 243) + moneyCPs;
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 237), msg10);

        String goodsIntro = payParams.get(SecretDecoder.decryptBase64(new byte[]{}, 71)) == null ? "" : payParams.get(SecretDecoder.decryptBase64(new byte[]{}, 9));
        String msg8 = SecretDecoder.decryptBase64(new byte[]{}, 8) + goodsIntro;
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 65), msg8);

        String moneyCP = payParams.get(StringDecoder.decode(new byte[]{}, 95)) == null ? "" : payParams.get(StringDecoder.decode(new byte[]{}, 95));
        String msg9 = StringDecoder.decode(new byte[]{}, 40) + moneyCP;
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 83), msg9);

        String roleLevel = payParams.get(SecretDecoder.decryptBase64(new byte[]{}, 129)) == null ? "" : payParams.get(SecretDecoder.decryptBase64(new byte[]{}, 76));
        String msg1c1 = SecretDecoder.decryptBase64(new byte[]{}, 79) + roleLevel;
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 116), msg1c1);

        String roleLevel4 = payParams.get(SecretDecoder.decryptBase64(new byte[]{}, 228)) == null ? "" : payParams.get(SecretDecoder.decryptBase64(new byte[]{}, 31));

        String msg1c11 = StringDecoder.decode(new byte[]{}, 121) + roleLevel4;
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 152), msg1c11);

        String uid = payParams.get(SecretDecoder.decryptBase64(new byte[]{}, 220)) == null ? "" : payParams.get(StringDecoder.decode(new byte[]{}, 229));
        String msg1c = SecretDecoder.decryptBase64(new byte[]{}, 217) + uid;
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 23), msg1c);

        String orderNo = payParams.get(StringDecoder.decode(new byte[]{}, 244)) == null ? SecretDecoder.decryptBase64(new byte[]{}, 99) : payParams.get(StringDecoder.decode(new byte[]{}, 58));
        String msg1c21 = StringDecoder.decode(new byte[]{}, 108) + orderNo;
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 142), msg1c21);

        // The extension string stays empty unless the map carries it; it is kept in extent for
        // parsing after the channel handling.
        String ext1 = "";
        if (payParams.get(StringDecoder.decode(new byte[]{}, 147)) != null) {
            ext1 = payParams.get(SecretDecoder.decryptBase64(new byte[]{}, 224));
        }
        String msg123 = SecretDecoder.decryptBase64(new byte[]{}, 73) + ext1;
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 110), msg123);

        String extent = ext1;

        // Channel 0 only logs; the catalog lookup and price enrichment are skipped.
        if (paymentChannel == 0) {

            String msg107 = SecretDecoder.decryptBase64(new byte[]{}, 88) + paymentChannel;
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 78), msg107);
        } else {
            String msg1 = SecretDecoder.decryptBase64(new byte[]{}, 174) + paymentChannel;
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 220), msg1);
            // A null catalog falls through without enrichment and the order still goes ahead.
            ProductCatalog feeInfo = getDefaultFeeInfo();
            if (feeInfo != null) {
                PayInfo info = feeInfo.findItemById(productId);
                if (info != null) {
                    int goodsPriceAll = info.getCode();
                    String productNamec = info.getProductName();
                    String goodsPriceAllStr = Integer.toString(goodsPriceAll);
                    payParams.put(StringDecoder.decode(new byte[]{}, 183), goodsPriceAllStr);
                    payParams.put(SecretDecoder.decryptBase64(new byte[]{}, 91), productNamec);

                    // The catalog's extra text is written only when the caller gave no value of
                    // its own, so a caller-supplied value takes priority.
                    if (roleLevel4 == null || roleLevel4.length() <= 0) {
                        String extc = info.getExtra();
                        payParams.put(SecretDecoder.decryptBase64(new byte[]{}, 207), extc);
                    }
                } else {
                    String msg2 = StringDecoder.decode(new byte[]{}, 180);
                    String msg3 = SecretDecoder.decryptBase64(new byte[]{}, 85);
                    LogUtils.logWithStack(msg2, msg3);
                    // An unknown product id ends the call: no event is recorded and no order is
                    // placed.
                    return;
                }
            }
        }

        // extraParams set here stays in place for the nested orderPay(Map), which reuses it when
        // the copied map lacks its own extension key.
        if (extent != null && extent.length() > 0) {
                try {
                    extraParams = PrefsHelper.parseStringMap(extent);
                    orderTempInfo.put(StringDecoder.decode(new byte[]{}, 128), extent);
                }catch (Exception e){
                    String msg3 = StringDecoder.decode(new byte[]{}, 123)+e.toString();
                    LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 46),msg3);
                }
            }

        // Only pay type 106 gets the pay-code adjustment below.
        boolean isIdaPay = payTypeValue == 106;
        if (isIdaPay) {
            String payCode = productId;
            // A non-empty alternate code in the map replaces the product id as the pay code.
            if (payParams.containsKey((SecretDecoder.decryptBase64(new byte[]{}, 217)))) {
                String ext2 = payParams.get(StringDecoder.decode(new byte[]{}, 57));
                if (!TextUtils.isEmpty(ext2)) {
                    payCode = ext2;
                }
            }
            String msg011 = SecretDecoder.decryptBase64(new byte[]{}, 128) + payCode;
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 103), msg011);
            // A code not starting with a letter gets a decoded prefix, e.g. "1001" is prefixed
            // while "A100" is left as is. An empty payCode would make charAt(0) throw.
            if (!Character.isLetter(payCode.charAt(0))) {
                String res3 = SecretDecoder.decryptBase64(new byte[]{}, 20) + payCode;
                payParams.put(StringDecoder.decode(new byte[]{}, 153), res3);
                String msg0 = StringDecoder.decode(new byte[]{}, 95) + res3;
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 87), msg0);
            }
        }

        // Passes a copy, so the default pay type that orderPay(Map) may insert lands in the copy
        // and not in the caller's map.
        orderPay(new HashMap(payParams));
        // Cleared only after the nested call has used it, so the next order does not pick up this
        // order's extension entries.
        extraParams = null;

    }

    /**
     * Delegates with an empty description; the two-string overload then looks the product up in
     * the default catalog.
     */
    public void orderPay(final String productId) {
        orderPay(productId, "");
    }

    /**
     * Uses the default pay type and an empty description.
     */
    public void orderPay(final String productId, final int goodsPriceAll) {
        orderPay(productId, goodsPriceAll, getDefaultPayType(), "");
    }

    /**
     * Passes an empty callback URL to PayBridge.
     */
    public void orderPay(final String productId,
                         final int goodsPriceAll, final int paymentChannel,
                         final String payDescription) {
        PayBridge.orderPay(productId, goodsPriceAll, paymentChannel, payDescription, "");
    }

    public void orderPay(final String productId,
                         final int goodsPriceAll, final int paymentChannel,
                         final String payDescription, final String callbackUrl) {
        PayBridge.orderPay(productId, goodsPriceAll, paymentChannel, payDescription, callbackUrl);
    }

    /**
     * Records the pay event with paymentStat true and no extra params, then places the order
     * through orderPay(orderId, attachValue). That call treats orderId as the product id for the
     * catalog lookup and attachValue as the description; orderInfo fills recordPayEvent's attach
     * slot.
     */
    public void orderPay(final String orderId,
                         final int payAmount, final int paymentChannel,
                         final String productName, final String goodsName,
                         final int priceAll, final String productType,
                         final String serial, final String attachValue,
                         final String orderInfo) {
        Log.d(StringDecoder.decode(new byte[]{}, 243), SecretDecoder.decryptBase64(new byte[]{}, 74));
        recordPayEvent(orderId, payAmount, paymentChannel, productName, goodsName, priceAll, productType, serial, orderInfo, null, true);
        String msg = SecretDecoder.decryptBase64(new byte[]{}, 171);
        String msg3 = StringDecoder.decode(new byte[]{}, 30);
        LogUtils.logWithStack(msg, msg3);

        orderPay(orderId, attachValue);
    }

    public void orderPay(final String productId, final int goodsPriceAll, final String payDescription) {
        orderPay(productId, goodsPriceAll, getDefaultPayType(), payDescription);
    }

    /**
     * Does nothing when there is no default catalog or the product is not in it; otherwise the
     * catalog's code is used as the price.
     */
    public void orderPay(final String productId, final String payDescription) {
        ProductCatalog feeInfo = getDefaultFeeInfo();
        if (feeInfo != null) {
            PayInfo item = feeInfo.findItemById(productId);
            if (item != null) {
                orderPay(productId, item.getCode(), getDefaultPayType(), payDescription);
            }
        }
    }


    /**
     * Normalizes a loose map, records the analytics event and passes the whole map as JSON to
     * PayBridge.orderPayJson. The map must be mutable, because a default pay type may be inserted
     * into it.
     */
    public void orderPay(final Map<String, Object> payParams) {
        Object orderIdObj = payParams.get(StringDecoder.decode(new byte[]{}, 251));
        String orderId = orderIdObj == null ? SecretDecoder.decryptBase64(new byte[]{}, 86) : "" + payParams.get(SecretDecoder.decryptBase64(new byte[]{}, 10));
        // Missing keys fall back to decoded defaults. getStringOrDefault accepts non-String
        // values, e.g. Integer 600 parses to 600, while non-numeric text throws
        // NumberFormatException.
        int payAmount = Integer.parseInt(payParams.get(StringDecoder.decode(new byte[]{}, 178)) == null ? StringDecoder.decode(new byte[]{}, 116) : getStringOrDefault(payParams, StringDecoder.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 60)));

        String defaultPayTypeStr = "" + getDefaultPayType();
        int paymentChannel = Integer.parseInt(payParams.get(StringDecoder.decode(new byte[]{}, 242)) != null ? getStringOrDefault(payParams, SecretDecoder.decryptBase64(new byte[]{}, 225), defaultPayTypeStr) : defaultPayTypeStr);
        // Non-String values become text through the "" concatenation.
        String productName = payParams.get(SecretDecoder.decryptBase64(new byte[]{}, 217)) == null ? "" : payParams.get(SecretDecoder.decryptBase64(new byte[]{}, 219)) + "";
        String goodsName = payParams.get(StringDecoder.decode(new byte[]{}, 161)) == null ? "" : payParams.get(SecretDecoder.decryptBase64(new byte[]{}, 236)) + "";
        int priceAll = Integer.parseInt(payParams.get(SecretDecoder.decryptBase64(new byte[]{}, 28)) == null ? StringDecoder.decode(new byte[]{}, 236) : getStringOrDefault(payParams, StringDecoder.decode(new byte[]{}, 213), SecretDecoder.decryptBase64(new byte[]{}, 101)));
        String productType = payParams.get(SecretDecoder.decryptBase64(new byte[]{}, 84)) == null ? "" : payParams.get(StringDecoder.decode(new byte[]{}, 132)) + "";
        String serial = payParams.get(StringDecoder.decode(new byte[]{}, 222)) == null ? "" : payParams.get(SecretDecoder.decryptBase64(new byte[]{}, 55)) + "";
        String attachValue = payParams.get(SecretDecoder.decryptBase64(new byte[]{}, 144)) == null ? StringDecoder.decode(new byte[]{}, 217) : payParams.get(SecretDecoder.decryptBase64(new byte[]{}, 71)) + "";

        boolean paymentStat = true;
        Object JSONisOpen = payParams.get(SecretDecoder.decryptBase64(new byte[]{}, 81));
        if (JSONisOpen != null) {
            final Object JSONisOpen2 = payParams.get(StringDecoder.decode(new byte[]{}, 209));
            // paymentStat turns false only when the flag value equals a decoded string; a value
            // that is not a String never matches, so the event stays on.
            paymentStat = !SecretDecoder.decryptBase64(new byte[]{}, 28).equals(JSONisOpen2);
        }

        String ext = "";
        // The cast throws ClassCastException if the extension value is not a String.
        if (payParams.get(StringDecoder.decode(new byte[]{}, 136)) != null)
            ext = (String) payParams.get(StringDecoder.decode(new byte[]{}, 139));

        String extent2 = ext;

        if (extent2 != null && !extent2.isEmpty()) {
            // The fresh map matters only if parsing throws; on success it is replaced by the
            // parsed map.
            if (extraParams == null) {
                extraParams = new HashMap<>();
            }
            try {
                extraParams = PrefsHelper.parseStringMap(extent2);
                orderTempInfo.put(StringDecoder.decode(new byte[]{}, 133), extent2);
            } catch (Exception e) {
                String msg3 = StringDecoder.decode(new byte[]{}, 140) + e;
                LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 125), msg3);
            }
        }

        // When no extension is present here, extraParams still holds whatever the int/HashMap
        // overload set, or null.
        recordPayEvent(orderId, payAmount, paymentChannel, productName, goodsName, priceAll, productType, serial, attachValue, extraParams, paymentStat);


        // When the key is absent, the default pay type is put in as an Integer so the JSON carries
        // a channel.
        if (!payParams.containsKey(StringDecoder.decode(new byte[]{}, 129))) {
            Integer defaultPayType = getDefaultPayType();
            payParams.put(SecretDecoder.decryptBase64(new byte[]{}, 210), defaultPayType);
        }

        // Every entry, including inserted ones, is serialized; the same text is logged and then
        // sent.
        JSONObject jsonObject = new JSONObject(payParams);
        String msg44 = SecretDecoder.decryptBase64(new byte[]{}, 93) + jsonObject.toString();
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 94), msg44);

        PayBridge.orderPayJson(jsonObject.toString());
    }

    /**
     * Saves or replaces the parameter map for an order id and rewrites the whole stored set. If
     * nothing was loaded yet, it first tries PrefsHelper and starts with an empty map when that
     * yields null.
     */
    public void putPayMap(String eventTemplateName, HashMap<String, String> params) {
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 199), SecretDecoder.decryptBase64(new byte[]{}, 174));

        if (payGiftParams == null || payGiftParams.isEmpty()) {
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 130));
            payGiftParams = PrefsHelper.loadNestedMap(StringDecoder.decode(new byte[]{}, 245));
            if (payGiftParams == null) {
                LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 242), SecretDecoder.decryptBase64(new byte[]{}, 90));
                payGiftParams = new HashMap();
            } else {
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 8), SecretDecoder.decryptBase64(new byte[]{}, 0));
            }
        }
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 65), SecretDecoder.decryptBase64(new byte[]{}, 203));
        // Stores a shallow clone, so later puts into the caller's map, as reportPayResult does, do
        // not change the saved entry.
        HashMap newMap = (HashMap) params.clone();
        payGiftParams.put(eventTemplateName, newMap);

        HashMap<String, Object> payParamsMap = new HashMap<>();
        // Each inner map is wrapped as a JSONObject before the full set is saved through
        // PrefsHelper.putMap.
        for (String onlyId : payGiftParams.keySet()) {
            HashMap<String, String> currentParam = payGiftParams.get(onlyId);
            JSONObject j = new JSONObject(currentParam);
            payParamsMap.put(onlyId, j);
        }
        if (!payParamsMap.isEmpty()) {
            PrefsHelper.putMap(SecretDecoder.decryptBase64(new byte[]{}, 98), payParamsMap);
        }
    }

    /**
     * Queries with an empty product name.
     */
    public void queryAliPaySubResult(AliPayQueryCallback callback) {
        OrderManager.getInstance().sendRequest("", callback);
    }

    public void queryAliPaySubResult(String productName, AliPayQueryCallback callback) {
        OrderManager.getInstance().sendRequest(productName, callback);
    }

    /**
     * With an order id, the saved params are updated with money and status and may be re-saved or
     * reported. Without one, the current orderTempInfo snapshot is reported once and cleared. Both
     * paths empty orderTempInfo, the first through getPayGiftParam.
     */
    public void reportPayResult(String orderId, int paymentChannel, int status, int money) {
        String msg1 = SecretDecoder.decryptBase64(new byte[]{}, 44);
        String msg2 = StringDecoder.decode(new byte[]{}, 6);
        LogUtils.logWithStack(msg1, msg2);

        if (orderId != null && orderId.length() > 0) {
            // Statuses 2 and 3 remove the saved entry; any other status leaves it stored. E.g.
            // status 1 keeps it, and putPayMap below re-saves the updated copy.
            HashMap<String, String> callbackValues = getInstance().getPayGiftParam(orderId, status == 2 || status == 3);

            // When the marker key is absent, money, status and a fixed pair are added, status 1
            // re-saves the entry and an analytics event is sent through TjPayCharge.
            if (callbackValues != null && !callbackValues.isEmpty() && !callbackValues.containsKey(SecretDecoder.decryptBase64(new byte[]{}, 241))) {
                LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 208));
                String paymentResult10 = money + "";
                callbackValues.put(SecretDecoder.decryptBase64(new byte[]{}, 244), paymentResult10);
                String paymentResult = status + "";
                callbackValues.put(StringDecoder.decode(new byte[]{}, 111), paymentResult);

                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 142), SecretDecoder.decryptBase64(new byte[]{}, 66));

                callbackValues.put(StringDecoder.decode(new byte[]{}, 246), SecretDecoder.decryptBase64(new byte[]{}, 5));
                if (status == 1) {
                    getInstance().putPayMap(orderId, callbackValues);
                }
                TjPayCharge(callbackValues, paymentChannel + "", status, orderId, money);
            } else if (callbackValues != null && !callbackValues.isEmpty() && callbackValues.containsKey(StringDecoder.decode(new byte[]{}, 171))) {
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 194));
                String paymentResult10 = money + "";
                callbackValues.put(SecretDecoder.decryptBase64(new byte[]{}, 132), paymentResult10);
                String paymentResult = status + "";
                callbackValues.put(StringDecoder.decode(new byte[]{}, 153), paymentResult);
                if (status == 1) {
                    getInstance().putPayMap(orderId, callbackValues);
                }
            }
            // A null result only logs; an empty map matches neither branch above and does nothing
            // further.
            if (callbackValues == null) {
                String msg03 = SecretDecoder.decryptBase64(new byte[]{}, 232);
                String msg44 = SecretDecoder.decryptBase64(new byte[]{}, 201);
                LogUtils.logWithStack(msg03, msg44);
            }
        } else {
            String msg02 = SecretDecoder.decryptBase64(new byte[]{}, 69);
            String msg9 = SecretDecoder.decryptBase64(new byte[]{}, 42);
            LogUtils.logWithStack(msg02, msg9);
            // m is the live snapshot, so the timestamp put below writes into shared state before
            // it is cleared.
            HashMap<String, String> m = getInstance().getOrderTempInfo();
            String msg03 = StringDecoder.decode(new byte[]{}, 144) + m.get(SecretDecoder.decryptBase64(new byte[]{}, 84));
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 54), msg03);

            if (!m.isEmpty()) {
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 51), SecretDecoder.decryptBase64(new byte[]{}, 28));

                String resultTime = String.valueOf(System.currentTimeMillis());
                m.put(SecretDecoder.decryptBase64(new byte[]{}, 108), resultTime);


                // Reported with an empty order id and then cleared, so a second call without an id
                // finds an empty map and only logs.
                TjPayCharge(m, paymentChannel + "", status, "", money);
                getInstance().clearOrderTempInfo();
            } else {
                String msg6 = StringDecoder.decode(new byte[]{}, 69);
                String msg7 = StringDecoder.decode(new byte[]{}, 33);
                LogUtils.logWithStack(msg6, msg7);
            }

        }
    }

    public void setCCertificationListener(MarkerInterface c) {
        PayManager2.getSharedInstance().setCCertificationListener(c);
    }

    /**
     * Stored on PayManager2 through setGameCallback; registerCallbacks uses this for the
     * PayReportTask.
     */
    public void setGameExitCallback(Runnable c) {
        PayManager2.getSharedInstance().setGameCallback(c);
    }

    public void setOpenExitGameCallback(Runnable runnable) {
        PayManager2.getSharedInstance().setOpenExitGameCallback(runnable);
    }

    public void setTradeIdListener(PayListener payListener) {
        PayBridge.setTradeIdListener(payListener);
    }

    public void setUnshippedCallback(PageCallback pageCallback) {
        unshippedCallback = pageCallback;
    }

    /**
     * Wraps the runnable in a PrivilegeGameRunnable and posts it to the main thread.
     */
    public void setvivoPrivilegeGame(Runnable runnable) {
        MainThreadUtil.runOnMainThread(new PrivilegeGameRunnable(PayManager.this, runnable));
    }

    /**
     * Shows the approve dialog only when the static handler on Analytics has been set; otherwise
     * it does nothing.
     */
    public void showApproveCommonDialog() {

        ApproveDialogHandler listener = Analytics.approveDialogHandler;
        if (listener != null) {
            listener.showDialog();
        }
    }

    /**
     * Offers a retry after a failed payment through whichever of channels 11 and 10 is
     * initialized. With both ready the dialog is shown; with one ready the order is placed again
     * directly on that channel; with none the method does nothing and the order is not marked
     * finished.
     */
    public void showPayFailDialog(Context context, final PayParams payParams) {
        final PromoDialog tipDialog = new PromoDialog(context);

        BasePayment wxPayAssembler = PayManager2.getSharedInstance().findChannel(11);
        PayManager2 payManager2 = PayManager2.getSharedInstance();
        BasePayment aliPayAssembler = payManager2.findChannel(10);

        final String tradeNo = payParams.getTradeNo();
        // Both retry paths copy from this one snapshot of the failed order, taken before any
        // button is pressed.
        final HashMap<String, String> paramsCompat = PayParams.toMap(payParams);

        tipDialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing the dialog sends an analytics event from the current snapshot if it is
                // not empty; the snapshot is read at click time, not when the dialog is built.
                HashMap<String, String> callbackValues = getOrderTempInfo();
                if (callbackValues != null && !callbackValues.isEmpty()) {

                    HashMap<String, Object> props = new HashMap<String, Object>();
                    String deviceId = DeviceInfoUtil.getProviderDeviceId();
                    props.put(SecretDecoder.decryptBase64(new byte[]{}, 113), deviceId);

                    String androidId = DeviceInfoUtil.getCachedAndroidId();
                    props.put(SecretDecoder.decryptBase64(new byte[]{}, 216), androidId);

                    Object channelName = callbackValues.get(SecretDecoder.decryptBase64(new byte[]{}, 102));
                    props.put(StringDecoder.decode(new byte[]{}, 64), channelName);
                    Object amountStr = callbackValues.get(StringDecoder.decode(new byte[]{}, 51));
                    props.put(StringDecoder.decode(new byte[]{}, 228), amountStr);
                    Object productIdValue = callbackValues.get(StringDecoder.decode(new byte[]{}, 38));
                    props.put(SecretDecoder.decryptBase64(new byte[]{}, 238), productIdValue);
                    Object productTypeValue2 = callbackValues.get(SecretDecoder.decryptBase64(new byte[]{}, 254));
                    props.put(StringDecoder.decode(new byte[]{}, 188), productTypeValue2);
                    Object productTypeValue3 = callbackValues.get(SecretDecoder.decryptBase64(new byte[]{}, 29));
                    props.put(SecretDecoder.decryptBase64(new byte[]{}, 109), productTypeValue3);
                    Object method = callbackValues.get(SecretDecoder.decryptBase64(new byte[]{}, 142));
                    props.put(SecretDecoder.decryptBase64(new byte[]{}, 158), method);

                    String extent = callbackValues.get(StringDecoder.decode(new byte[]{}, 188));
                    if (extent != null && extent.length() > 0) {

                        try {
                            HashMap<String, String> x = PrefsHelper.parseStringMap(extent);
                            props.putAll(x);
                        } catch (Exception ex) {
                            String MSG0 = StringDecoder.decode(new byte[]{}, 217) + ex.toString();
                            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 118), MSG0);
                        }
                    }

                    AnalyticsManager.getInstance().event(SdkCore.getInstance().getContext(), SecretDecoder.decryptBase64(new byte[]{}, 214), props);
                }

                // Result code 2 is set on the original order before PayManager2 is told it
                // finished, then the dialog is dismissed.
                payParams.setResultCode(2);
                PayManager2.getSharedInstance().notifyOrderFinished(payParams);
                tipDialog.dismiss();
            }
        });
        int count = 0;
        int type = 0;


        if (wxPayAssembler != null && wxPayAssembler.isInited()) {
            // Copy of the failed order with version 2 and pay type 11.
            final PayParams orderParams = new PayParams(paramsCompat);
            orderParams.setVersion(2);
            orderParams.setPayType(11);

            tipDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();

                    Map<String, Object> payParams = new HashMap<>();
                    String productName = orderParams.getProductName();
                    payParams.put(SecretDecoder.decryptBase64(new byte[]{}, 198), productName);
                    // The amount slot is filled from orderParams.getStatus().
                    Integer payAmount = orderParams.getStatus();
                    payParams.put(StringDecoder.decode(new byte[]{}, 204), payAmount);
                    // The failed order's trade number is reused as the order id of the retry.
                    String orderId = tradeNo;
                    payParams.put(StringDecoder.decode(new byte[]{}, 89), orderId);
                    Integer paymentChannel = orderParams.getPayType();
                    payParams.put(SecretDecoder.decryptBase64(new byte[]{}, 218), paymentChannel);
                    String attach = orderParams.getAttach2();
                    payParams.put(StringDecoder.decode(new byte[]{}, 104), attach);



                    // This map has no extension key, so orderPay(Map) passes whatever extraParams
                    // currently holds to recordPayEvent.
                    orderPay(payParams);
                }
            });
            // type keeps the code of the last ready channel; it is used only when exactly one
            // channel is ready.
            type = 11;
            count++;
        }

        if (aliPayAssembler != null && aliPayAssembler.isInited()) {
            final PayParams orderParams = new PayParams(paramsCompat);
            orderParams.setVersion(2);
            // Copy of the failed order with version 2 and pay type 10.
            orderParams.setPayType(10);

            tipDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    tipDialog.dismiss();

                    Map<String, Object> payParams = new HashMap<>();
                    String productName = orderParams.getProductName();
                    payParams.put(SecretDecoder.decryptBase64(new byte[]{}, 207), productName);
                    Integer payAmount = orderParams.getStatus();
                    payParams.put(StringDecoder.decode(new byte[]{}, 209), payAmount);
                    String orderId = tradeNo;
                    payParams.put(SecretDecoder.decryptBase64(new byte[]{}, 128), orderId);
                    Integer paymentChannel = orderParams.getPayType();
                    payParams.put(StringDecoder.decode(new byte[]{}, 179), paymentChannel);
                    String attach = orderParams.getAttach2();
                    payParams.put(StringDecoder.decode(new byte[]{}, 116), attach);


                    orderPay(payParams);
                }
            });
            type = 10;
            count++;
        }

        // E.g. channel 11 ready and 10 not gives count 1 and type 11, so the dialog is never shown
        // and its close listener never runs.
        if (count > 1) {
            tipDialog.show();
        } else if (count == 1) {
            // The direct retry passes the product name, getStatus as the amount, the chosen
            // channel type, attach2 as the description and the notify URL.
            PayBridge.orderPay(payParams.getProductName(), payParams.getStatus(), type, payParams.getAttach2(), payParams.getNotifyUrl());
        }



    }



}
