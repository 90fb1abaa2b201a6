/*
 * Fills an AdError's codes and messages from one numeric code, and delivers ad-load failures to
 * the listener of each ad format. fillErrorDetails sets the top-level code and message only for
 * codes 2 to 5, always records a sub-code, then picks a sub-message per case, folding 4012 to 4015
 * onto sub-codes 2 to 5. Every notify method returns without calling anything when the listener or
 * the error is null. Interstitial, banner and reward-video listeners are called on the caller's
 * thread, while float-icon, exit-float and native-express listeners are called later on the main
 * thread through MainThreadUtil.
 */
package com.vivo.mobilead.unified.base.error2;

import app.crypto.LogBinding;
import app.crypto.SecretDecoder;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.error.ErrorCodes;
import com.vivo.mobilead.unified.exitFloat.ExitFloatAdListener;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import app.util.MainThreadUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * 广告错误分发到对应的广告回调
 */
public class AdErrorDispatcher {

    /**
     * 按子错误码填充错误码、错误信息和子错误信息
     */
    public static void fillErrorDetails(AdError adError, int code) {
        // A null error is ignored silently, so callers get no signal that nothing was filled.
        if (adError == null) {
            return;
        }

        // Only codes 2 to 5 get a top-level code and message, so 4012 to 4015 keep whatever
        // top-level values the error already had. For example, 3 gets both values here, while 4013
        // skips this block.
        if (code >= 2
                && code <= 5) {
            adError.setErrorCode(ErrorCodes.parseSlot(code));
            adError.setErrorMsg(ErrorCodes.getMessage(code));
        }

        // The sub-code is stored before the switch so that a code with no matching case, such as
        // 0, 19 or 4016, still keeps its raw value as the sub-code, with no sub-message set.
        adError.setSubCode(code);

        // 4012-4015 与 2-5 共用子错误码和子错误信息
        switch (code) {
            case 1:
                // Code 1 lies outside the 2 to 5 range, so only its sub-message is set here. The
                // same holds for codes 6 to 18 below.
                adError.setSubMsg(SecretDecoder.decryptBase64(new byte[]{}, 251));
                break;
            case 2:
            case 4012:
                // This overwrite is what maps 4012 onto sub-code 2. For example, 4012 is first
                // stored as the sub-code and then replaced with 2, while for input 2 it changes
                // nothing.
                adError.setSubCode(2);
                adError.setSubMsg(SecretDecoder.decryptBase64(new byte[]{}, 167));
                break;
            case 3:
            case 4013:
                adError.setSubCode(3);
                adError.setSubMsg(LogBinding.decryptBase64(new byte[]{}, 253));
                break;
            case 4:
            case 4014:
                adError.setSubCode(4);
                adError.setSubMsg(LogBinding.decryptBase64(new byte[]{}, 168));
                break;
            case 5:
            case 4015:
                adError.setSubCode(5);
                adError.setSubMsg(LogBinding.decryptBase64(new byte[]{}, 198));
                break;
            case 6:
                adError.setSubMsg(LogBinding.decryptBase64(new byte[]{}, 90));
                break;
            case 7:
                adError.setSubMsg(SecretDecoder.decryptBase64(new byte[]{}, 239));
                break;
            case 8:
                adError.setSubMsg(SecretDecoder.decryptBase64(new byte[]{}, 178));
                break;
            case 9:
                adError.setSubMsg(SecretDecoder.decryptBase64(new byte[]{}, 160));
                break;
            case 10:
                adError.setSubMsg(SecretDecoder.decryptBase64(new byte[]{}, 127));
                break;
            case 11:
                adError.setSubMsg(SecretDecoder.decryptBase64(new byte[]{}, 29));
                break;
            case 12:
                adError.setSubMsg(LogBinding.decryptBase64(new byte[]{}, 109));
                break;
            case 13:
                adError.setSubMsg(LogBinding.decryptBase64(new byte[]{}, 72));
                break;
            case 14:
                adError.setSubMsg(SecretDecoder.decryptBase64(new byte[]{}, 154));
                break;
            case 15:
                adError.setSubMsg(LogBinding.decryptBase64(new byte[]{}, 95));
                break;
            case 16:
                adError.setSubMsg(LogBinding.decryptBase64(new byte[]{}, 118));
                break;
            case 17:
                adError.setSubMsg(SecretDecoder.decryptBase64(new byte[]{}, 106));
                break;
            case 18:
                adError.setSubMsg(LogBinding.decryptBase64(new byte[]{}, 3));
                break;
        }

    }

    /**
     * 通知插屏广告失败
     */
    public static void notifyInterstitialFailed(UnifiedVivoInterstitialAdListener listener,
                                                VivoAdError error) {
        if (listener == null || error == null) {
            return;
        }
        // The listener runs synchronously on the calling thread, so any exception it throws
        // reaches the caller.
        listener.onAdFailed(error);
    }

    /**
     * 通知Banner广告失败
     */
    public static void notifyBannerFailed(UnifiedVivoBannerAdListener listener, VivoAdError error) {
        if (listener == null || error == null) {
            return;
        }
        // As with the interstitial path, delivery is direct and on the caller's thread.
        listener.onAdFailed(error);
    }

    /**
     * 通知激励视频广告失败
     */
    public static void notifyRewardVideoFailed(UnifiedVivoRewardVideoAdListener listener,
                                               VivoAdError error) {
        if (listener == null || error == null) {
            return;
        }
        // Direct, synchronous delivery, with no thread switch.
        listener.onAdFailed(error);
    }

    /**
     * 通知悬浮图标广告失败
     */
    public static void notifyFloatIconFailed(UnifiedVivoFloatIconAdListener listener,
                                             VivoAdError error) {
        if (listener == null || error == null) {
            return;
        }
        // The callback is queued for the main thread, so it runs after this method has returned,
        // not during the call.
        MainThreadUtil.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The listener runs inside safelyRun of a SafeRunnable, on the main thread.
                listener.onAdFailed(error);
            }
        });
    }


    /**
     * 通知退出浮层广告失败
     */
    public static void notifyExitFloatFailed(final ExitFloatAdListener listener, final VivoAdError error) {
        if (listener == null || error == null) {
            return;
        }
        // Posted to the main thread, in the same way as the float-icon path.
        MainThreadUtil.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                listener.onAdFailed(error);
            }
        });
    }


    /**
     * 通知原生模板广告失败
     */
    public static void notifyNativeExpressFailed(final UnifiedVivoNativeExpressAdListener listener,
                                                 final VivoAdError error) {
        if (listener == null || error == null) {
            return;
        }
        // Native-express failures are also delivered asynchronously on the main thread.
        MainThreadUtil.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // This runs later on the main thread, once the posted task executes.
                listener.onAdFailed(error);
            }
        });

    }
}
