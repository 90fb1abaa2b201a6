/*
 * Abstract ad view that gets its content, renders it and attaches itself to a host. Construction
 * calls onAdReady2 when checkAvailable passes. That uses a ready media view or cached bitmap, or
 * starts an image load whose BitmapCallback completes the render. The attached flag records that
 * content is ready, and renderAd acts only then, registering views through onAdInfo and calling
 * bindData. bindData starts or reports the display and adds the view to the host or to AdManager2.
 */
package com.sdk.ads.nativead.view;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import app.resources.ViewIds;

import widget.TextLayoutUtils;

import imagecache.ImageCache;

import app.util3.LogUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.device.info.DeviceInfoUtil;
import com.adsdk.core.nativead.NativeAd;
import com.adsdk.core.nativead.AdInfo;
import com.eldeVo.QFRwr.ad.AdHost;
import com.eldeVo.QFRwr.ad.ReportSession;
import com.eldeVo.QFRwr.ad.AdManager2;
import com.eldeVo.QFRwr.ad.AdEventType;

import java.util.List;

public abstract class NativeAdView extends AdBaseView {


    /**
     * Appends the source label, then a logo or a text fallback, to bottomLayout. It is skipped for
     * platforms whose lowercased name contains a fixed decoded substring, or when adData is null.
     * Exceptions are printed and logged, not thrown.
     */
    public void addAdLabel(LinearLayout bottomLayout) {
        try {
            if ((adParam != null) && (adParam.getPlatformName().toLowerCase().contains(SecretDecoder.decryptBase64(new byte[]{}, 152)))) {
                return;
            }
            if (adData == null) {
                return;
            }
            // An empty source adds no label, but the logo step still runs.
            if (!TextUtils.isEmpty(adData.getAdSource())) {
                TextView textView = new TextView(getContext());
                textView.setId(ViewIds.resId2131297054);
                textView.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 43)));
                textView.setText(adData.getAdSource());
                textView.setPadding(TextLayoutUtils.dpToPx(getContext(), 5f), 0, TextLayoutUtils.dpToPx(getContext(), 5f), 0);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(0xFFFFFFFF);
                textView.setTextSize(10f);
                textView.setText(adData.getAdSource());
                bottomLayout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            String countryInfo = DeviceInfoUtil.getCachedSubscriberIdInfo();
            // The label height is 15dp in pixels, for example 45 at density 3.0.
            int parentHeight = TextLayoutUtils.dpToPx(getContext(), 15f);
            int width;
            // This uses integer math: a 60x20 logo at 45px gives 60*45/20 = 135px wide. A
            // zero-height logo throws ArithmeticException, which the outer catch absorbs.
            if (adData.getAdLogo() != null) {
                // scale the logo width to the label height, keeping its aspect ratio
                width = adData.getAdLogo().getWidth() * parentHeight / adData.getAdLogo().getHeight();
            } else {
                width = TextLayoutUtils.dpToPx(getContext(), 30f);
            }
            // The logo and the text fallback share one view id, so each call adds only one of
            // them.
            if (adData.getAdLogo() != null) {
                ImageView logo = new ImageView(getContext());
                logo.setId(ViewIds.resId2131296675);
                logo.setImageBitmap(adData.getAdLogo());
                bottomLayout.addView(logo, new LinearLayout.LayoutParams(width, parentHeight));
            } else {
                // no logo bitmap: show a text label instead
                String logoText = StringDecoder.decrypt(new byte[]{}, 67);
                // The fallback text depends on whether the cached subscriber-id info contains a
                // decoded substring. A null value throws, and the outer catch absorbs it.
                if (!countryInfo.contains(StringDecoder.decrypt(new byte[]{}, 209))) {
                    logoText = StringDecoder.decrypt(new byte[]{}, 123);
                }
                TextView txt = new TextView(getContext());
                txt.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 209)));
                txt.setText(logoText);
                txt.setPadding(TextLayoutUtils.dpToPx(getContext(), 5f), 0, TextLayoutUtils.dpToPx(getContext(), 5f), 0);
                txt.setGravity(Gravity.CENTER);
                txt.setTextColor(0xFFFFFFFF);
                txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                txt.setSingleLine(true);
                // addView replaces these params, but both are 30dp by 15dp because width was set
                // to 30dp when there is no logo.
                txt.setLayoutParams(new LinearLayout.LayoutParams(TextLayoutUtils.dpToPx(getContext(), 30f), parentHeight));
                txt.setId(ViewIds.resId2131296675);
                bottomLayout.addView(txt, new LinearLayout.LayoutParams(width, parentHeight));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logDebugThrowable(StringDecoder.decrypt(new byte[]{}, 48), SecretDecoder.decryptBase64(new byte[]{}, 82), e);
        }
    }


    /**
     * Only negative values fall back to 1000, so 0 stays 0 and -1 becomes 1000.
     */
    public int getAdTimeout(ReportSession param) {
        int timeout = param.getIntParam(SecretDecoder.decryptBase64(new byte[]{}, 77));
        return timeout < 0 ? 1000 : timeout;
    }

    public NativeAdView(@NonNull Context context, NativeAd adParam) {
        this(context, null, adParam);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, NativeAd adParam) {
        this(context, attrs, 0, adParam);
    }

    /**
     * Every constructor ends here. When checkAvailable passes, onAdReady2 runs with a null host,
     * so a later BitmapCallback binds through AdManager2 instead of a host.
     */
    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAd adParam) {
        super(context, attrs, defStyleAttr, adParam);
        if (checkAvailable()) {
            onAdReady2(null);
        }
    }

    /**
     * With a session, start runs only if none of five params equals its decoded value ignoring
     * case. A null param never matches, so it does not block start. Without a session, a DISPLAY
     * event is reported statically.
     */
    @Override
    public void bindData(AdHost host, String tag) {
        if (adParam != null) {
            adParam.begin();
            adParam.prepare();
            if (this.adParam.getSessionId() != -1) {
                if (!SecretDecoder.decryptBase64(new byte[]{}, 247)
                        .equalsIgnoreCase(this.adParam.getParam(StringDecoder.decrypt(new byte[]{}, 160)))) {
                    if (!SecretDecoder.decryptBase64(new byte[]{}, 151)
                            .equalsIgnoreCase(this.adParam.getParam(SecretDecoder.decryptBase64(new byte[]{}, 67)))) {
                        if (!SecretDecoder.decryptBase64(new byte[]{}, 27)
                                .equalsIgnoreCase(this.adParam.getParam(SecretDecoder.decryptBase64(new byte[]{}, 109)))) {
                            if (!SecretDecoder.decryptBase64(new byte[]{}, 21)
                                    .equalsIgnoreCase(this.adParam.getParam(StringDecoder.decrypt(new byte[]{}, 202)))) {
                                if (!StringDecoder.decrypt(new byte[]{}, 165)
                                        .equalsIgnoreCase(this.adParam.getParam(StringDecoder.decrypt(new byte[]{}, 132)))) {
                                    adParam.start();
                                }
                            }
                        }
                    }
                }
            } else {
                ReportSession.reportEvent(
                        this.adParam.getParam(StringDecoder.decrypt(new byte[]{}, 135)),
                        AdEventType.DISPLAY,
                        this.adParam.getSource());
            }
        }
        // Attachment runs even when adParam is null. A null host falls back to the shared
        // AdManager2, and failures are logged, not thrown.
        try {
            if (host != null) {
                host.addADView(this, tag);
            } else {
                AdManager2.getAdManager().attachAd(this, tag);
            }
        } catch (Exception e) {
            LogUtils.logDebugThrowable(StringDecoder.decrypt(new byte[]{}, 215), SecretDecoder.decryptBase64(new byte[]{}, 92), e);
        }
    }

    /**
     * Builds a center-cropped, tagged image view; a null icon gets a solid placeholder color
     * instead.
     */
    public ImageView createImageView(Context ctx, Bitmap icon) {
        ImageView iv = new ImageView(ctx);
        iv.setScaleType(ScaleType.CENTER_CROP);
        iv.setTag(SecretDecoder.decryptBase64(new byte[]{}, 238));
        if (icon != null) {
            iv.setImageBitmap(icon);
        } else {
            iv.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 182)));
        }
        return iv;
    }

    /**
     * The result arrives through the callback, not a return value.
     */
    public void loadImage(String url, final ImageCache.ImageCallback callback) {
        ImageCache.getShared().load(getContext(), url, callback);
    }

    /**
     * Returns the first non-empty list URL, so ["", "b"] gives "b". If there is none, it returns
     * the icon URL, which may be empty. It returns null when adData is null.
     */
    public String getImageUrl() {
        if (adData != null) {
            List<String> urls = adData.getImageList();
            if (urls != null && urls.size() > 0) {
                for (String url : urls) {
                    if (!TextUtils.isEmpty(url)) {
                        return url;
                    }
                }
            }
            return adData.getIconUrl();
        }
        return null;
    }

    /**
     * Checks sources in order: media view, cached big bitmap, then URL load. adData must be
     * non-null. The first two only mark the view attached and wait for renderAd to bind, while the
     * load path binds from BitmapCallback.
     */
    @Override
    public void onAdReady2(AdHost listener) {
        View mediaView = adData.getMediaView();
        if (mediaView != null) {
            // A View can have only one parent, so detaching it lets it be added to a new one
            // without IllegalStateException.
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            attached = true;
            onViewReady(mediaView);
        } else {
            String imageUrl = getImageUrl();
            if (adData.getBigBitmap() != null) {
                attached = true;
                onImageLoaded(adData.getBigBitmap());
            } else {
                // With no image URL, the failure is recorded or reported statically, and the view
                // stays unattached.
                if (TextUtils.isEmpty(imageUrl)) {
                    if (adParam.getSessionId() != -1) {
                        adParam.recordEvent(StringDecoder.decrypt(new byte[]{}, 53), StringDecoder.decrypt(new byte[]{}, 50), "", "");
                    } else {
                        ReportSession.reportEvent(
                                adParam.getParam(StringDecoder.decrypt(new byte[]{}, 181)),
                                AdEventType.IMAGE_LOAD_FAILED,
                                adParam.getSource());
                    }
                } else {
                    loadImage(imageUrl, new BitmapCallback(this, listener));
                }
            }
        }
    }

    @Override
    public void renderAd(AdHost listener) {
        // This does nothing until content has been marked ready.
        if (attached) {
            if (config != null) {
                onAdInfo(config.build());
            }
            bindData(listener, getAdType());
        }
    }

    /**
     * Registers the view twice, each time in its own try. The first cast to
     * FrameLayout.LayoutParams throws for other parent types; the second casts the view to
     * ViewGroup. A failure in one is logged without stopping the other, and if both succeed, both
     * calls are made.
     */
    @Override
    public void onAdInfo(AdInfo adInfo) {
        try {
            adData.registerView(adInfo, childViews, (FrameLayout.LayoutParams) adInfo.getView().getLayoutParams());
        } catch (Exception e) {
            LogUtils.logDebugThrowable(StringDecoder.decrypt(new byte[]{}, 172), SecretDecoder.decryptBase64(new byte[]{}, 229), e);
        }
        try {
            adData.registerView((ViewGroup) adInfo.getView(), childViews, adInfo.getView().getLayoutParams());
        } catch (Exception e) {
            LogUtils.logDebugThrowable(SecretDecoder.decryptBase64(new byte[]{}, 198), StringDecoder.decrypt(new byte[]{}, 221), e);
        }
    }


    /**
     * adData must be non-null; the listener ties the given TextView to this view.
     */
    public void setDownloadListener(TextView view) {
        adData.setDownloadListener(new ButtonDownloadListener(this, view));
    }
}
