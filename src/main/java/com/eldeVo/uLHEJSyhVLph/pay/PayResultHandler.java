/*
 * Receives payment results from PayManager2, stores them on the owning PayManager, and turns each
 * result code into a report and, in most cases, an EventBus event. The manager's trade-enabled
 * flag is read once to choose the order state string and is then cleared, so only the first result
 * after the flag is set sees the enabled state. Codes other than 0, 1 and 2 are stored but neither
 * reported nor posted.
 */
package com.eldeVo.uLHEJSyhVLph.pay;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.util3.LogUtils;
import app.util3.PrefsHelper;

import android.text.TextUtils;

import com.eldeVo.dispatch.CodedArgs;

import org.greenrobot.eventbus.EventBus;

public class PayResultHandler implements PayManager2.PayResultCallback {
    public final PayManager activity;

    public PayResultHandler(PayManager activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(PayParams params) {
        // These PayParams getters are used under other roles: the product name serves as the trade
        // id and the subject as the project id.
        String tradeId = params.getProductName();
        String vivoOrderId = params.getNotifyUrl();
        // When the notify URL value is empty, the order id falls back to the second attach value.
        if (TextUtils.isEmpty(vivoOrderId)) {
            vivoOrderId = params.getAttach2();
            LogUtils.logWithStack(StringDecoder.decryptString(new byte[]{}, 99), StringDecoder.decryptString(new byte[]{}, 238) + vivoOrderId);
        }
        String projectId = params.getSubject();
        PayManager.setPayParams(activity, params);
        String orderState;
        if (PayManager.isTradeEnabled(activity)) {
            orderState = SecretDecoder.decryptBase64(new byte[]{}, 22);
        } else {
            orderState = StringDecoder.decryptString(new byte[]{}, 26);
        }
        // Cleared right after reading, so a later result with no new enable gets the other order
        // state.
        PayManager.setTradeEnabled(activity, false);
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 160), StringDecoder.decryptString(new byte[]{}, 211) + params + StringDecoder.decryptString(new byte[]{}, 220) + params.getResultCode() + SecretDecoder.decryptBase64(new byte[]{}, 235) + orderState);
        switch (params.getResultCode()) {
            case 0:
                activity.reportPayResult(projectId, params.getPayType(), 1, 1);
                // The stored string defaults to empty, and contains is a plain substring test, so
                // a project id of 12 also matches a stored value of A123.
                String pay_done_2 = PrefsHelper.getString(SecretDecoder.decryptBase64(new byte[]{}, 186), StringDecoder.decryptString(new byte[]{}, 160), "");
                LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 77), StringDecoder.decryptString(new byte[]{}, 132) + pay_done_2 + StringDecoder.decryptString(new byte[]{}, 134) + projectId);
                // Already stored in prefs: hand over to TJChargeResult instead of posting an event.
                if (pay_done_2.contains(projectId)) {
                    LogUtils.logWithStack(StringDecoder.decryptString(new byte[]{}, 110), SecretDecoder.decryptBase64(new byte[]{}, 16));
                    activity.TJChargeResult(projectId);
                } else {
                    // Each posted CodedArgs carries, in order, code 11, a decoded label, the trade
                    // id, the order id, the project id, a second decoded label and the order
                    // state.
                    EventBus.getDefault().post(new CodedArgs(11, SecretDecoder.decryptBase64(new byte[]{}, 54), tradeId, vivoOrderId, projectId, StringDecoder.decryptString(new byte[]{}, 41), orderState));
                }
                break;
            case 1:
                // Codes 1 and 2 always post an event, after passing statuses 2 and 3 to
                // reportPayResult, where code 0 passes status 1.
                activity.reportPayResult(projectId, params.getPayType(), 2, 1);
                EventBus.getDefault().post(new CodedArgs(11, SecretDecoder.decryptBase64(new byte[]{}, 13), tradeId, vivoOrderId, projectId, StringDecoder.decryptString(new byte[]{}, 105), orderState));
                break;
            case 2:
                activity.reportPayResult(projectId, params.getPayType(), 3, 1);
                EventBus.getDefault().post(new CodedArgs(11, StringDecoder.decryptString(new byte[]{}, 242), tradeId, vivoOrderId, projectId, SecretDecoder.decryptBase64(new byte[]{}, 77), orderState));
                break;
            default:
                break;
        }

    }
}
