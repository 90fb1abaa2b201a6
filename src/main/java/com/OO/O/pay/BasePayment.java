/*
 * Abstract base for a payment channel. Subclasses supply the fee file name, type, attribute, init
 * and pay, while the base loads a ProductCatalog, tracks init state and routes finished payments.
 * initFeeInfo must run before the fee lookups, because it registers the launch listener with
 * OrderManager and builds mFeeInfo. onPayFinish records the event, handles a zero result code
 * through processPaySuccess, then notifies PayManager2 and the optional PayFinishCallback, in that
 * order.
 */
package com.OO.O.pay;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import app.model.Article;
import app.model.ConfigInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.eldeVo.uLHEJSyhVLph.pay.DeviceUtils;
import com.eldeVo.uLHEJSyhVLph.pay.InfoCallback;
import com.branefen.core.pay.OrderManager;
import com.eldeVo.uLHEJSyhVLph.pay.PayManager2;
import com.eldeVo.uLHEJSyhVLph.pay.PayParams;
import com.eldeVo.uLHEJSyhVLph.pay.ProductCatalog;
import com.eldeVo.uLHEJSyhVLph.pay.UsageQuota;

import app.util3.LogUtils;
import app.util.MainThreadUtil;

import app.events.SdkCore;

import callback.OrderQueryListener;

import app.device2.AppUtils;

public abstract class BasePayment {
    /**
     * Optional callback; when it is null, onPayFinish skips the final callback.
     */
    private PayFinishCallback onBasePayFinish;
    protected ProductCatalog mFeeInfo = null;
    protected boolean mIsInited = false;
    private boolean mInitFinished = false;
    /**
     * Stays null unless a subclass sets it; onPayFinish records events only when it is non-null.
     */
    protected UsageQuota mPayAgentRecord = null;
    /**
     * Handed to OrderManager in initFeeInfo; every result it receives goes on unchanged to
     * PayManager2.handlePayCallback.
     */
    private volatile InfoCallback mLaunchConsumeListener = new InfoCallback() {
        @Override
        public void onResult(ConfigInfo configInfo, Article article) {
            PayManager2.getSharedInstance().handlePayCallback(configInfo, article);
        }
    };

    /**
     * Runs only for result code 0, and only when OrderManager reports the version as unsupported.
     * Types 10 and 11 append the order number under one decoded prefs key; 104, 106 and 107 append
     * it under another; other types append nothing. If the order is then found under a decoded
     * key, it is removed there; otherwise, on an unknown operator, it is queried again after 2000
     * ms.
     */
    private void processPaySuccess(String str, int i) {
        if (!OrderManager.getInstance().isVersionSupported()) {
            if (i == 10 || i == 11) {
                OrderManager.getInstance().appendToPrefs(StringDecoder.decode(new byte[]{}, 64), str);
            } else if (i == 104 || i == 106 || i == 107) {
                OrderManager.getInstance().appendToPrefs(StringDecoder.decode(new byte[]{}, 155), str);
            }
            if (OrderManager.getInstance().containsInPrefs(SecretDecoder.decryptBase64(new byte[]{}, 81), str)) {
                OrderManager.getInstance().removeFromPrefs(SecretDecoder.decryptBase64(new byte[]{}, 90), str);
            } else if (DeviceUtils.isUnknownOperator()) {
                // Re-check the order after a short delay
                MainThreadUtil.postDelayed(new DelayedQueryTask(str), 2000L);
            }
        }
    }

    /**
     * Carries the order number across the delay so that the later query result can clear it from
     * prefs.
     */
    public class DelayedQueryTask implements Runnable {
        public final String orderNo;

        public DelayedQueryTask(String orderNo) {
            this.orderNo = orderNo;
        }

        @Override
        public void run() {
            OrderManager.getInstance().checkOrderLater(this.orderNo, new QueryResultListener(this));
        }

        /**
         * Inner class so that it can reach the owning task's order number through owner.
         */
        public class QueryResultListener implements OrderQueryListener {
            public final DelayedQueryTask owner;

            public QueryResultListener(DelayedQueryTask delayedQueryTask) {
                this.owner = delayedQueryTask;
            }

            @Override
            public void onResult(ConfigInfo configInfo, Article article) {
                // Only a non-null, enabled result clears the order, both from a decoded key and
                // from the key returned by getPath(); otherwise the entries stay.
                if (configInfo != null && configInfo.isEnabled()) {
                    OrderManager.getInstance().removeFromPrefs(StringDecoder.decode(new byte[]{}, 17), this.owner.orderNo);
                    OrderManager.getInstance().removeFromPrefs(configInfo.getPath(), this.owner.orderNo);
                }
            }
        }
    }

    public interface PayFinishCallback {
        void onPayResult(PayParams payParams);
    }

    public abstract String getFeeInfoFileName();

    public abstract int getPayAttribute();

    public abstract int getPayType();

    public abstract boolean init(Context context);

    public abstract void pay(Activity activity, PayParams payParams);

    public ProductCatalog getFeeInfo() {
        return this.mFeeInfo;
    }

    /**
     * Requires initFeeInfo to have run, since mFeeInfo is dereferenced here without a null check.
     */
    public String getFeeInfoString() {
        return this.mFeeInfo.getXmlContent();
    }

    public boolean isInited() {
        return this.mIsInited;
    }

    public boolean isInitFinished() {
        return this.mInitFinished;
    }

    /**
     * Also needs initFeeInfo first; unlike the two-argument overload, this one does not null-check
     * mFeeInfo.
     */
    public boolean haveFeeItem(String str) {
        return this.mFeeInfo.findItemsById(str) != null;
    }

    public boolean haveFeeItem(String str, int i) {
        if (this.mFeeInfo == null) {
            return false;
        }
        return this.mFeeInfo.findItem(str, i) != null;
    }

    public boolean initFeeInfo(Context context) {
        return initFeeInfo(context, getFeeInfoFileName());
    }

    /**
     * Returns false only for a null context. Otherwise it registers the launch listener, replaces
     * any earlier catalog, loads it from the named file, initializes it and returns true.
     */
    public boolean initFeeInfo(Context context, String str) {
        if (context == null) {
            return false;
        }
        OrderManager.getInstance().setListener(this.mLaunchConsumeListener);
        this.mFeeInfo = new ProductCatalog();
        this.mFeeInfo.load(context, str);
        this.mFeeInfo.initialize();
        return true;
    }

    public boolean isSupportLogin() {
        return false;
    }

    public String getMarketPackage() {
        return "";
    }

    /**
     * Sets both flags before telling PayManager2 that this channel is ready, so listeners see
     * isInited() as true.
     */
    public void onInitFinish() {
        this.mIsInited = true;
        this.mInitFinished = true;
        PayManager2.getSharedInstance().notifyChannelListener(this);
    }

    /**
     * Example: with result code 0 and pay type 10, it records the event if mPayAgentRecord is set,
     * logs the pay type and appends the subject in processPaySuccess. It then notifies PayManager2
     * and finally onBasePayFinish. A non-zero code skips only processPaySuccess.
     */
    public void onPayFinish(PayParams payParams) {
        if (this.mPayAgentRecord != null) {
            this.mPayAgentRecord.recordEvent(payParams);
        }
        // The subject field serves as the order number for the prefs bookkeeping.
        String orderNo = payParams.getSubject();
        int payType = payParams.getPayType();
        String message = StringDecoder.decode(new byte[]{}, 125) + payType;
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 185), message);
        if (payParams.getResultCode() == 0) {
            processPaySuccess(orderNo, payType);
        }
        PayManager2.getSharedInstance().notifyOrderFinished(payParams);
        if (this.onBasePayFinish != null) {
            this.onBasePayFinish.onPayResult(payParams);
        }
    }

    /**
     * Lifecycle hooks from here on do nothing by default; a channel overrides only the ones it
     * needs.
     */
    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int i, int i2, Intent intent) {
    }

    /**
     * Does nothing by default; the arguments are ignored.
     */
    public void reportUserGameInfo(String str, String str2, int i, String str3, String str4, String str5, int i2, int i3, String str6) {
    }

    /**
     * Posted to the main thread so that callers on any thread can show the toast; the context
     * comes from SdkCore, not from an Activity.
     */
    public void showText(String str) {
        MainThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.showToast(SdkCore.getInstance().getContext(), str);
            }
        });
    }

    /**
     * Passing null turns off the extra callback, since onPayFinish checks for null.
     */
    public void setOnBasePayFinish(PayFinishCallback payFinishCallback) {
        this.onBasePayFinish = payFinishCallback;
    }

    public PayFinishCallback getOnBasePayFinish() {
        return this.onBasePayFinish;
    }
}
