/*
 * Decides whether an account or payment request can go ahead, based on a version code from
 * Helpers.getAppVersionCode and on two config values. It either returns true to the caller, sends
 * a jump command to the server, or opens a client activity through handleResult or
 * startPayWithRedirect. Each start method first clears the previous request with resetState and
 * then stores the new request in fields: payMode, the activity, the pay info, the callback and the
 * level. Later, onPayFinished, onResumeCheck or handleResult replays that stored request through
 * dispatchResult, or ends it through cancelPay, and both of these reset the state again.
 */
package com.vivo.unionsdk.account;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.login.RemoteServiceClient;
import com.vivo.unionsdk.utils.Helpers;
import app.util3.LogUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

class PayLauncher {
   private final Context appContext;
   /**
    * Set only by startPay and startPayWithRedirect, and passed back to UnionSdkManager when the
    * request is replayed or cancelled.
    */
   private VivoPayCallback payCallback;
   private VivoPayInfo payInfo;
   // 0: account flow, 1: order payment, 2: payment through client redirect
   private int payMode = -1;
   /**
    * Blocks a second startPay until cancelPay in mode 1 or resetState clears it.
    */
   private boolean payInProgress = false;
   /**
    * The level from startPayWithRedirect, used only when payMode is 2.
    */
   private int payLevel = -1;
   /**
    * Blocks a second startLegacyPay until cancelPay in mode 0 or resetState clears it.
    */
   private boolean jumpInProgress = false;
   private Activity activity;
   /**
    * Set by a deferred onPayFinished so that the next onResumeCheck replays the request.
    */
   private boolean pendingResult = false;

   /**
    * Keeps the application context rather than the passed context, so that a long-lived instance
    * does not hold an activity here.
    */
   public PayLauncher(Context context) {
      this.appContext = context.getApplicationContext();
   }

   /**
    * Clears the stored request. It clears the in-progress guards only when the looked-up version
    * code is zero or negative, so otherwise a finished request leaves them set until
    * clearInProgress or cancelPay runs.
    */
   private void resetState() {
      this.payMode = -1;
      this.payInfo = null;
      this.payCallback = null;
      this.payLevel = -1;
      this.activity = null;
      int versionCode = Helpers.getAppVersionCode(this.appContext, StringDecoder.decryptString(new byte[0], 232));
      if(versionCode <= 0) {
         this.clearInProgress();
      }

   }

   /**
    * True only for a version code between 0 and 599 on a device where Helpers.isVivoMobile()
    * holds. A negative code gives false.
    */
   private boolean isLegacyVivoPlatform() {
      int versionCode = Helpers.getAppVersionCode(this.appContext, StringDecoder.decryptString(new byte[0], 64));
      return versionCode >= 0?versionCode < 600 && Helpers.isVivoMobile():false;
   }

   public void clearInProgress() {
      this.jumpInProgress = false;
      this.payInProgress = false;
   }

   /**
    * Returns true without storing a request when a jump is already running or isLegacyVivoPlatform
    * holds. Otherwise it stores mode 0 and then checks the version.
    */
   public boolean startLegacyPay(Activity activity, int type) {
      String message = StringDecoder.decryptString(new byte[0], 39) + type + SecretDecoder.decryptBase64(new byte[0], 35) + activity;
      LogUtils.i(SecretDecoder.decryptBase64(new byte[0], 154), message);
      this.resetState();
      this.pendingResult = false;
      if(this.jumpInProgress || this.isLegacyVivoPlatform()) {
         return true;
      } else {
         this.jumpInProgress = true;
         this.payMode = 0;
         this.activity = activity;
         int versionCode = Helpers.getAppVersionCode(this.appContext, StringDecoder.decryptString(new byte[0], 103));
         // The second config value enables the minimum-version check. An empty or unparseable
         // first value leaves minVersion at -1, so any non-negative version passes that clause.
         String minVersionValue = ConfigManager.getInstance().getConfig(StringDecoder.decryptString(new byte[0], 23), "");
         String checkValue = ConfigManager.getInstance().getConfig(StringDecoder.decryptString(new byte[0], 27), "");
         boolean checkEnabled = Boolean.parseBoolean(checkValue);
         int minVersion = -1;
         if(!TextUtils.isEmpty(minVersionValue)) {
            try {
               minVersion = Integer.parseInt(minVersionValue);
            } catch (Exception e) {
               LogUtils.e(StringDecoder.decryptString(new byte[0], 93), SecretDecoder.decryptBase64(new byte[0], 35), e);
            }
         }

         // Example: a version code of 500 with type 0 passes on a device where isVivoMobile holds.
         // On other devices it fails, because the code is under 600, and the request goes to
         // handleResult(0, true). A code of 700 on such a device fails too when the check is
         // enabled and the minimum is 800.
         if(versionCode >= 0 && (type != 0 || versionCode >= 9) && (type != 2 || versionCode >= 600) && (Helpers.isVivoMobile() || versionCode >= 600) && (Helpers.isVivoMobile() || versionCode >= minVersion || !checkEnabled)) {
            // A code that passes but is under 600 returns true and sends no command. The stored
            // mode 0 stays set for a later result.
            if(versionCode < 600) {
               LogUtils.i(StringDecoder.decryptString(new byte[0], 156), SecretDecoder.decryptBase64(new byte[0], 247));
               return true;
            }

            if(versionCode >= 600) {
               LogUtils.i(SecretDecoder.decryptBase64(new byte[0], 211), SecretDecoder.decryptBase64(new byte[0], 114));
               this.sendJumpCommand(activity);
            }
         } else {
            // activity was stored above, so handleResult reaches its non-null branch.
            this.handleResult(0, true);
            LogUtils.i(SecretDecoder.decryptBase64(new byte[0], 214), SecretDecoder.decryptBase64(new byte[0], 51));
         }

         return false;
      }
   }

   /**
    * Below 3370 this hands off to handleResult(0, true) and returns false. It does not change
    * payMode, so any replay uses the mode left by the last request.
    */
   public boolean checkPayVersion(Activity activity) {
      this.activity = activity;
      int versionCode = Helpers.getAppVersionCode(activity, StringDecoder.decryptString(new byte[0], 254));
      if(versionCode < 3370) {
         this.handleResult(0, true);
         return false;
      } else {
         return true;
      }
   }

   /**
    * Each of the ability checks returns the CommandClient result unchanged.
    */
   public boolean hasPayAbility() {
      return CommandClient.getInstance().checkApkAbility(StringDecoder.decryptString(new byte[0], 158))?true:false;
   }

   /**
    * Replays the stored request only when a deferred onPayFinished set pendingResult. The flag is
    * cleared afterwards in every case.
    */
   public void onResumeCheck() {
      String message = SecretDecoder.decryptBase64(new byte[0], 205) + this.payMode + StringDecoder.decryptString(new byte[0], 9) + this.pendingResult;
      LogUtils.i(StringDecoder.decryptString(new byte[0], 16), message);
      if(this.pendingResult) {
         this.dispatchResult();
      }

      this.pendingResult = false;
   }

   /**
    * Command 25 is sent under the calling activity's package name. The reply handling is outside
    * this class.
    */
   private void sendJumpCommand(Activity activity) {
      JumpCommand command = new JumpCommand(activity, 25, null);
      CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
   }

   /**
    * Logs and does nothing when no activity is stored, for example after an earlier dispatch has
    * already run resetState.
    */
   private void dispatchResult() {
      String message = StringDecoder.decryptString(new byte[0], 221) + this.payMode;
      LogUtils.i(StringDecoder.decryptString(new byte[0], 112), message);
      if(this.activity == null) {
         LogUtils.e(SecretDecoder.decryptBase64(new byte[0], 210), SecretDecoder.decryptBase64(new byte[0], 221));
      } else {
         // A payMode of -1 or any other value matches no case, but the state is still reset below.
         switch(this.payMode) {
         case 0:
            UnionSdkManager.getInstance().openAccountActivity(this.activity);
            break;
         case 1:
            UnionSdkManager.getInstance().payOrderNow(this.activity, this.payInfo, this.payCallback);
            break;
         case 2:
            UnionSdkManager.getInstance().payWithType(this.activity, this.payInfo, this.payCallback, this.payLevel);
         }

         this.resetState();
      }
   }

   /**
    * Returns true without touching any state when a pay is already running or
    * isRedirectNeeded(type) holds.
    */
   public boolean startPay(Activity activity, VivoPayInfo info, VivoPayCallback callback, int type) {
      this.resetState();
      this.pendingResult = false;
      if(!this.payInProgress && !this.isRedirectNeeded(type)) {
         this.payInProgress = true;
         this.payMode = 1;
         this.activity = activity;
         this.payInfo = info;
         this.payCallback = callback;
         int versionCode = Helpers.getAppVersionCode(this.appContext, StringDecoder.decryptString(new byte[0], 184));
         String minVersionValue = ConfigManager.getInstance().getConfig(SecretDecoder.decryptBase64(new byte[0], 92), "");
         String checkValue = ConfigManager.getInstance().getConfig(StringDecoder.decryptString(new byte[0], 150), "");
         boolean checkEnabled = Boolean.parseBoolean(checkValue);
         int minVersion = -1;
         if(!TextUtils.isEmpty(minVersionValue)) {
            try {
               minVersion = Integer.parseInt(minVersionValue);
            } catch (Exception e) {
               LogUtils.e(SecretDecoder.decryptBase64(new byte[0], 40), SecretDecoder.decryptBase64(new byte[0], 26), e);
            }
         }

         // The && clauses bind tighter than ||. Example: with info present, an order number set
         // and version 1700, the request goes to handleResult(0, true). The same happens with a
         // withhold pay and version 2000.
         if(info != null && (!TextUtils.isEmpty(info.getCpOrderNo()) && versionCode < 1800 || info.isWithHoldPay() && versionCode < 2110)) {
            this.handleResult(0, true);
            return false;
         } else if(versionCode >= 0 && (type != 0 || versionCode >= 9) && (type != 2 || versionCode >= 600) && (Helpers.isVivoMobile() || versionCode >= 600) && (Helpers.isVivoMobile() || versionCode >= minVersion || !checkEnabled)) {
            if(versionCode < 600) {
               LogUtils.i(StringDecoder.decryptString(new byte[0], 232), StringDecoder.decryptString(new byte[0], 157));
               return true;
            }

            if(versionCode >= 600) {
               LogUtils.i(StringDecoder.decryptString(new byte[0], 74), SecretDecoder.decryptBase64(new byte[0], 203));
               this.sendJumpCommand(activity);
            }

            return false;
         } else {
            this.handleResult(0, true);
            LogUtils.i(StringDecoder.decryptString(new byte[0], 132), SecretDecoder.decryptBase64(new byte[0], 126));
            return false;
         }
      } else {
         return true;
      }
   }

   /**
    * Works like checkPayVersion, but with its own package lookup and a threshold of 4200.
    */
   public boolean checkSdkVersionForPay(Activity activity) {
      this.activity = activity;
      int versionCode = Helpers.getAppVersionCode(activity, SecretDecoder.decryptBase64(new byte[0], 29));
      if(versionCode < 4200) {
         this.handleResult(0, true);
         return false;
      } else {
         return true;
      }
   }

   public boolean isSupportedVersion(Context context) {
      int versionCode = Helpers.getAppVersionCode(context, SecretDecoder.decryptBase64(new byte[0], 132));
      return versionCode >= 5320;
   }

   /**
    * Unlike the other start methods, this one has no in-progress guard and sets neither flag.
    */
   public boolean startPayWithRedirect(Activity activity, VivoPayInfo info, VivoPayCallback callback, int level, int extra, boolean withHold) {
      this.resetState();
      this.pendingResult = false;
      int versionCode = Helpers.getAppVersionCode(this.appContext, SecretDecoder.decryptBase64(new byte[0], 50));
      String message = SecretDecoder.decryptBase64(new byte[0], 205) + versionCode;
      LogUtils.i(StringDecoder.decryptString(new byte[0], 50), message);
      // Any single condition below is enough. Example: version 1400 with withHold true triggers a
      // redirect even on a device where isVivoMobile holds.
      boolean needRedirect = false;
      if(info != null && !TextUtils.isEmpty(info.getCpOrderNo()) && versionCode < 1800) {
         needRedirect = true;
      }

      if(versionCode < 21) {
         needRedirect = true;
      }

      if(versionCode < 600 && !Helpers.isVivoMobile()) {
         needRedirect = true;
      }

      if(withHold && versionCode < 1500) {
         needRedirect = true;
      }

      // A redirect needs an activity on top. Without one, the method only logs a warning and
      // returns true, with nothing stored.
      Activity topActivity = UnionSdkManager.getInstance().getTopActivity();
      if(needRedirect && topActivity != null) {
         this.payMode = 2;
         this.activity = activity;
         this.payInfo = info;
         this.payCallback = callback;
         this.payLevel = level;
         HashMap<String, String> params = new HashMap<>();
         // Type 26 is the same value that handleResult sends, here with the flag fixed at true.
         String typeValue = String.valueOf(26);
         params.put(StringDecoder.decryptString(new byte[0], 78), typeValue);
         String flagValue = String.valueOf(true);
         params.put(SecretDecoder.decryptBase64(new byte[0], 132), flagValue);
         String url = UrlHelpers.appendParams(SecretDecoder.decryptBase64(new byte[0], 128), params);
         JumpUtils.jumpToClientActivity(topActivity, url, this.appContext.getPackageName(), null);
         return false;
      } else {
         String warning = StringDecoder.decryptString(new byte[0], 196) + needRedirect + StringDecoder.decryptString(new byte[0], 38) + topActivity;
         LogUtils.logWarn(SecretDecoder.decryptBase64(new byte[0], 51), warning);
         return true;
      }
   }

   /**
    * Every call in this class passes code 0. A finishing activity, or any code other than 0 or
    * 101, skips the client screen: the request is then dispatched, or cancelled if cancel is true.
    */
   public void handleResult(int code, boolean cancel) {
      if(this.activity == null) {
         LogUtils.e(SecretDecoder.decryptBase64(new byte[0], 99), StringDecoder.decryptString(new byte[0], 133));
      } else {
         boolean finishing = this.activity.isFinishing();
         String message = StringDecoder.decryptString(new byte[0], 179) + code + StringDecoder.decryptString(new byte[0], 226) + cancel + StringDecoder.decryptString(new byte[0], 189) + this.payMode + StringDecoder.decryptString(new byte[0], 175) + finishing;
         LogUtils.i(StringDecoder.decryptString(new byte[0], 61), message);
         // On this path nothing is dispatched or cancelled now. The result is expected to come
         // back later through onPayFinished.
         if(!finishing && (code == 0 || code == 101)) {
            HashMap<String, String> params = new HashMap<>();
            String typeValue = String.valueOf(26);
            params.put(SecretDecoder.decryptBase64(new byte[0], 54), typeValue);
            String cancelValue = String.valueOf(cancel);
            params.put(SecretDecoder.decryptBase64(new byte[0], 220), cancelValue);
            String url = UrlHelpers.appendParams(StringDecoder.decryptString(new byte[0], 214), params);
            JumpUtils.jumpToClientActivity(this.activity, url, this.appContext.getPackageName(), null);
         } else if(!cancel) {
            this.dispatchResult();
         } else {
            this.cancelPay();
         }
      }

   }

   /**
    * When deferred is false, the result is handled at once and a success records the current time.
    * When deferred is true, it waits for onResumeCheck.
    */
   public void onPayFinished(boolean deferred, boolean cancel, int code) {
      String message = SecretDecoder.decryptBase64(new byte[0], 22) + deferred + StringDecoder.decryptString(new byte[0], 89) + cancel + SecretDecoder.decryptBase64(new byte[0], 207) + code;
      LogUtils.i(StringDecoder.decryptString(new byte[0], 66), message);
      if(!deferred) {
         if(cancel) {
            this.cancelPay();
         } else {
            this.dispatchResult();
         }

         if(!cancel) {
            com.vivo.unionsdk.SdkPreferences.getInstance(this.appContext).setLastTimestamp(System.currentTimeMillis());
         }
      } else {
         // When the current state is a RemoteServiceClient, the request is dispatched at once.
         // pendingResult is still set, but dispatchResult has already nulled the activity, so the
         // later replay in onResumeCheck only logs.
         if(UnionSdkManager.getInstance().getCurrentState() instanceof RemoteServiceClient) {
            this.dispatchResult();
         }

         // handled later in onResumeCheck
         this.pendingResult = true;
      }

   }

   /**
    * Each mode reports the cancellation its own way and shows a short toast (0 is
    * Toast.LENGTH_SHORT). Modes 1 and 2 report -1 to the stored callback.
    */
   private void cancelPay() {
      switch(this.payMode) {
      case 0:
         UnionSdkManager.getInstance().handlePayStart(SecretDecoder.decryptBase64(new byte[0], 100));
         this.jumpInProgress = false;
         Toast.makeText(this.appContext, SecretDecoder.decryptBase64(new byte[0], 249), 0).show();
         break;
      case 1:
         UnionSdkManager.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(this.payInfo), this.payCallback);
         this.payInProgress = false;
         Toast.makeText(this.appContext, SecretDecoder.decryptBase64(new byte[0], 136), 0).show();
         break;
      // Mode 2 clears no guard, because startPayWithRedirect never sets one.
      case 2:
         UnionSdkManager.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(this.payInfo), this.payCallback);
         Toast.makeText(this.appContext, SecretDecoder.decryptBase64(new byte[0], 118), 0).show();
      }

      // The reset also drops the stored callback, so a later dispatch cannot report to it again.
      this.resetState();
   }

   /**
    * True only for type 0 with a version code from 9 to 599 on a device where isVivoMobile holds.
    * Example: 300 gives true, and 8 or 600 gives false.
    */
   private boolean isRedirectNeeded(int type) {
      int versionCode = Helpers.getAppVersionCode(this.appContext, SecretDecoder.decryptBase64(new byte[0], 128));
      return versionCode < 0?false:type == 0 && versionCode < 600 && versionCode >= 9 && Helpers.isVivoMobile();
   }

   public boolean hasSecondaryAbility() {
      return CommandClient.getInstance().checkApkAbility(SecretDecoder.decryptBase64(new byte[0], 235))?true:false;
   }

   public boolean hasQueryAbility() {
      return CommandClient.getInstance().checkApkAbility(StringDecoder.decryptString(new byte[0], 209))?true:false;
   }
}
