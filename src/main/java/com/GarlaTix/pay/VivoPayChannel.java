/*
 * Bridges the game's payment layer to the Vivo union SDK, covering login, payment, lost-order
 * lookup, real-name reporting and the exit dialog. A pay call stores the PayParams in payInfo,
 * OrderTask builds an order number and a signed VivoPayInfo, and payV2 answers through
 * payCallback, which maps the Vivo result code onto the PayParams and ends in onPayFinish. A
 * successful transNo is kept in OrderManager and is later reported complete and removed by
 * pollListener. When no user id is stored, the payment waits: paymentPending is set, Vivo login
 * starts, and the login result handled in showPrivacyDialog submits a fresh OrderTask. init must
 * run before pay because it wires these callbacks, and the public static accessors let the
 * anonymous and inner classes reach the private state.
 */
package com.GarlaTix.pay;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import app.model.Article;
import app.model.ConfigInfo;
import app.model.Header;
import app.model.KeyCount;

import com.OO.O.pay.BasePayment;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.device.info.DeviceInfoUtil;
import com.sdk.analytics.manager.AnalyticsManager;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import app.device2.AppUtils;
import com.branefen.core.pay.OrderManager;
import com.eldeVo.uLHEJSyhVLph.pay.PayManager2;
import com.eldeVo.uLHEJSyhVLph.pay.PayParams;
import com.eldeVo.uLHEJSyhVLph.pay.PayStatusManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import com.eldeVo.uLHEJSyhVLph.OhOc.ui.ConfirmDialog;
import app.hook.RetryTask;
import app.hook.SignUtils;

import dialog.DialogListener;
import com.eldeVo.uLHEJSyhVLph.pay.InfoCallback;
import login.LoginCallback;

import app.util.ActivityTracker;
import app.util3.LogUtils;
import app.util.MainThreadUtil;
import app.util3.MmkvStore;
import app.util.ProcessUtils;

import app.events.SdkCore;

import app.config4.AdConfigManager;

import app.core.MessageDispatcher;

import app.vivo.account.LoginManager;


import com.dhixch.SettingsReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only one PayParams is held at a time: pay overwrites payInfo, and every result path
 * (payCallback, onActivityResult and the resume check) writes its result code into whatever
 * payInfo holds at that moment.
 */
public class VivoPayChannel extends BasePayment {
   /**
    * Set true once the login flow has answered with either a dialog request or a login result; the
    * 15-second retry in startLogin calls Vivo login again only while this is still false.
    */
   private boolean loginPending;
   /**
    * Set when submitPayOrder finds no stored user id and starts a login instead; onLoginResult
    * then submits a new OrderTask. Only init sets it back to false.
    */
   private boolean paymentPending;
   /**
    * Created on the first onDialogRequired and reused after that, with realNameCallback as its
    * listener.
    */
   private ConfirmDialog dialog;
   public final String GAME_TAG = SecretDecoder.decryptBase64(new byte[]{}, 54);
   public final String SDK_TAG = StringDecoder.decryptString(new byte[]{}, 89);
   /**
    * Fixed in the constructor to 107 and 3; getPayType and getPayAttribute return the same numbers
    * as literals rather than reading these fields.
    */
   public final int PAY_TYPE_ID;
   public final int PAY_ATTRIBUTE;
   private final String feeInfoFileName;
   /**
    * Boxed but never null: the constructor sets FALSE and afterwards only TRUE or FALSE is
    * assigned. It is true from pay until onPayFinish, and onResume reads it to end a payment that
    * got no result.
    */
   private Boolean payPending;
   /**
    * Null until the first pay call on an inited channel, so OrderTask and buildOrderNo, which both
    * read it, must only run after pay has stored it.
    */
   private PayParams payInfo;
   /**
    * Counts onResume calls so the delayed lost-order query is scheduled only on the first resume.
    */
   private int resumeCount;
   /**
    * Run every 200 ms by scheduler; its cancel callback restarts startLogin, and loginCallback
    * asks it to stop.
    */
   private RetryTask pendingOrderManager;
   /**
    * One worker thread; with fixed-delay scheduling each run of pendingOrderManager starts only
    * after the previous run has ended.
    */
   private ScheduledExecutorService scheduler;
   private SdkCore.ResultCallback loginCallback;
   private DialogListener realNameCallback;
   private VivoPayCallback payCallback;
   private InfoCallback pollListener;

   public VivoPayChannel() {
      PAY_TYPE_ID = 107;
      PAY_ATTRIBUTE = 3;
      feeInfoFileName = SecretDecoder.decryptBase64(new byte[]{}, 7);
      payPending = Boolean.FALSE;
      payInfo = null;
      resumeCount = 0;
      pendingOrderManager = new RetryTask();
      scheduler = Executors.newScheduledThreadPool(1);
      // Registered with SdkCore in registerLoginAndPoll; any result code, whatever its value,
      // force-stops pendingOrderManager so its periodic runs end.
      loginCallback = new SdkCore.ResultCallback() {
         @Override
         public void onResult(int code) {
            LogUtils.logInfoMessage(SecretDecoder.decryptBase64(new byte[]{}, 232), SecretDecoder.decryptBase64(new byte[]{}, 157));
            VivoPayChannel.getPendingOrderManager(VivoPayChannel.this).setForceStop(true);
         }
      };
      // Used as the ConfirmDialog listener through getExitHandler: the exit branch force-exits the
      // top activity, while the real-name branch logs an analytics event and reopens Vivo login.
      realNameCallback = new DialogListener() {
         @Override
         public void onExit() {
            AppUtils.forceExit(SdkCore.getInstance().getTopActivity());
         }

         @Override
         public void onRealNameRequired() {
            LogUtils.logInfoMessage(SecretDecoder.decryptBase64(new byte[]{}, 39), StringDecoder.decryptString(new byte[]{}, 157));
            LogUtils.logInfoMessage(StringDecoder.decryptString(new byte[]{}, 36), StringDecoder.decryptString(new byte[]{}, 205));
            AnalyticsManager.getInstance().event(SdkCore.getInstance().getContext(), StringDecoder.decryptString(new byte[]{}, 24));
            VivoUnionSDK.login(SdkCore.getInstance().getTopActivity());
         }
      };
      // Result handler given to payV2. Code 0 sets result code 0 and keeps the transNo twice in
      // OrderManager: in its preferences and as a Header whose title is the order subject and
      // whose label is the transNo, which pollListener later matches. Code -1 maps to result code
      // 2, code -100 only starts a lost-order query, and any other code maps to result code 1.
      payCallback = new VivoPayCallback() {
         @Override
         public void onVivoPayResult(int code, OrderResultInfo info) {
            String resultMessage = StringDecoder.decryptString(new byte[]{}, 114) + (info != null ? info.getCpOrderNumber() : null)
                  + StringDecoder.decryptString(new byte[]{}, 216) + code;
            LogUtils.logInfoMessage(StringDecoder.decryptString(new byte[]{}, 124), resultMessage);
            if (code == 0) {
               VivoPayChannel.getPayInfo(VivoPayChannel.this).setResultCode(0);
               VivoPayChannel.getPayInfo(VivoPayChannel.this).setResultMessage(SecretDecoder.decryptBase64(new byte[]{}, 186));
               String subjectMessage = StringDecoder.decryptString(new byte[]{}, 208) + VivoPayChannel.getPayInfo(VivoPayChannel.this).getSubject();
               LogUtils.logInfoMessage(SecretDecoder.decryptBase64(new byte[]{}, 246), subjectMessage);
               String transNo = info.getTransNo();
               OrderManager.getInstance().appendToPrefs(StringDecoder.decryptString(new byte[]{}, 77), transNo);
               OrderManager store = OrderManager.getInstance();
               Header header = new Header.Builder().setTitle(VivoPayChannel.getPayInfo(VivoPayChannel.this).getSubject()).setLabel(transNo).build();
               store.addItem(SecretDecoder.decryptBase64(new byte[]{}, 214), header);
            } else {
               PayParams params;
               String message;
               if (code == -1) {
                  LogUtils.logInfoMessage(StringDecoder.decryptString(new byte[]{}, 9),
                        StringDecoder.decryptString(new byte[]{}, 16) + (info != null ? info.getProductPrice()
                        : StringDecoder.decryptString(new byte[]{}, 181)));
                  VivoPayChannel.getPayInfo(VivoPayChannel.this).setResultCode(2);
                  params = VivoPayChannel.getPayInfo(VivoPayChannel.this);
                  message = StringDecoder.decryptString(new byte[]{}, 206);
               } else {
                  if (code == -100) {
                     // Returns before onPayFinish, so payPending stays true and the payment stays
                     // open until another path ends it, such as the check in onResume.
                     VivoPayChannel.invokeQueryMissOrder(VivoPayChannel.this);
                     return;
                  }
                  LogUtils.logInfoMessage(StringDecoder.decryptString(new byte[]{}, 118),
                        StringDecoder.decryptString(new byte[]{}, 170) + (info != null ? info.getProductPrice()
                        : StringDecoder.decryptString(new byte[]{}, 78)));
                  VivoPayChannel.getPayInfo(VivoPayChannel.this).setResultCode(1);
                  params = VivoPayChannel.getPayInfo(VivoPayChannel.this);
                  message = SecretDecoder.decryptBase64(new byte[]{}, 198);
               }
               params.setResultMessage(message);
            }
            // Every branch except -100 ends here, and onPayFinish clears payPending before handing
            // the PayParams to the base class.
            VivoPayChannel channel = VivoPayChannel.this;
            channel.onPayFinish(VivoPayChannel.getPayInfo(channel));
         }
      };
      // Listener that init adds to OrderManager. Only when the config is enabled does it look up a
      // stored Header by the article title, or by an empty title when there is no article; a match
      // is an order saved by payCallback's success path, so its label is the Vivo transNo, which
      // is reported complete and then removed from both OrderManager stores.
      pollListener = new InfoCallback() {
         @Override
         public void onResult(ConfigInfo config, Article article) {
            String enabledMessage = StringDecoder.decryptString(new byte[]{}, 129) + config.isEnabled();
            LogUtils.logInfoMessage(SecretDecoder.decryptBase64(new byte[]{}, 111), enabledMessage);
            if (!config.isEnabled()) {
               return;
            }
            String title = article != null ? article.getTitle() : "";
            Header header = OrderManager.getInstance().findItem(StringDecoder.decryptString(new byte[]{}, 204), title);
            if (header != null) {
               String transNo = header.getLabel();
               LogUtils.logInfoMessage(SecretDecoder.decryptBase64(new byte[]{}, 243), SecretDecoder.decryptBase64(new byte[]{}, 45));
               VivoUnionSDK.reportOrderComplete(Arrays.asList(new String[]{transNo}), true);
               OrderManager.getInstance().removeFromPrefs(SecretDecoder.decryptBase64(new byte[]{}, 99), transNo);
               OrderManager.getInstance().removeItem(SecretDecoder.decryptBase64(new byte[]{}, 235), transNo);
            } else {
               LogUtils.logInfoMessage(SecretDecoder.decryptBase64(new byte[]{}, 33), StringDecoder.decryptString(new byte[]{}, 193));
            }
         }
      };
   }

   /**
    * Static bridge used by the cancel callback in registerLoginAndPoll to rerun startLogin.
    */
   public static void invokeOrderCheck(VivoPayChannel channel) {
      channel.startLogin();
   }

   /**
    * Returns the dialog it stored so callers can chain it, as the other setters here return the
    * value they wrote.
    */
   public static ConfirmDialog setDialog(VivoPayChannel channel, ConfirmDialog confirmDialog) {
      channel.dialog = confirmDialog;
      return confirmDialog;
   }

   /**
    * Builds a fresh order number on each call; each OrderTask calls it once, in its constructor.
    */
   public static String getOrderId(VivoPayChannel channel) {
      return channel.buildOrderNo();
   }

   public static boolean setPaymentPending(VivoPayChannel channel, boolean pending) {
      channel.paymentPending = pending;
      return pending;
   }

   public static void queryRealName(VivoPayChannel channel) {
      channel.queryRealNameInfo();
   }

   public static String getStoredUid(VivoPayChannel channel) {
      return channel.getStoredUidValue();
   }

   public static boolean setLoginPending(VivoPayChannel channel, boolean pending) {
      channel.loginPending = pending;
      return pending;
   }

   /**
    * Hands PayManager2 a callback that kills this process and then calls System.exit(0);
    * PayManager2 decides when it runs.
    */
   private void registerProcessExit() {
      PayManager2.getSharedInstance().setKillProcessCallback(new Runnable() {
         @Override
         public void run() {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
         }
      });
   }

   public static ConfirmDialog getDialog(VivoPayChannel channel) {
      return channel.dialog;
   }

   /**
    * Returns an empty string when no id has been saved, which is why callers test the result with
    * TextUtils.isEmpty.
    */
   private String getStoredUidValue() {
      return MmkvStore.getMMKV().getString(StringDecoder.decryptString(new byte[]{}, 72), "");
   }

   /**
    * Concatenates, in order: the current time formatted with a fixed pattern, the last three
    * digits of the epoch milliseconds, the first four characters of a formatted random number, a
    * separator, the device tag, another separator, the channel tag and, when attach2 is non-empty,
    * one more separator and attach2.
    */
   private String buildOrderNo() {
      DateFormat format = new SimpleDateFormat(StringDecoder.decryptString(new byte[]{}, 131));
      long now = System.currentTimeMillis();
      String millis = String.valueOf(now);
      StringBuilder builder = new StringBuilder();
      builder.append("").append(format.format(new Date(now)));
      // A millisecond value ending in 4071 contributes 071; the epoch millisecond string always
      // has more than three digits, so this substring stays in range.
      builder.append(millis.substring(millis.length() - 3, millis.length()));
      // Masking with 0xffffffffL widens nextInt to a non-negative long between 0 and 4294967295,
      // so an int of -1 becomes 4294967295.
      Object[] randomArgs = {new Random().nextInt() & 0xffffffffL};
      builder.append(String.format(StringDecoder.decryptString(new byte[]{}, 69), randomArgs).substring(0, 4));
      builder.append(SecretDecoder.decryptBase64(new byte[]{}, 145));
      builder.append(DeviceInfoUtil.getDeviceTag());
      builder.append(StringDecoder.decryptString(new byte[]{}, 19));
      builder.append(DeviceInfoUtil.getChannelTag());
      if (payInfo.getAttach2() != null && !payInfo.getAttach2().isEmpty()) {
         builder.append(SecretDecoder.decryptBase64(new byte[]{}, 182));
         builder.append(payInfo.getAttach2());
      }
      return builder.toString();
   }

   public static boolean isLoginPending(VivoPayChannel channel) {
      return channel.loginPending;
   }

   public static Boolean isPayPending(VivoPayChannel channel) {
      return channel.payPending;
   }

   public static void applyRealNameResult(VivoPayChannel channel, boolean verified, int age) {
      channel.reportRealNameResult(verified, age);
   }

   /**
    * Only logs when run outside the main process or when the current activity is none of the entry
    * activities. Otherwise, with AppUtils.isFeatureC() true, it accepts privacy through
    * LoginManager, starts Vivo login and schedules one retry 15 seconds later; with it false, it
    * shows a toast gated by an MMKV flag while LoginManager is not ready and reports a pay event
    * with count 2.
    */
   private void startLogin() {
      String tag;
      String message;
      if (!ProcessUtils.isMainProcess(SdkCore.getInstance().getContext())) {
         tag = SecretDecoder.decryptBase64(new byte[]{}, 9);
         message = SecretDecoder.decryptBase64(new byte[]{}, 155);
      } else {
         if (!isOtherActivity(SdkCore.getInstance().getContext())) {
            boolean featureEnabled = AppUtils.isFeatureC();
            String featureMessage = SecretDecoder.decryptBase64(new byte[]{}, 191) + featureEnabled;
            LogUtils.logDebugMessage(StringDecoder.decryptString(new byte[]{}, 123), featureMessage);
            if (featureEnabled) {
               Application application = SdkCore.getInstance().getApplication();
               LoginManager.getInstance().agreePrivacy(application);
               LogUtils.logInfoMessage(SecretDecoder.decryptBase64(new byte[]{}, 75), SecretDecoder.decryptBase64(new byte[]{}, 249));
               AnalyticsManager.getInstance().event(SdkCore.getInstance().getContext(), StringDecoder.decryptString(new byte[]{}, 123));
               VivoUnionSDK.login(SdkCore.getInstance().getTopActivity());
               // Retry the login if no login response arrived in time
               MessageDispatcher.getInstance().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                     // Login counts as answered once showPrivacyDialog's callbacks set
                     // loginPending; only an unanswered login is repeated, and only once, since
                     // nothing schedules this runnable again.
                     if (!VivoPayChannel.isLoginPending(VivoPayChannel.this)) {
                        LogUtils.logInfoMessage(StringDecoder.decryptString(new byte[]{}, 134), StringDecoder.decryptString(new byte[]{}, 8));
                        VivoUnionSDK.login(SdkCore.getInstance().getTopActivity());
                     }
                  }
               }, 15000L);
            } else {
               boolean toastShown = MmkvStore.getBoolean(StringDecoder.decryptString(new byte[]{}, 133), false);
               if (!LoginManager.getInstance().isLoginReady() && !toastShown) {
                  // Posted to the main thread, where the toast has to be shown.
                  MainThreadUtil.post(new Runnable() {
                     @Override
                     public void run() {
                        AppUtils.showToast(SdkCore.getInstance().getTopActivity(), SecretDecoder.decryptBase64(new byte[]{}, 150));
                        MmkvStore.putBoolean(SecretDecoder.decryptBase64(new byte[]{}, 90), true);
                     }
                  });
               }
               reportPayEvent(StringDecoder.decryptString(new byte[]{}, 42), 2);
            }
            return;
         }
         tag = StringDecoder.decryptString(new byte[]{}, 131);
         message = SecretDecoder.decryptBase64(new byte[]{}, 79);
      }
      LogUtils.logInfoMessage(tag, message);
   }

   public static PayParams getPayInfo(VivoPayChannel channel) {
      return channel.payInfo;
   }

   public static VivoPayCallback getPayCallback(VivoPayChannel channel) {
      return channel.payCallback;
   }

   public static void invokeQueryMissOrder(VivoPayChannel channel) {
      channel.queryMissOrderResult();
   }

   public static void saveUid(VivoPayChannel channel, String uid) {
      channel.saveUidToStore(uid);
   }

   /**
    * The future returned by scheduleWithFixedDelay is handed back to pendingOrderManager so it can
    * cancel its own schedule, and its cancel callback then calls startLogin. The task runs at once
    * (0 ms delay) and then 200 ms after each run ends.
    */
   private void registerLoginAndPoll() {
      SdkCore.getInstance().addResultCallback(loginCallback);
      ScheduledFuture future = scheduler.scheduleWithFixedDelay(pendingOrderManager, 0L, 200L, TimeUnit.MILLISECONDS);
      pendingOrderManager.setFuture(future);
      pendingOrderManager.setCancelCallback(new RetryTask.CancelCallback() {
         @Override
         public void onCancel() {
            VivoPayChannel.invokeOrderCheck(VivoPayChannel.this);
         }
      });
   }

   /**
    * Skips the query when an MMKV flag is already true. The callback saves a flag and the raw
    * channel string even when the string is empty, and only a non-empty value is passed to
    * LoginManager and counted in analytics.
    */
   private void queryChannelInfo() {
      boolean channelRead = MmkvStore.getBoolean(StringDecoder.decryptString(new byte[]{}, 88), false);
      String readMessage = SecretDecoder.decryptBase64(new byte[]{}, 95) + channelRead;
      LogUtils.logInfoMessage(StringDecoder.decryptString(new byte[]{}, 47), readMessage);
      if (channelRead) {
         return;
      }
      LogUtils.logInfoMessage(SecretDecoder.decryptBase64(new byte[]{}, 12), SecretDecoder.decryptBase64(new byte[]{}, 205));
      AnalyticsManager.getInstance().event(SdkCore.getInstance().getContext(), SecretDecoder.decryptBase64(new byte[]{}, 48));
      VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
         @Override
         public void onReadResult(String channelInfo) {
            MmkvStore.putBoolean(StringDecoder.decryptString(new byte[]{}, 114), true);
            MmkvStore.putString(SecretDecoder.decryptBase64(new byte[]{}, 195), channelInfo);
            String channelMessage = SecretDecoder.decryptBase64(new byte[]{}, 136) + channelInfo;
            LogUtils.logInfoMessage(SecretDecoder.decryptBase64(new byte[]{}, 203), channelMessage);
            if (TextUtils.isEmpty(channelInfo)) {
               return;
            }
            LoginManager.getInstance().setChannelInfo(channelInfo);
            LogUtils.logInfoMessage(StringDecoder.decryptString(new byte[]{}, 173), SecretDecoder.decryptBase64(new byte[]{}, 169));
            AnalyticsManager.getInstance().event(SdkCore.getInstance().getContext(), StringDecoder.decryptString(new byte[]{}, 161));
         }
      });
   }

   /**
    * Starts an activity from the top activity with an Intent whose data URI embeds this package
    * name twice between fixed string parts, plus one string extra.
    */
   private void openAppDetail() {
      Activity activity = SdkCore.getInstance().getTopActivity();
      Intent intent = new Intent(StringDecoder.decryptString(new byte[]{}, 133));
      intent.setData(Uri.parse(SecretDecoder.decryptBase64(new byte[]{}, 0) + activity.getPackageName()
            + SecretDecoder.decryptBase64(new byte[]{}, 15) + activity.getPackageName()));
      intent.putExtra(SecretDecoder.decryptBase64(new byte[]{}, 9), SecretDecoder.decryptBase64(new byte[]{}, 223));
      activity.startActivity(intent);
   }

   public static RetryTask getPendingOrderManager(VivoPayChannel channel) {
      return channel.pendingOrderManager;
   }

   /**
    * Starts LoginManager's login on the top activity. onDialogRequired reports a pay event, marks
    * login as answered and shows the shared ConfirmDialog; onLoginResult marks login as answered,
    * records analytics only when both openId and authToken are present, queries real-name info,
    * stores openId as the user id and resubmits a payment that was waiting for it.
    */
   private void showPrivacyDialog() {
      Activity activity = SdkCore.getInstance().getTopActivity();
      LoginManager.getInstance().login(activity, new LoginCallback() {
         @Override
         public void onDialogRequired() {
            VivoPayChannel.this.reportPayEvent(SecretDecoder.decryptBase64(new byte[]{}, 88), 1);
            VivoPayChannel.setLoginPending(VivoPayChannel.this, true);
            if (VivoPayChannel.getDialog(VivoPayChannel.this) == null) {
               VivoPayChannel.setDialog(VivoPayChannel.this, new ConfirmDialog(SdkCore.getInstance().getContext()));
            }
            VivoPayChannel.getDialog(VivoPayChannel.this).setListener(VivoPayChannel.getExitHandler(VivoPayChannel.this));
            VivoPayChannel.getDialog(VivoPayChannel.this).show();
         }

         @Override
         public void onLoginResult(String userName, String openId, String authToken) {
            VivoPayChannel.setLoginPending(VivoPayChannel.this, true);
            if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(authToken)) {
               LogUtils.logInfoMessage(SecretDecoder.decryptBase64(new byte[]{}, 65), StringDecoder.decryptString(new byte[]{}, 126));
               AnalyticsManager.getInstance().event(SdkCore.getInstance().getContext(), SecretDecoder.decryptBase64(new byte[]{}, 121));
            }
            VivoPayChannel.this.reportPayEvent(StringDecoder.decryptString(new byte[]{}, 103), 0);
            VivoPayChannel.queryRealName(VivoPayChannel.this);
            // An empty openId is stored as it is, and a later submitPayOrder treats it as missing
            // and starts login again.
            VivoPayChannel.saveUid(VivoPayChannel.this, openId);
            if (VivoPayChannel.isPaymentPending(VivoPayChannel.this)) {
               // The resumed payment gets a new OrderTask, so it uses a new order number built
               // from the current payInfo.
               new OrderTask().submitPayOrder();
            }
         }

         @Override
         public void onLoginError(int code) {
            VivoPayChannel.this.reportPayEvent(StringDecoder.decryptString(new byte[]{}, 56), 1);
         }
      });
   }

   /**
    * Attaches ActivityTracker and gives PayManager2 two callbacks: one opens the app detail page,
    * the other shows the Vivo exit dialog. On confirm, when LoginManager is not ready and
    * AppUtils.isFeatureC() is false, PayManager2 shows its pay dialog instead of exiting;
    * otherwise it runs the game callback and then force-exits.
    */
   private void registerExitCallback() {
      ActivityTracker.attach(SdkCore.getInstance().getTopActivity());
      PayManager2.getSharedInstance().setPendingVivoCallback(new Runnable() {
         @Override
         public void run() {
            VivoPayChannel.openDetailPage(VivoPayChannel.this);
         }
      });
      PayManager2.getSharedInstance().setOpenExitGameCallback(new Runnable() {
         @Override
         public void run() {
            LogUtils.logInfoMessage(StringDecoder.decryptString(new byte[]{}, 140), StringDecoder.decryptString(new byte[]{}, 164));
            // Switched to the UI thread because the exit dialog is a UI operation and PayManager2
            // decides which thread runs this callback.
            SdkCore.getInstance().getTopActivity().runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  VivoUnionSDK.exit(SdkCore.getInstance().getTopActivity(), new VivoExitCallback() {
                     @Override
                     public void onExitCancel() {
                        LogUtils.logInfoMessage(SecretDecoder.decryptBase64(new byte[]{}, 187), StringDecoder.decryptString(new byte[]{}, 84));
                     }

                     @Override
                     public void onExitConfirm() {
                        LogUtils.logInfoMessage(StringDecoder.decryptString(new byte[]{}, 177), StringDecoder.decryptString(new byte[]{}, 48));
                        if (!LoginManager.getInstance().isLoginReady() && !AppUtils.isFeatureC()) {
                           PayManager2.getSharedInstance().showPayDialog();
                        } else {
                           PayManager2.getSharedInstance().runGameCallback();
                           AppUtils.forceExit(SdkCore.getInstance().getTopActivity());
                        }
                     }
                  });
               }
            });
         }
      });
   }

   public static boolean isPaymentPending(VivoPayChannel channel) {
      return channel.paymentPending;
   }

   /**
    * A failed lookup is ignored; only a successful one reaches reportRealNameResult.
    */
   private void queryRealNameInfo() {
      VivoUnionSDK.getRealNameInfo(SdkCore.getInstance().getTopActivity(), new VivoRealNameInfoCallback() {
         @Override
         public void onGetRealNameInfoFailed() {
         }

         @Override
         public void onGetRealNameInfoSucc(boolean verified, int age) {
            String realNameMessage = SecretDecoder.decryptBase64(new byte[]{}, 35) + verified
                  + SecretDecoder.decryptBase64(new byte[]{}, 183) + age;
            LogUtils.logInfoMessage(StringDecoder.decryptString(new byte[]{}, 29), realNameMessage);
            VivoPayChannel.applyRealNameResult(VivoPayChannel.this, verified, age);
         }
      });
   }

   /**
    * Sends one analytics event with a verification state and an age state, plus the age when it is
    * positive. Both states start at a default: verified picks a second value, and unverified with
    * feature C on logs its own event and picks a third; age 18 or more picks an adult value, and
    * ages 1 to 17 with feature C on log a minor event and pick another. For example,
    * verified=false and age=0 with feature C off keep both defaults and leave out the age entry.
    */
   private void reportRealNameResult(boolean verified, int age) {
      String verifyState = StringDecoder.decryptString(new byte[]{}, 238);
      boolean featureEnabled = AppUtils.isFeatureC();
      if (verified) {
         verifyState = SecretDecoder.decryptBase64(new byte[]{}, 70);
      } else if (featureEnabled) {
         LogUtils.logInfoMessage(StringDecoder.decryptString(new byte[]{}, 240), SecretDecoder.decryptBase64(new byte[]{}, 188));
         AnalyticsManager.getInstance().event(SdkCore.getInstance().getContext(), SecretDecoder.decryptBase64(new byte[]{}, 5));
         verifyState = StringDecoder.decryptString(new byte[]{}, 90);
      }
      String ageState = StringDecoder.decryptString(new byte[]{}, 167);
      if (age >= 18) {
         ageState = StringDecoder.decryptString(new byte[]{}, 80);
      } else if (age < 18 && age > 0 && featureEnabled) {
         HashMap<String, String> minorMap = new HashMap<>();
         minorMap.put(StringDecoder.decryptString(new byte[]{}, 74), StringDecoder.decryptString(new byte[]{}, 33));
         LogUtils.logInfoMessage(StringDecoder.decryptString(new byte[]{}, 178), SecretDecoder.decryptBase64(new byte[]{}, 38));
         AnalyticsManager.getInstance().event(SdkCore.getInstance().getContext(), StringDecoder.decryptString(new byte[]{}, 123), minorMap);
         ageState = SecretDecoder.decryptBase64(new byte[]{}, 35);
      }
      HashMap<String, String> eventMap = new HashMap<>();
      eventMap.put(StringDecoder.decryptString(new byte[]{}, 33), verifyState);
      eventMap.put(StringDecoder.decryptString(new byte[]{}, 8), ageState);
      eventMap.put(StringDecoder.decryptString(new byte[]{}, 56), SecretDecoder.decryptBase64(new byte[]{}, 161));
      if (age > 0) {
         String ageText = String.valueOf(age);
         eventMap.put(StringDecoder.decryptString(new byte[]{}, 146), ageText);
      }
      LogUtils.logInfoMessage(SecretDecoder.decryptBase64(new byte[]{}, 46), StringDecoder.decryptString(new byte[]{}, 76));
      AnalyticsManager.getInstance().event(SdkCore.getInstance().getContext(), SecretDecoder.decryptBase64(new byte[]{}, 42), eventMap);
   }

   /**
    * Returns null for a null context or a package that cannot be found; otherwise it queries this
    * package's activities that match a fixed action and category, logs each match and returns the
    * class name of the first.
    */
   private String resolveLauncherActivity(Context context) {
      if (context == null) {
         return null;
      }
      PackageInfo packageInfo;
      try {
         packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
         packageInfo = null;
      }
      if (packageInfo == null) {
         return null;
      }
      Intent intent = new Intent(SecretDecoder.decryptBase64(new byte[]{}, 235), null);
      intent.addCategory(StringDecoder.decryptString(new byte[]{}, 191));
      intent.setPackage(packageInfo.packageName);
      List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
      for (ResolveInfo info : list) {
         String infoMessage = SecretDecoder.decryptBase64(new byte[]{}, 73) + info;
         LogUtils.logInfoMessage(StringDecoder.decryptString(new byte[]{}, 63), infoMessage);
      }
      // Takes the first match in the order PackageManager returned them.
      ResolveInfo info = list.iterator().next();
      if (info != null) {
         return info.activityInfo.name;
      }
      return null;
   }

   public static DialogListener getExitHandler(VivoPayChannel channel) {
      return channel.realNameCallback;
   }

   /**
    * Overwrites any earlier id, including with an empty openId.
    */
   private void saveUidToStore(String uid) {
      MmkvStore.getMMKV().putString(StringDecoder.decryptString(new byte[]{}, 88), uid);
   }

   /**
    * Asks Vivo for order results missed earlier, using the stored user id; an empty id only
    * produces a debug log, and the query still runs with it. It is called on payV2 code -100 and 5
    * seconds after the first resume.
    */
   private void queryMissOrderResult() {
      LogUtils.logInfoMessage(StringDecoder.decryptString(new byte[]{}, 131), StringDecoder.decryptString(new byte[]{}, 253));
      String uid = getStoredUidValue();
      if (TextUtils.isEmpty(uid)) {
         LogUtils.logDebugMessage(StringDecoder.decryptString(new byte[]{}, 248), SecretDecoder.decryptBase64(new byte[]{}, 96));
      }
      VivoUnionSDK.queryMissOrderResult(uid);
   }

   public static void openDetailPage(VivoPayChannel channel) {
      channel.openAppDetail();
   }

   // True when the current activity matches none of the expected entry activities
   private boolean isOtherActivity(Context context) {
      // The current activity's class name is compared with three candidates: AdConfigManager's
      // share URL, the launcher activity resolved from the package, and a value from
      // SettingsReader. Any candidate may be null, and equals treats a null candidate as a
      // mismatch.
      String shareUrl = AdConfigManager.getInstance().getShareUrl();
      String launcherActivity = resolveLauncherActivity(context);
      String name = SdkCore.getInstance().getCurrentActivity().getClass().getName();
      String configuredActivity = SettingsReader.fetchValue(SecretDecoder.decryptBase64(new byte[]{}, 158));
      String activityMessage = SecretDecoder.decryptBase64(new byte[]{}, 55)
            + shareUrl + StringDecoder.decryptString(new byte[]{}, 145) + name + SecretDecoder.decryptBase64(new byte[]{}, 195) + configuredActivity + SecretDecoder.decryptBase64(new byte[]{}, 134) + launcherActivity;
      LogUtils.logInfoMessage(SecretDecoder.decryptBase64(new byte[]{}, 243), activityMessage);
      return !name.equals(shareUrl) && !name.equals(launcherActivity) && !name.equals(configuredActivity);
   }

   /**
    * Each call hands PayStatusManager a new KeyCount, asking it to remove that event before
    * dispatching it.
    */
   public void reportPayEvent(String key, int count) {
      KeyCount event = new KeyCount(key, count);
      PayStatusManager.getInstance().remove(event);
      PayStatusManager.getInstance().dispatch(event);
   }

   @Override
   public String getFeeInfoFileName() {
      return StringDecoder.decryptString(new byte[]{}, 25);
   }

   @Override
   public int getPayAttribute() {
      return 3;
   }

   @Override
   public int getPayType() {
      return 107;
   }

   /**
    * mIsInited is set before any setup, so a repeat call returns true at once, even if the first
    * call returned false because initFeeInfo failed. Setup order is: pollListener registration,
    * privacy acceptance when LoginManager is ready, login, channel info, exit callbacks, the 200
    * ms task and the process-kill callback; onInitFinish runs only when fee info loads.
    */
   @Override
   public boolean init(Context context) {
      if (isInited()) {
         return true;
      }
      mIsInited = true;
      paymentPending = false;
      LogUtils.logInfoMessage(StringDecoder.decryptString(new byte[]{}, 60), SecretDecoder.decryptBase64(new byte[]{}, 66));
      OrderManager.getInstance().addListener(pollListener);
      Application application = SdkCore.getInstance().getApplication();
      if (LoginManager.getInstance().isLoginReady()) {
         LoginManager.getInstance().agreePrivacy(application);
      }
      showPrivacyDialog();
      queryChannelInfo();
      registerExitCallback();
      registerLoginAndPoll();
      registerProcessExit();
      if (initFeeInfo(context)) {
         onInitFinish();
         return true;
      }
      return false;
   }

   @Override
   public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
      LogUtils.logInfoMessage(StringDecoder.decryptString(new byte[]{}, 184), SecretDecoder.decryptBase64(new byte[]{}, 15));
      // Only request code 10086 with result data is handled, and a missing bundle extra returns
      // without finishing. success gives result code 0; otherwise a status equal to a fixed string
      // gives 2 and any other status gives 1. Each branch calls onPayFinish, which also clears
      // payPending.
      if (requestCode == 10086 && data != null) {
         Bundle bundle = data.getBundleExtra(StringDecoder.decryptString(new byte[]{}, 165));
         if (bundle == null) {
            return;
         }
         String orderId = bundle.getString(SecretDecoder.decryptBase64(new byte[]{}, 90));
         boolean success = bundle.getBoolean(SecretDecoder.decryptBase64(new byte[]{}, 151));
         String status = bundle.getString(SecretDecoder.decryptBase64(new byte[]{}, 253));
         bundle.getString(StringDecoder.decryptString(new byte[]{}, 124));
         if (success) {
            payInfo.setResultCode(0);
            payInfo.setResultMessage(StringDecoder.decryptString(new byte[]{}, 169));
            onPayFinish(payInfo);
            String successMessage = SecretDecoder.decryptBase64(new byte[]{}, 233) + orderId;
            LogUtils.logInfoMessage(StringDecoder.decryptString(new byte[]{}, 12), successMessage);
         } else {
            PayParams params;
            String message;
            if (StringDecoder.decryptString(new byte[]{}, 46).equals(status)) {
               String cancelMessage = StringDecoder.decryptString(new byte[]{}, 74) + orderId;
               LogUtils.logInfoMessage(StringDecoder.decryptString(new byte[]{}, 109), cancelMessage);
               payInfo.setResultCode(2);
               params = payInfo;
               message = SecretDecoder.decryptBase64(new byte[]{}, 46);
            } else {
               String failMessage = SecretDecoder.decryptBase64(new byte[]{}, 139) + orderId;
               LogUtils.logInfoMessage(SecretDecoder.decryptBase64(new byte[]{}, 135), failMessage);
               payInfo.setResultCode(1);
               params = payInfo;
               message = StringDecoder.decryptString(new byte[]{}, 246);
            }
            params.setResultMessage(message);
            onPayFinish(payInfo);
         }
      }
   }

   @Override
   public void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      if (intent != null) {
         // Only an intent whose string extra equals a fixed value triggers PayManager2's Vivo
         // callback; super runs first for every intent.
         String extra = intent.getStringExtra(StringDecoder.decryptString(new byte[]{}, 216));
         if (StringDecoder.decryptString(new byte[]{}, 221).equals(extra)) {
            PayManager2.getSharedInstance().runVivoCallback();
         }
      }
   }

   @Override
   public void onPause(Activity activity) {
      super.onPause(activity);
   }

   @Override
   public void onPayFinish(PayParams params) {
      // Clearing payPending before the base class runs means the delayed check in onResume, which
      // tests it again on the UI thread, skips payments already finished by any path.
      payPending = Boolean.FALSE;
      super.onPayFinish(params);
   }

   @Override
   public void onResume(Activity activity) {
      super.onResume(activity);
      // Pre-increment: the first resume makes the count 1 and later resumes make it 2, 3 and so
      // on, so only the first schedules the query, 5000 ms later on a Handler tied to the calling
      // thread's looper.
      if (++resumeCount == 1) {
         new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
               LogUtils.logInfoMessage(SecretDecoder.decryptBase64(new byte[]{}, 223), StringDecoder.decryptString(new byte[]{}, 26));
               VivoPayChannel.invokeQueryMissOrder(VivoPayChannel.this);
            }
         }, 5000L);
      }
      // While a payment is pending, a background thread waits 1000 ms and then, on the UI thread,
      // checks payPending and payInfo again; a payment still unanswered by then is finished with
      // result code -2. Because of this check, a result that arrives during the wait is not
      // overwritten.
      if (payPending) {
         new Thread(new Runnable() {
            @Override
            public void run() {
               try {
                  Thread.sleep(1000L);
                  SdkCore.getInstance().getTopActivity().runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                        if (VivoPayChannel.isPayPending(VivoPayChannel.this) && VivoPayChannel.getPayInfo(VivoPayChannel.this) != null) {
                           VivoPayChannel.getPayInfo(VivoPayChannel.this).setResultCode(-2);
                           VivoPayChannel channel = VivoPayChannel.this;
                           channel.onPayFinish(VivoPayChannel.getPayInfo(channel));
                        }
                     }
                  });
               } catch (InterruptedException e) {
                  e.printStackTrace();
               }
            }
         }).start();
      }
   }

   @Override
   public void pay(Activity activity, PayParams params) {
      // payPending is set before the init check, so even the not-inited path goes through
      // onPayFinish, which clears it again.
      payPending = Boolean.TRUE;
      if (!isInited()) {
         params.setResultCode(-2);
         onPayFinish(params);
      } else {
         payInfo = params;
         new OrderTask().submitPayOrder();
      }
   }

   @Override
   public void reportUserGameInfo(String roleId, String roleName, int roleLevel, String zoneId, String zoneName, String partyName, int vipLevel, int createTime,
         String extra) {
      // Only the role id, the level as text and the role name reach Vivo; the zone, party, VIP
      // level, create time and extra arguments are dropped, and two empty strings fill the
      // remaining fields.
      VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(roleId, "" + roleLevel, roleName, "", ""));
   }

   /**
    * One OrderTask per payment attempt: its fields are fixed at construction from PayManager2
    * config and the current payInfo, and submitPayOrder either waits for login or opens Vivo pay.
    */
   public class OrderTask {
      public ProgressDialog progressDialog;
      /**
       * Config values are read once when the task is created, so a config change affects only
       * tasks created later.
       */
      public String appId = PayManager2.getSharedInstance()
            .getConfigValue(StringDecoder.decryptString(new byte[]{}, 201));
      public String productName = PayManager2.getSharedInstance()
            .getConfigValue(StringDecoder.decryptString(new byte[]{}, 46));
      public String notifyUrl = PayManager2.getSharedInstance()
            .getConfigValue(StringDecoder.decryptString(new byte[]{}, 81));
      public String orderNo;
      public double price;
      public String amount;
      public String productDesc;
      public String cpSignature;
      public String extraField;
      public String signature;

      public OrderTask() {
         // Order numbers of 64 characters or more are cut to 60, while lengths 61 to 63 are kept
         // whole: 70 becomes 60, and 62 stays 62.
         if ((orderNo = VivoPayChannel.getOrderId(VivoPayChannel.this)).length() >= 64) {
            orderNo = orderNo.substring(0, 60);
         }
         // getStatus is treated as the amount in cents: formatAmount's text for it is parsed into
         // price, while amount keeps the raw number as text.
         price = Double.parseDouble(formatAmount(VivoPayChannel.getPayInfo(VivoPayChannel.this).getStatus()));
         amount = "" + VivoPayChannel.getPayInfo(VivoPayChannel.this).getStatus();
         productDesc = VivoPayChannel.getPayInfo(VivoPayChannel.this).getTradeNo();
         cpSignature = VivoPayChannel.getPayInfo(VivoPayChannel.this).getTradeNo();
         extraField = null;
         signature = null;
      }

      /**
       * Needs a stored user id. Without one it only records paymentPending and starts Vivo login,
       * and onLoginResult in showPrivacyDialog resubmits. With one it shows a progress dialog and,
       * 500 ms later on a Handler of the calling thread, dismisses it, builds and signs the
       * parameters and calls payV2 with payCallback.
       */
      public void submitPayOrder() {
         String uid = VivoPayChannel.getStoredUid(VivoPayChannel.this);
         String uidMessage = SecretDecoder.decryptBase64(new byte[]{}, 186) + uid;
         LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 45), uidMessage);
         if (TextUtils.isEmpty(uid)) {
            LogUtils.logDebugMessage(StringDecoder.decryptString(new byte[]{}, 211), SecretDecoder.decryptBase64(new byte[]{}, 160));
            VivoPayChannel.setPaymentPending(VivoPayChannel.this, true);
            LogUtils.logInfoMessage(StringDecoder.decryptString(new byte[]{}, 90), SecretDecoder.decryptBase64(new byte[]{}, 232));
            AnalyticsManager.getInstance().event(SdkCore.getInstance().getContext(), StringDecoder.decryptString(new byte[]{}, 151));
            VivoUnionSDK.login(SdkCore.getInstance().getTopActivity());
         } else {
            progressDialog = ProgressDialog.show(SdkCore.getInstance().getContext(),
                  StringDecoder.decryptString(new byte[]{}, 17),
                  StringDecoder.decryptString(new byte[]{}, 185));
            final String notifyAddress = DeviceInfoUtil.buildNotifyUrl(SecretDecoder.decryptBase64(new byte[]{}, 121),
                  StringDecoder.decryptString(new byte[]{}, 134));
            new Handler().postDelayed(new Runnable() {
               @Override
               public void run() {
                  if (OrderTask.this.progressDialog != null) {
                     OrderTask.this.progressDialog.dismiss();
                  }
                  // The id is read again here rather than reusing uid, so the value present 500 ms
                  // later is what Vivo receives as extUid.
                  String extUid = VivoPayChannel.getStoredUid(VivoPayChannel.this);
                  HashMap<String, String> params = new HashMap<>();
                  params.put(SecretDecoder.decryptBase64(new byte[]{}, 99), OrderTask.this.appId);
                  params.put(SecretDecoder.decryptBase64(new byte[]{}, 234), OrderTask.this.orderNo);
                  params.put(SecretDecoder.decryptBase64(new byte[]{}, 223), "" + VivoPayChannel.getPayInfo(VivoPayChannel.this).getStatus());
                  params.put(SecretDecoder.decryptBase64(new byte[]{}, 78), VivoPayChannel.getPayInfo(VivoPayChannel.this).getTradeNo());
                  params.put(SecretDecoder.decryptBase64(new byte[]{}, 221), VivoPayChannel.getPayInfo(VivoPayChannel.this).getTradeNo());
                  params.put(StringDecoder.decryptString(new byte[]{}, 206), notifyAddress);
                  JSONObject extInfo = new JSONObject();
                  try {
                     extInfo.put(StringDecoder.decryptString(new byte[]{}, 198), DeviceInfoUtil.getDeviceInfo());
                     extInfo.put(SecretDecoder.decryptBase64(new byte[]{}, 14), DeviceInfoUtil.getAppInfo());
                     extInfo.put(SecretDecoder.decryptBase64(new byte[]{}, 109), VivoPayChannel.getPayInfo(VivoPayChannel.this).getSubject());
                     extInfo.put(StringDecoder.decryptString(new byte[]{}, 191), VivoPayChannel.getPayInfo(VivoPayChannel.this).getAttach2());
                  } catch (JSONException e) {
                     e.printStackTrace();
                  }
                  String extJson = extInfo.toString();
                  params.put(SecretDecoder.decryptBase64(new byte[]{}, 27), extJson);
                  String extMessage = SecretDecoder.decryptBase64(new byte[]{}, 25) + extInfo.toString();
                  LogUtils.logInfoMessage(StringDecoder.decryptString(new byte[]{}, 2), extMessage);
                  // The map is signed as it stands, with the configured notifyUrl value as
                  // SignUtils' second argument, so extJson must be added before this line. The
                  // builder below repeats the same signed values (appId, orderNo, amount, tradeNo,
                  // notifyAddress, extInfo); changing one side without the other makes them
                  // disagree.
                  OrderTask.this.signature = SignUtils.sign(params, OrderTask.this.notifyUrl);
                  VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
                  builder.setProductName(VivoPayChannel.getPayInfo(VivoPayChannel.this).getTradeNo()).setProductDesc(VivoPayChannel.getPayInfo(VivoPayChannel.this).getTradeNo())
                        .setCpOrderNo(OrderTask.this.orderNo).setNotifyUrl(notifyAddress)
                        .setOrderAmount("" + VivoPayChannel.getPayInfo(VivoPayChannel.this).getStatus()).setVivoSignature(OrderTask.this.signature)
                        .setAppId(OrderTask.this.appId).setExtInfo(extInfo.toString()).setExtUid(extUid);
                  VivoPayInfo payInfo = builder.build();
                  String payMessage = SecretDecoder.decryptBase64(new byte[]{}, 185) + payInfo.toMapParams().toString();
                  LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[]{}, 21), payMessage);
                  // payCallback receives the result, and its code decides how payInfo is finished.
                  VivoUnionSDK.payV2(SdkCore.getInstance().getTopActivity(), payInfo, VivoPayChannel.getPayCallback(VivoPayChannel.this));
               }
            }, 500L);
         }
      }

      // Splits an amount in cents into its whole and fractional parts
      public final String formatAmount(int cents) {
         // Worked cases: 7 takes the first branch and 45 the second, each prefixed with a fixed
         // string; 1234 gives whole 12, tenths 3 and hundredths 4, joined around a separator; 0
         // and negative amounts return one fixed string.
         if (cents > 0 && cents < 10) {
            return StringDecoder.decryptString(new byte[]{}, 172) + cents;
         }
         if (cents >= 10 && cents < 100) {
            return SecretDecoder.decryptBase64(new byte[]{}, 205) + cents;
         }
         if (cents >= 100) {
            // For 1205 this gives 12, 0 and 5; the digits are appended one at a time, so a zero
            // tenths digit is kept.
            int whole = cents / 100;
            int tenths = cents % 100 / 10;
            int hundredths = cents % 10;
            return whole + SecretDecoder.decryptBase64(new byte[]{}, 153) + tenths + hundredths;
         }
         return SecretDecoder.decryptBase64(new byte[]{}, 242);
      }
   }
}
