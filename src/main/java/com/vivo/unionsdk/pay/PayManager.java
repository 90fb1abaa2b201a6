/*
 * Keeps one shared payment session. pay or payWithMode builds a query map from the payment info,
 * the order state and the sandbox flag, turns it into a URL, remembers that URL and opens it
 * through AccountManager. The payment plugin later passes in a result through setPayResult.
 * onPayFinished then hands that result to the stored callback, or a code -1 result when none
 * arrived, reports it and resets the session. resumePay reopens the remembered URL and counts the
 * extra finish call it will cause, so onPayFinished skips that many calls before delivering.
 */
package com.vivo.unionsdk.pay;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.model.PluginInfo;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.utils.Helpers;
import app.util3.LogUtils;
import com.vivo.unionsdk.utils.UrlHelpers;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.report.ReportUtils;

import java.util.Map;

/**
 * 支付管理器。
 */
public class PayManager {

	private VivoPayInfo payInfo;
	private VivoPayCallback payCallback;
	/**
	 * 支付返回结果
	 */
	private OrderResultInfo resultInfo;
	/**
	 * Set true only once the URL has been built and stored, and cleared again by reset.
	 */
	private boolean paying;

	/**
	 * 支付请求的 url，继续支付时会用它重新发起支付请求。
	 */
	private String payUrl;

    /**
     * 继续支付的次数，对应的结束回调会被忽略
     */
    private int pendingResumes;

    /**
     * 订单属性
     */
    private OrderState orderState;
	
	/**
	 * Created lazily by getInstance, so every caller shares the same session state.
	 */
	private static PayManager instance;
	
	/**
	 * Defaults to false and is cleared by neither reset nor release, so it applies to every later
	 * payment until it is changed.
	 */
	private boolean sandbox;

	public static synchronized PayManager getInstance() {
		if (instance == null) {
			instance = new PayManager();
		}
		return instance;
	}

	/**
	 * Clears only per-payment state; payCallback, orderState and sandbox survive, and pay or
	 * payWithMode overwrite payCallback anyway.
	 */
	private void reset() {
		paying = false;
		resultInfo = null;
		payUrl = null;
		payInfo = null;
        pendingResumes = 0;
	}

	public boolean isPaying() {
		return paying;
	}

	public void release() {
		reset();
		orderState = null;
	}

	/**
	 * Sends the payment-start event with an empty extras array.
	 */
	private void reportStart(Context context) {
		String[] extras = {};
		ReportUtils.reportEvent(context, SecretDecoder.decode(new byte[]{}, 160), extras);
	}

	/**
	 * 根据 tokenCode 设置订单属性
	 */
	public void setOrderInfo(String tokenCode) {
		orderState = CookieHelper.getOrderState(tokenCode);
	}

    /**
     * A null plugin info leaves the current order state and account untouched; the plugin id fills
     * both of the first two OrderState arguments.
     */
    public void setOrderInfoFromPlugin(PluginInfo orderInfo) {
        if (orderInfo == null) {
            return;
        }
        orderState = new OrderState(orderInfo.getPluginId(), orderInfo.getPluginId(), orderInfo.resolveAppName());
        AccountManager.getInstance().setAccountInfo(orderInfo);
    }

    public void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
		// Resetting first keeps a result or resume count left over from an earlier payment from
		// leaking into this one.
		reset();
		this.payCallback = callback;
		this.payInfo = payInfo;
        ReportUtils.reportPayment(activity, payInfo);
		Map<String, String> params = payInfo.toMapParams();
		params.put(StringDecoder.decode(new byte[]{}, 144), SecretDecoder.decode(new byte[]{}, 192));

		params.put(StringDecoder.decode(new byte[]{}, 75), payInfo.getOrderAmount());
		String productDesc = payInfo.getProductDesc();
		params.put(SecretDecoder.decode(new byte[]{}, 98), productDesc);
		params.put(SecretDecoder.decode(new byte[]{}, 118), SecretDecoder.decode(new byte[]{}, 49));
		// Whether the transaction number is empty decides which of two key/value pairs goes into
		// the request.
		if (TextUtils.isEmpty(payInfo.getTransNo())) {
			params.put(StringDecoder.decode(new byte[]{}, 124), SecretDecoder.decode(new byte[]{}, 48));
		} else {
			params.put(StringDecoder.decode(new byte[]{}, 4), SecretDecoder.decode(new byte[]{}, 55));
		}
		// Adds nothing when no order state was set through setOrderInfo or setOrderInfoFromPlugin.
		addOrderParams(params);

		String versionCode = Helpers.formatPackageVersion(activity);
		params.put(SecretDecoder.decode(new byte[]{}, 250), versionCode);
		params.put(SecretDecoder.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 47));
		// The sandbox flag picks one of two values for the same parameter.
		params.put(StringDecoder.decode(new byte[]{}, 123), sandbox ? StringDecoder.decode(new byte[]{}, 12) : SecretDecoder.decode(new byte[]{}, 161));

		Map<String, String> extraMap = payInfo.getExtraMap();
		// The nickname is added only when the extra map exists and contains the checked key.
		if (extraMap != null && extraMap.containsKey(StringDecoder.decode(new byte[]{}, 78))) {
			String nickName = extraMap.get(SecretDecoder.decode(new byte[]{}, 44));
			params.put(SecretDecoder.decode(new byte[]{}, 248), nickName);
		}

		String url = UrlHelpers.appendParams(SecretDecoder.decode(new byte[]{}, 128), params);
		// Stored before the jump so resumePay can reopen exactly the same request.
		payUrl = url;
		paying = true;
		
		// 打开支付 url
		AccountManager.getInstance().jumpToUrl(activity, url, 1);
		reportStart(activity.getApplicationContext());
	}

	/**
	 * 在订单参数中添加订单相关的参数。
	 */
	private void addOrderParams(Map<String, String> params) {
		// With no order state the request goes out without the three order fields.
		if (params == null || orderState == null) {
			return;
		}
		String productName = orderState.getPackageName();
		params.put(StringDecoder.decode(new byte[]{}, 159), productName);
		String productNumber = orderState.getAppName();
		params.put(SecretDecoder.decode(new byte[]{}, 241), productNumber);
		String productActiveId = orderState.getDescription();
		params.put(StringDecoder.decode(new byte[]{}, 156), productActiveId);
	}

	/**
	 * Builds the same kind of request as pay, adds protector as a decimal string (for example 3
	 * becomes "3") and skips the nickname step.
	 */
	public void payWithMode(Activity activity, VivoPayInfo payInfo,
			VivoPayCallback callback, int protector) {
		reset();
		this.payCallback = callback;
		this.payInfo = payInfo;
        ReportUtils.reportPayment(activity, payInfo);
		Map<String, String> params = payInfo.toMapParams();
		params.put(SecretDecoder.decode(new byte[]{}, 182), SecretDecoder.decode(new byte[]{}, 0));

		String securityMode = String.valueOf(protector);
		params.put(StringDecoder.decode(new byte[]{}, 211), securityMode);
		params.put(StringDecoder.decode(new byte[]{}, 192), payInfo.getOrderAmount());
		String productDesc = payInfo.getProductDesc();
		params.put(SecretDecoder.decode(new byte[]{}, 251), productDesc);
		params.put(StringDecoder.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 105));
		if (TextUtils.isEmpty(payInfo.getTransNo())) {
			params.put(StringDecoder.decode(new byte[]{}, 98), SecretDecoder.decode(new byte[]{}, 44));
		} else {
			params.put(SecretDecoder.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 235));
		}
		addOrderParams(params);

		String versionCode = Helpers.formatPackageVersion(activity);
		params.put(SecretDecoder.decode(new byte[]{}, 128), versionCode);
		params.put(SecretDecoder.decode(new byte[]{}, 101), SecretDecoder.decode(new byte[]{}, 75));
		params.put(SecretDecoder.decode(new byte[]{}, 188), sandbox ? SecretDecoder.decode(new byte[]{}, 229) : StringDecoder.decode(new byte[]{}, 120));

		String url = UrlHelpers.appendParams(StringDecoder.decode(new byte[]{}, 198), params);
		payUrl = url;
		paying = true;
		
		// 打开支付 url
		AccountManager.getInstance().jumpToUrl(activity, url, 1);
		reportStart(activity.getApplicationContext());
	}

	/**
	 * 重新发起上一次的支付请求。
	 */
	public void resumePay(Activity activity) {
		// There is nothing to resume before any payment starts or after onPayFinished has reset
		// the session.
		if (TextUtils.isEmpty(payUrl) || payInfo == null) {
			return;
		}
        // Each resume causes one more finish call; after two resumes the count is 2, and the next
        // two onPayFinished calls are skipped.
        pendingResumes++;
		// 打开支付 url
		AccountManager.getInstance().jumpToUrl(activity, payUrl, 1);
	}

	/**
	 * 支付插件充值结果返回
	 */
	public void setPayResult(int resultCode, String cpOrderNo, String transNo) {
		// A result that arrives with no payment in progress is dropped.
		if (payInfo == null || payCallback == null) {
			return;
		}
        String msg = StringDecoder.decode(new byte[]{}, 95) + resultCode + SecretDecoder.decode(new byte[]{}, 107) + cpOrderNo + StringDecoder.decode(new byte[]{}, 45) + transNo;
        LogUtils.d(SecretDecoder.decode(new byte[]{}, 185), msg);
		// The price comes from the stored payInfo rather than from the plugin, and a later call
		// replaces an earlier result.
		resultInfo = new OrderResultInfo.Builder().transNo(transNo).cpOrderNumber(cpOrderNo).productPrice(payInfo.getOrderAmount()).resultCode(resultCode).build();
	}

    public void onPayFinished(Context context) {
        // Skipped calls leave the result and session untouched, so the last finish call still
        // delivers whatever setPayResult stored.
        if (pendingResumes > 0) {
            pendingResumes--;
            return;
        }
		// With no result received, the callback gets code -1 together with the transaction and
		// order numbers from the original payInfo.
		if (resultInfo == null) {
			// 未收到支付结果
			resultInfo = new OrderResultInfo.Builder().transNo(payInfo.getTransNo()).cpOrderNumber(payInfo.getCpOrderNo()).productPrice(payInfo.getOrderAmount()).resultCode(-1).build();
		}
		// Delivered and reported before reset, because reset nulls both resultInfo and payInfo.
		payCallback.onVivoPayResult(resultInfo.getResultCode(), resultInfo);
        reportResult(context, resultInfo.getResultCode(), payInfo.getTransNo());
        String msg = StringDecoder.decode(new byte[]{}, 2) + resultInfo.getResultCode() + StringDecoder.decode(new byte[]{}, 223) + resultInfo.getTransNo();
		LogUtils.d(SecretDecoder.decode(new byte[]{}, 186), msg);
		reset();
	}

    private void reportResult(Context context, int code, String extra) {
        // The extras are a fixed tag, the result code as a decimal string and the given extra,
        // which onPayFinished passes as the payInfo transaction number.
        String[] extras = {SecretDecoder.decode(new byte[]{}, 249), String.valueOf(code), extra};
        ReportUtils.reportEvent(context, StringDecoder.decode(new byte[]{}, 239), extras);
    }

	/**
	 * Only affects URLs built by later pay or payWithMode calls.
	 */
	public void setSandbox(boolean sandbox) {
		this.sandbox = sandbox;
	}

}
