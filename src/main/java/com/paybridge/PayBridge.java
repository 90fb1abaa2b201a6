/*
 * Static entry points that turn a game's order into PayParams, fill in a missing trade number and
 * subject, save the order and pass it to the channel that PayManager2 holds for its pay type.
 * Results return through one PayResultCallback registered with PayManager2 when the class loads.
 * That callback wraps each result in a ConfigInfo and an Article and passes them to every
 * InfoCallback added so far. Orders that fail before reaching a channel are handed to
 * PayManager2.notifyOrderFinished with result code -2. The class also reports the default pay
 * type, the market type and the SIM carrier.
 */
package com.paybridge;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.events.SdkCore;
import app.model.Article;
import app.model.ConfigInfo;

import com.OO.O.pay.BasePayment;
import com.branefen.core.pay.OrderManager;
import com.eldeVo.uLHEJSyhVLph.pay.InfoCallback;
import com.eldeVo.uLHEJSyhVLph.pay.PayListener;
import com.eldeVo.uLHEJSyhVLph.pay.PayManager2;
import com.eldeVo.uLHEJSyhVLph.pay.PayParams;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

// Hands the game's orders to the pay channel of their pay type and tells the result listeners how each ended.
public class PayBridge {
    /**
     * Copy-on-write, so a callback can be added while results are being delivered without
     * disturbing the loop in progress.
     */
    private static final List<InfoCallback> resultCallbacks = new CopyOnWriteArrayList<>();
    private static PayListener tradeIdListener;

    static {
        PayManager2.getSharedInstance().addPayResultCallback(new PayManager2.PayResultCallback() {
            @Override
            public void onResult(PayParams params) {
                // enabled is true only for result code 0. The trade number becomes the ConfigInfo
                // name, and the subject becomes the Article text.
                ConfigInfo info = new ConfigInfo.Builder().setName(params.getTradeNo())
                        .setCode(params.getResultCode()).setEnabled(params.getResultCode() == 0).build();
                for (InfoCallback callback : resultCallbacks) {
                    callback.onResult(info, new Article(params.getSubject()));
                }
            }
        });
    }

    /**
     * price is stored through setStatus and productId as the product name; pay fills in the trade
     * number and subject later.
     */
    public static void orderPay(String productId, int price, int payType, String description, String notifyUrl) {
        PayParams params = new PayParams();
        params.setProductName(productId);
        params.setStatus(price);
        params.setPayType(payType);
        params.setAttach(description);
        params.setNotifyUrl(notifyUrl);
        pay(params);
    }

    public static void orderPayJson(String json) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            // Each top-level key of the JSON object is copied into a map of strings that becomes
            // the PayParams.
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On a parse error the map holds only the keys read before the failure, or none if the
            // text is not a JSON object. The order is reported finished with -2 without being
            // saved or sent to a channel.
            PayParams failed = new PayParams(map);
            failed.setResultCode(-2);
            PayManager2.getSharedInstance().notifyOrderFinished(failed);
            return;
        }
        pay(new PayParams(map));
    }

    // An order whose channel is missing or not ready ends with -2.
    private static void pay(PayParams params) {
        if (TextUtils.isEmpty(params.getTradeNo())) {
            // Example: a random UUID with its four dashes removed gives a 32-character hex trade
            // number.
            params.setTradeNo(UUID.randomUUID().toString().replace("-", ""));
        }
        if (TextUtils.isEmpty(params.getSubject())) {
            // The subject falls back to the trade number, so every result carries text for the
            // Article.
            params.setSubject(params.getTradeNo());
        }
        if (tradeIdListener != null) {
            // The listener sees the params after the trade number and subject are filled in, but
            // before the channel is chosen.
            tradeIdListener.onPay(params);
        }
        // Saved before the channel check, so an order is stored even when it then ends with -2.
        OrderManager.getInstance().saveOrder(params);
        BasePayment channel = PayManager2.getSharedInstance().findChannel(params.getPayType());
        Activity activity = SdkCore.getInstance().getTopActivity();
        // A missing channel, a channel that is not initialised or the lack of a top activity all
        // end the order at once with -2.
        if (channel == null || !channel.isInited() || activity == null) {
            params.setResultCode(-2);
            PayManager2.getSharedInstance().notifyOrderFinished(params);
            return;
        }
        // Channel-specific pay info is applied to the params just before the channel's pay call.
        params.applyPayInfo(channel);
        channel.pay(activity, params);
    }

    public static void addPayResultCallback(InfoCallback callback) {
        resultCallbacks.add(callback);
    }

    public static void setTradeIdListener(PayListener listener) {
        // Only one listener is held: a later call replaces the earlier one, and null turns it off.
        tradeIdListener = listener;
    }

    public static int getDefaultPayType() {
        BasePayment channel = PayManager2.getSharedInstance().getDefaultChannel();
        // 0 is returned when there is no default channel.
        return channel == null ? 0 : channel.getPayType();
    }

    public static int getMarketType() {
        BasePayment channel = PayManager2.getSharedInstance().getDefaultChannel();
        return channel == null ? 0 : channel.getPayAttribute();
    }

    // The SIM's carrier: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 none or another.
    public static int getPayOperator() {
        TelephonyManager manager = (TelephonyManager) SdkCore.getInstance().getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator gives the MCC and MNC digits. A missing service or a null operator falls
        // through to the default case and yields 0.
        String operator = manager == null ? "" : manager.getSimOperator();
        switch (operator == null ? "" : operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }
}
