/*
 * Offers a payment channel, type 13, that does not charge by itself but routes an order to channel
 * 10 or 11 from PayManager2. pay() first needs init() to have loaded the fee info. It then builds
 * an OrderChecker dialog and wires both sub-channels to it. When both sub-channels are ready the
 * dialog is shown so the user picks one. When only one is ready the order goes straight to
 * PayBridge as JSON. reportPay() is what the dialog buttons call to place the order through
 * PayManager and send an analytics event built from the device IDs and PayManager's temporary
 * order info.
 */
package com.o.pay.direct;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.sdk.analytics.manager.AnalyticsManager;
import com.device.info.DeviceInfoUtil;
import com.eldeVo.uLHEJSyhVLph.pay.MessageDialog;
import com.branefen.platform.pay.OrderChecker;
import com.eldeVo.uLHEJSyhVLph.pay.PayManager;
import com.eldeVo.uLHEJSyhVLph.pay.PayManager2;
import com.eldeVo.uLHEJSyhVLph.pay.PayParams;
import com.OO.O.pay.BasePayment;
import com.paybridge.PayBridge;

import java.util.HashMap;
import java.util.Iterator;

import app.util3.PrefsHelper;
import app.util3.LogUtils;

import app.events.SdkCore;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectPayChannel extends BasePayment
{
  public static final int PAY_TYPE = 13;
  public static final int PAY_ATTRIBUTE = 2;
  public static final String DEFAULT_VALUE = null;
  /**
   * Replaced on every pay() call, so it refers to the dialog of the latest order only.
   */
  private MessageDialog payDialog;
  
  /**
   * Serialises seven order fields into a JSON string, with paramInt stored as the pay type instead
   * of the params' own type. If put throws, the stack trace is printed and the fields added so far
   * are still returned. Under org.json a null getter value leaves its key out.
   */
  private String buildOrderJson(PayParams paramPayParams, int paramInt)
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put(StringDecoder.decode(new byte[] {}, 202), paramPayParams.getProductName());
      localJSONObject.put(SecretDecoder.decryptBase64(new byte[] {}, 60), paramPayParams.getStatus());
      localJSONObject.put(SecretDecoder.decryptBase64(new byte[] {}, 214), paramPayParams.getTradeNo());
      localJSONObject.put(SecretDecoder.decryptBase64(new byte[] {}, 228), paramInt);
      localJSONObject.put(SecretDecoder.decryptBase64(new byte[] {}, 168), paramPayParams.getResultCode());
      localJSONObject.put(SecretDecoder.decryptBase64(new byte[] {}, 249), paramPayParams.getAttach2());
      localJSONObject.put(SecretDecoder.decryptBase64(new byte[] {}, 208), paramPayParams.getNotifyUrl());
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    return localJSONObject.toString();
  }
  
  /**
   * Works in two stages. It first sends the order map to PayManager.orderPay. Then, only if
   * PayManager holds non-empty temporary order info, it sends one analytics event.
   */
  private static void reportPayEvent(PayParams paramPayParams, int paramInt)
  {
    HashMap localHashMap = new HashMap();
    String str1 = paramPayParams.getProductName();
    localHashMap.put(StringDecoder.decode(new byte[] {}, 0), str1);
    Integer localInteger = paramPayParams.getStatus();
    localHashMap.put(StringDecoder.decode(new byte[] {}, 108), localInteger);
    String str2 = paramPayParams.getTradeNo();
    localHashMap.put(StringDecoder.decode(new byte[] {}, 33), str2);
    Integer localInteger1 = paramPayParams.getPayType();
    localHashMap.put(SecretDecoder.decryptBase64(new byte[] {}, 119), localInteger1);
    String str3 = paramPayParams.getAttach2();
    localHashMap.put(SecretDecoder.decryptBase64(new byte[] {}, 202), str3);
    String str4 = paramPayParams.getNotifyUrl();
    localHashMap.put(SecretDecoder.decryptBase64(new byte[] {}, 55), str4);
    // A fixed key/value pair, added before the extras, so an extra with the same key replaces it.
    localHashMap.put(StringDecoder.decode(new byte[] {}, 35), StringDecoder.decode(new byte[] {}, 26));
    HashMap localHashMap1 = paramPayParams.getExtras();
    if ((localHashMap1 != null) && (!localHashMap1.isEmpty()))
    {
      Iterator localIterator = localHashMap1.keySet().iterator();
      while (localIterator.hasNext())
      {
        String str5 = (String)localIterator.next();
        // Extras are copied last and overwrite any earlier entry with the same key.
        localHashMap.put(str5, localHashMap1.get(str5));
      }
    }
    PayManager.getInstance().orderPay(localHashMap);
    HashMap localHashMap2 = PayManager.getInstance().getOrderTempInfo();
    // Read after orderPay so the event reflects the order just placed. With null or empty info no
    // event is sent.
    if ((localHashMap2 != null) && (!localHashMap2.isEmpty()))
    {
      HashMap localHashMap3 = new HashMap();
      String str6 = DeviceInfoUtil.getProviderDeviceId();
      localHashMap3.put(StringDecoder.decode(new byte[] {}, 55), str6);
      String str7 = DeviceInfoUtil.getCachedAndroidId();
      localHashMap3.put(StringDecoder.decode(new byte[] {}, 24), str7);
      Object localObject1 = localHashMap2.get(SecretDecoder.decryptBase64(new byte[] {}, 134));
      localHashMap3.put(SecretDecoder.decryptBase64(new byte[] {}, 177), localObject1);
      Object localObject2 = localHashMap2.get(SecretDecoder.decryptBase64(new byte[] {}, 55));
      localHashMap3.put(StringDecoder.decode(new byte[] {}, 163), localObject2);
      Object localObject3 = localHashMap2.get(SecretDecoder.decryptBase64(new byte[] {}, 210));
      localHashMap3.put(SecretDecoder.decryptBase64(new byte[] {}, 252), localObject3);
      Object localObject4 = localHashMap2.get(StringDecoder.decode(new byte[] {}, 75));
      localHashMap3.put(SecretDecoder.decryptBase64(new byte[] {}, 249), localObject4);
      Object localObject5 = localHashMap2.get(StringDecoder.decode(new byte[] {}, 187));
      localHashMap3.put(StringDecoder.decode(new byte[] {}, 147), localObject5);
      // The chosen channel number is stored as a string, for example 11 becomes "11".
      String str8 = String.valueOf(paramInt);
      localHashMap3.put(SecretDecoder.decryptBase64(new byte[] {}, 75), str8);
      String str9 = (String)localHashMap2.get(StringDecoder.decode(new byte[] {}, 126));
      // The extra string is parsed into further map entries. A parse failure is only logged, and
      // the event is still sent without those entries.
      if ((str9 != null) && (str9.length() > 0))
      {
        try
        {
          localHashMap3.putAll(PrefsHelper.parseStringMap(str9));
        }
        catch (Exception localException)
        {
          String str10 = SecretDecoder.decryptBase64(new byte[] {}, 115) + localException.toString();
          LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[] {}, 252), str10);
        }
      }
      AnalyticsManager.getInstance().event(SdkCore.getInstance().getContext(), SecretDecoder.decryptBase64(new byte[] {}, 187), localHashMap3);
    }
  }
  
  /**
   * Public entry used by the dialog listeners in payChannel10 and payChannel11.
   */
  public static void reportPay(PayParams paramPayParams, int paramInt)
  {
    reportPayEvent(paramPayParams, paramInt);
  }
  
  /**
   * Returns false, leaving the dialog untouched, when channel 10 is missing or not initialised.
   * Otherwise it makes channel 10's finish callback dismiss the dialog and makes the dialog's
   * cancel button place the order as type 10.
   */
  private boolean payChannel10(MessageDialog paramMessageDialog, PayParams paramPayParams)
  {
    BasePayment localBasePayment = PayManager2.getSharedInstance().findChannel(10);
    PayParams localPayParams;
    if ((localBasePayment == null) || (!localBasePayment.isInited())) {
      return false;
    }
    localBasePayment.setOnBasePayFinish(new BasePayment.PayFinishCallback()
    {
      @Override
      public void onPayResult(PayParams paramAnonymousPayParams)
      {
        if (paramMessageDialog != null) {
          paramMessageDialog.dismiss();
        }
      }
    });
    // The order is rebuilt as a new PayParams from the original's map before version 2 and type 10
    // are set on it.
    HashMap localHashMap = PayParams.toMap(paramPayParams);
    localPayParams = new PayParams(localHashMap);
    localPayParams.setVersion(2);
    localPayParams.setPayType(10);
    paramMessageDialog.setCancelListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        DirectPayChannel.reportPay(localPayParams, 10);
      }
    });
    return true;
  }
  
  /**
   * Mirror of payChannel10 for channel 11, except that the order is placed from the dialog's
   * confirm button rather than its cancel button.
   */
  private boolean payChannel11(MessageDialog paramMessageDialog, PayParams paramPayParams)
  {
    BasePayment localBasePayment = PayManager2.getSharedInstance().findChannel(11);
    PayParams localPayParams;
    if ((localBasePayment == null) || (!localBasePayment.isInited())) {
      return false;
    }
    localBasePayment.setOnBasePayFinish(new BasePayment.PayFinishCallback()
    {
      @Override
      public void onPayResult(PayParams paramAnonymousPayParams)
      {
        if (paramMessageDialog != null) {
          paramMessageDialog.dismiss();
        }
      }
    });
    HashMap localHashMap = PayParams.toMap(paramPayParams);
    localPayParams = new PayParams(localHashMap);
    localPayParams.setVersion(2);
    localPayParams.setPayType(11);
    paramMessageDialog.setConfirmListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        DirectPayChannel.reportPay(localPayParams, 11);
      }
    });
    return true;
  }
  
  @Override
  public String getFeeInfoFileName()
  {
    return SecretDecoder.decryptBase64(new byte[] {}, 94);
  }
  
  @Override
  public int getPayAttribute()
  {
    return PAY_ATTRIBUTE;
  }
  
  @Override
  public int getPayType()
  {
    return PAY_TYPE;
  }
  
  /**
   * Idempotent: once initialised it returns true at once. If initFeeInfo fails nothing is notified
   * and false is returned, so a later call tries again.
   */
  @Override
  public boolean init(Context paramContext)
  {
    if (isInited()) {
      return true;
    }
    if (initFeeInfo(paramContext))
    {
      // Listeners are told about this channel before onInitFinish runs, and only after the fee
      // info loaded.
      PayManager2.getSharedInstance().notifyChannelListener(this);
      onInitFinish();
      return true;
    }
    return false;
  }
  
  @Override
  public void pay(Activity paramActivity, PayParams paramPayParams)
  {
    // Fallback channel number for the single-channel branch below.
    int i = 10;
    if (!isInited())
    {
      // Uninitialised channel: the order ends immediately with result code -2 and no dialog.
      paramPayParams.setResultCode(-2);
      onPayFinish(paramPayParams);
      return;
    }
    // Whatever order the dialog reports is passed on to onPayFinish, which ends this channel's
    // payment.
    payDialog = OrderChecker.getInstance().createDialog(paramPayParams, new OrderChecker.OrderCallback()
    {
      @Override
      public void onOrder(PayParams paramAnonymousPayParams)
      {
        DirectPayChannel.this.onPayFinish(paramAnonymousPayParams);
      }
    });
    // Both helpers run in every case, so listeners are set on the dialog even when it is never
    // shown.
    boolean bool1 = payChannel11(payDialog, paramPayParams);
    boolean bool2 = payChannel10(payDialog, paramPayParams);
    // Logs the two availability flags, channel 11 first.
    String str2 = SecretDecoder.decryptBase64(new byte[] {}, 147) + bool1 + SecretDecoder.decryptBase64(new byte[] {}, 74) + bool2;
    LogUtils.logWithStack(StringDecoder.decode(new byte[] {}, 104), str2);
    // Both channels available: let the user choose in the dialog
    if ((bool1) && (bool2))
    {
      payDialog.show();
      // Same event payload as reportPayEvent minus the channel number, since no channel has been
      // chosen yet. It is skipped when PayManager has no temporary order info.
      HashMap localHashMap2 = PayManager.getInstance().getOrderTempInfo();
      if ((localHashMap2 != null) && (!localHashMap2.isEmpty()))
      {
        HashMap localHashMap3 = new HashMap();
        String str6 = DeviceInfoUtil.getProviderDeviceId();
        localHashMap3.put(StringDecoder.decode(new byte[] {}, 82), str6);
        String str7 = DeviceInfoUtil.getCachedAndroidId();
        localHashMap3.put(StringDecoder.decode(new byte[] {}, 162), str7);
        Object localObject1 = localHashMap2.get(SecretDecoder.decryptBase64(new byte[] {}, 238));
        localHashMap3.put(SecretDecoder.decryptBase64(new byte[] {}, 181), localObject1);
        Object localObject2 = localHashMap2.get(StringDecoder.decode(new byte[] {}, 128));
        localHashMap3.put(StringDecoder.decode(new byte[] {}, 201), localObject2);
        Object localObject3 = localHashMap2.get(SecretDecoder.decryptBase64(new byte[] {}, 201));
        localHashMap3.put(SecretDecoder.decryptBase64(new byte[] {}, 30), localObject3);
        Object localObject4 = localHashMap2.get(SecretDecoder.decryptBase64(new byte[] {}, 20));
        localHashMap3.put(StringDecoder.decode(new byte[] {}, 192), localObject4);
        Object localObject5 = localHashMap2.get(SecretDecoder.decryptBase64(new byte[] {}, 70));
        localHashMap3.put(SecretDecoder.decryptBase64(new byte[] {}, 178), localObject5);
        String str8 = (String)localHashMap2.get(StringDecoder.decode(new byte[] {}, 93));
        // An unparsable extra string is logged and the event goes out without it.
        if ((str8 != null) && (str8.length() > 0))
        {
          try
          {
            localHashMap3.putAll(PrefsHelper.parseStringMap(str8));
          }
          catch (Exception localException)
          {
            String str9 = StringDecoder.decode(new byte[] {}, 126) + localException.toString();
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[] {}, 48), str9);
          }
        }
        AnalyticsManager.getInstance().event(SdkCore.getInstance().getContext(), SecretDecoder.decryptBase64(new byte[] {}, 103), localHashMap3);
      }
    }
    else if ((bool1) || (bool2))
    {
      // Only one channel available: hand the order over directly
      String str3 = buildOrderJson(paramPayParams, bool1 ? 11 : i);
      PayBridge.orderPayJson(str3);
    }
  }
}
