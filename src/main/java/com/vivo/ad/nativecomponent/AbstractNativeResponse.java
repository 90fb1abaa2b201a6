/*
 * Holds one ad's data and listener, reports the ad's bidding outcome, and places an optional close
 * button over an ad container. sendWinNotification and sendLossNotification both pass through
 * their own checks into reportBidResult, and the notified flag makes any later report call skip.
 * addCloseButton creates the button and its layout params. setClosePosition only moves a button
 * that addCloseButton has already created, so it must run afterwards. Both close-button methods do
 * nothing unless the SDK config exists and has the close button enabled.
 */
package com.vivo.ad.nativecomponent;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.ClosePosition;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.SdkConfigManager;
import com.vivo.mobilead.model.SdkConfig;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceHelper;
import com.vivo.mobilead.util.VOpenLog;

public abstract class AbstractNativeResponse implements NativeResponse {

    /**
     * Set by the first reportBidResult call; once true, further win or loss notifications report
     * nothing.
     */
    private volatile boolean notified;
    private ImageView closeButton;
    /**
     * Kept across addCloseButton calls, so a corner chosen through setClosePosition survives
     * re-adding the button; the default top-right params are built only while this is null.
     */
    private FrameLayout.LayoutParams closeLayoutParams;

    protected NativeAdListener listener;
    protected AdData adData;
    protected boolean validAd;


    public AbstractNativeResponse(AdData adData, NativeAdListener adListener) {
        this.listener = adListener;
        this.adData = adData;
        // False for null adData; otherwise takes the value of isVideoType.
        this.validAd = adData == null ? false : adData.isVideoType();
    }

    /**
     * Sends both the bidding report and the detailed bidding report, then sets the flag so that
     * later calls are skipped; the win and loss methods call this only after their own checks
     * pass.
     */
    public void reportBidResult(AdData adData, boolean isWin, int adPrice, int lossWinReason, int winPriceLeval, String adPriceLeval) {
        if (!notified) {
            notified = true;
            AdReporter.reportBidding(adData, isWin, adPrice, lossWinReason, null);
            AdReporter.reportBiddingDetail(adData, isWin, adPrice, lossWinReason, winPriceLeval, adPriceLeval, null);
        }
    }

    public void setClosePosition(ClosePosition position) {
        SdkConfig closeConfig = SdkConfigManager.getInstance().getConfig();
        if (closeConfig == null || !closeConfig.isCloseButtonEnabled()) {
            return;
        }
        if (closeButton == null || closeLayoutParams == null) {
            return;
        }
        // The 8dp margin is set only on the side matching the chosen corner and the opposite
        // margin keeps its value, e.g. the default 8dp right margin remains after switching to
        // LEFT_TOP.
        int margin = DensityUtils.dip2px(closeButton.getContext(), 8);
        if (position == ClosePosition.LEFT_TOP) {
            closeLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            closeLayoutParams.leftMargin = margin;
        } else if (position == ClosePosition.RIGHT_TOP) {
            closeLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            closeLayoutParams.rightMargin = margin;
        } else if (position == ClosePosition.LEFT_BOTTOM) {
            closeLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            closeLayoutParams.leftMargin = margin;
        } else if (position == ClosePosition.RIGHT_BOTTOM) {
            closeLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            closeLayoutParams.rightMargin = margin;
        }
        // A null or unmatched position leaves gravity unchanged and just reapplies the current
        // params.
        closeButton.setLayoutParams(closeLayoutParams);

    }

    public void addCloseButton(VivoNativeAdContainer container, View.OnClickListener closeClickListener) {
        if (null == container) {
            return;
        }
        final Context context = container.getContext();
        SdkConfig closeConfig = SdkConfigManager.getInstance().getConfig();
        if (closeConfig == null || !closeConfig.isCloseButtonEnabled()) {
            return;
        }
        // Removes the button left from an earlier call, so repeated calls keep only one close
        // button in this container.
        if (closeButton != null) {
            container.removeView(closeButton);
            closeButton = null;
        }
        if (context != null) {
            closeButton = new ImageView(context);
            closeButton.setImageBitmap(ResourceHelper.loadBitmap(context, StringDecoder.decryptBase64(new byte[]{},18)));
            // The default is a 16dp square pinned top-right with an 8dp right margin.
            if (closeLayoutParams == null) {
                int size = DensityUtils.dip2px(context, 16);
                int margin = DensityUtils.dip2px(context, 8);
                closeLayoutParams = new FrameLayout.LayoutParams(size, size);
                closeLayoutParams.rightMargin = margin;
                closeLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            }
            closeButton.setLayoutParams(closeLayoutParams);
            closeButton.setOnClickListener(closeClickListener);

            container.addView(closeButton);
        }
    }

    @Override
    public int getPrice() {
        // Negative codes give the reason no price exists: -2001 with no ad data, -2002 when weight
        // is 0, -2003 when the click count is negative; otherwise the click count itself is
        // returned.
        if (adData == null) {
            return -2001;
        }
        if (adData.getWeight() == 0) {
            return -2002;
        }
        if (adData.getClickCount() < 0) {
            return -2003;
        }
        return adData.getClickCount();
    }

    @Override
    public String getPriceLevel() {
        // Returns the extra info string, or an empty string when the ad data or that value is
        // null.
        if (adData != null && adData.getExtraInfo() != null) {
            return adData.getExtraInfo();
        } else {
            return "";
        }
    }

    @Override
    public void sendLossNotification(int lossWinReason, int adPrice, int winPriceLevel, String adPriceLevel) {
        // Skipped when there is no ad data, when weight is 0, or when an outcome was already
        // reported; otherwise a loss is reported with the given reason and price levels.
        if (adData == null || adData.getWeight() == 0) {
            return;
        }
        if (notified) {
            return;
        }
        reportBidResult(adData, false, adPrice, lossWinReason, winPriceLevel, adPriceLevel);
    }

    @Override
    public void sendWinNotification(int price) {
        if (adData == null || adData.getWeight() == 0) {
            return;
        }
        if (notified) {
            return;
        }

        // With weight 2 the caller's price must lie in 1..clickCount, e.g. with clickCount 500 a
        // price of 300 is stored through setAdStatus. A price of 0 or 600 logs a warning, sends
        // onNoAD with code 402136 and reports nothing, so a later notification can still report.
        if (adData.getWeight() == 2) {
            if (price > 0 && price <= adData.getClickCount()) {
                adData.setAdStatus(price);
            } else {
                String error = SecretDecoder.decryptBase64(new byte[]{},194) + price + StringDecoder.decryptBase64(new byte[]{},78);
                VOpenLog.w(SecretDecoder.decryptBase64(new byte[]{},185), error);
                if (listener != null) {
                    listener.onNoAD(new AdError(402136, SecretDecoder.decryptBase64(new byte[]{},91), null, null));
                }
                return;
            }
        } else if (adData.getWeight() == 1) {
            price = adData.getClickCount();
            adData.setAdStatus(adData.getClickCount());
        }
        // Other nonzero weights report the caller's price unchanged and do not set the ad status.
        reportBidResult(adData, true, price, 0, 0, null);
    }

}
