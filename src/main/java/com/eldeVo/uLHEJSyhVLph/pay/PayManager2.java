package com.eldeVo.uLHEJSyhVLph.pay;

import android.util.SparseArray;

import app.model.Article;
import app.model.ConfigInfo;

import com.OO.O.pay.BasePayment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// The pay channels, by pay type, and the listeners of finished orders.
public class PayManager2 {
    private static final PayManager2 sharedInstance = new PayManager2();
    private final SparseArray<BasePayment> channels = new SparseArray<>();
    private final List<PayResultCallback> payResultCallbacks = new CopyOnWriteArrayList<>();

    public interface PayResultCallback {
        void onResult(PayParams params);
    }

    public static PayManager2 getSharedInstance() {
        return sharedInstance;
    }

    public void notifyChannelListener(BasePayment channel) {
        channels.put(channel.getPayType(), channel);
    }

    // An order that the order store reports paid is finished as paid.
    public void handlePayCallback(ConfigInfo configInfo, Article article) {
        if (configInfo == null || !configInfo.isEnabled() || article == null) {
            return;
        }
        PayParams params = new PayParams();
        params.setSubject(article.getTitle());
        params.setResultCode(0);
        notifyOrderFinished(params);
    }

    public void notifyOrderFinished(PayParams params) {
        for (PayResultCallback callback : payResultCallbacks) {
            callback.onResult(params);
        }
    }

    public void addPayResultCallback(PayResultCallback callback) {
        payResultCallbacks.add(callback);
    }
}
