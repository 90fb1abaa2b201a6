/*
 * Builds a splash-screen native ad whose layout, text and image are set up in initView and filled
 * in later by callbacks. initView inflates one of two layouts, chosen by the configured ad level,
 * and finds the title, description, skip, image-container and loading views. It registers their
 * ids with a NativeViewBinder stored in config, fills text from adData with fallbacks, wires
 * clicks and adds the root view to this view. Image content arrives either as a media view in
 * onViewReady or as a bitmap in onImageLoaded, and both paths put buttonRow at the bottom-right of
 * imageContainer. The countdown timer exists only after initView, starts in bindData and is
 * cancelled in onAdFailed.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import app.resources.ViewIds;
import app.resources.DimenIds;
import app.resources.LayoutIds;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.ads.nativead.view.NativeAdView;
import com.adsdk.core.nativead.NativeAd;
import com.adsdk.core.nativead.NativeViewBinder;
import com.eldeVo.QFRwr.ad.AdHost;
import com.eldeVo.QFRwr.ad.ReportSession;
import com.eldeVo.QFRwr.ad.AdEventType;
import com.welvatia.LoadingView;
import com.widget.AdContainer;

import app.util3.LogUtils;

import app.config4.AdConfigManager;

public class SplashAdView5 extends NativeAdView
{
    private TextView skipView;
    private boolean hasImage;
    private boolean clickable;
    private LinearLayout buttonRow;
    private AdContainer imageContainer;
    /**
     * Created in initView and null before that, which is why bindData and onAdFailed both check
     * for null.
     */
    private CountDownTimer timer;
    private static final String tag = null;
    /**
     * The inflated layout; bindAppInfo searches it by id, so it needs initView to have run first.
     */
    private ViewGroup rootView;
    
    public SplashAdView5(final Context context, final NativeAd nativeAd) {
        super(context, nativeAd);
    }
    
    @Override
    public void bindData(final AdHost adHost, final String s) {
        // The parent binds the data first; the countdown then starts from the moment of binding,
        // provided initView has already created the timer.
        super.bindData(adHost, s);
        if (this.timer != null) {
            this.timer.start();
        }
    }
    
    @Override
    public void onViewReady(final View view) {
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Fixed 4:3 ratio for media content, because onViewReady receives a view, not a bitmap
        // whose size it could measure.
        final float n = 1.3333334f;
        this.imageContainer.setAspectRatio(n);
        LogUtils.i(StringDecoder.decrypt(new byte[]{}, 60), StringDecoder.decrypt(new byte[]{}, 81) + n);
        // With a null bitmap, fillContainer loads the image from its URL into the container;
        // children added later draw on top, so the media view added next sits above that image and
        // its overlay.
        this.fillContainer(this.imageContainer, null);
        this.imageContainer.addView(view, layoutParams);
        final FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // buttonRow goes in the bottom-right corner over the image; addAdLabel then receives it as
        // the place for the ad label.
        this.imageContainer.addView(this.buttonRow, layoutParams2);
        this.addAdLabel(this.buttonRow);
    }
    
    @Override
    public void onImageLoaded(final Bitmap bitmap) {
        // A missing bitmap adds no image or button row, marks hasImage false and ends the method
        // early.
        if (bitmap == null) {
            LogUtils.i(SecretDecoder.decryptBase64(new byte[]{}, 245), SecretDecoder.decryptBase64(new byte[]{}, 39));
            this.hasImage = false;
            // A session id of -1 routes the failure to a LOAD_FAILED event; any other id logs a
            // warning on the session instead.
            if (super.adParam.getSessionId() != -1) {
                super.adParam.logWarning(SecretDecoder.decryptBase64(new byte[]{}, 117), "");
            }
            else {
                ReportSession.reportEvent(super.adParam.getParam(StringDecoder.decrypt(new byte[]{}, 112)), AdEventType.LOAD_FAILED, super.adParam.getSource());
            }
            // Clears the inherited attached flag so the view is not treated as attached after the
            // failed load.
            super.attached = false;
            return;
        }
        final ImageView imageView = new ImageView(this.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(ViewIds.resId2131296670);
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Small images keep their own size instead of filling the container
        if (width < 150.0f || height < 150.0f) {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        // Only landscape bitmaps change the ratio; 640x360 gives 640 * 1.0 / 360 = 1.7777778.
        // Portrait or square bitmaps keep the container's current ratio, and the 1.0f factor stops
        // integer division from truncating it to 1.
        if (width > height) {
            this.imageContainer.setAspectRatio(width * 1.0f / height);
        }
        this.imageContainer.addView(imageView, layoutParams);
        final FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        this.imageContainer.addView(this.buttonRow, layoutParams2);
        this.addAdLabel(this.buttonRow);
    }
    
    @Override
    public void initView() {
        // Ad level 0 selects one layout and display mode 0; any other level selects the other
        // layout and mode 1.
        final int adLevel = AdConfigManager.getInstance().getAdLevel();
        if (adLevel == 0) {
            this.rootView = (ViewGroup)LayoutInflater.from(this.getContext()).inflate(LayoutIds.layoutId2131493027, null);
        }
        else {
            this.rootView = (ViewGroup)LayoutInflater.from(this.getContext()).inflate(LayoutIds.layoutId2131493026, null);
        }
        final TextView titleView = (TextView)this.rootView.findViewById(ViewIds.resId2131297003);
        this.skipView = (TextView)this.rootView.findViewById(ViewIds.resId2131296438);
        this.imageContainer = (AdContainer)this.rootView.findViewById(ViewIds.resId2131296596);
        final TextView descView = (TextView)this.rootView.findViewById(ViewIds.resId2131296516);
        final LoadingView loadingView = (LoadingView)this.rootView.findViewById(ViewIds.resId2131296536);
        // Gives the loading view's label a fixed id, so the binder below can refer to it by that
        // id.
        loadingView.getLabel().setId(ViewIds.resId2131296528);
        (this.buttonRow = new LinearLayout(this.getContext())).setOrientation(LinearLayout.HORIZONTAL);
        this.buttonRow.setId(ViewIds.resId2131296723);
        // Maps the ids found above onto binder roles: the label's id as title, the title view's as
        // main image, the description's as media, the image container's as text and buttonRow's as
        // icon.
        super.config = new NativeViewBinder(this.rootView).setTitleViewId(ViewIds.resId2131296528).setMainImageId(ViewIds.resId2131297003).setMediaViewId(ViewIds.resId2131296516).setTextViewId(ViewIds.resId2131296596).setIconViewId(ViewIds.resId2131296723);
        if (adLevel == 0) {
            this.imageContainer.setDisplayMode(0);
        }
        else {
            this.imageContainer.setDisplayMode(1);
        }
        // 4000 ms in total with a tick every 100 ms, so about 40 ticks before it finishes.
        this.timer = new SplashCountdownTimer(this, 4000L, 100L);
        final View rootLayout = this.rootView.findViewById(ViewIds.resId2131296538);
        rootLayout.setBackgroundColor(Color.WHITE);
        rootLayout.setPadding(0, 0, 0, 0);
        // The cast requires rootLayout's parent to give it FrameLayout parameters; any other type
        // throws ClassCastException.
        final ViewGroup.MarginLayoutParams layoutParams = (FrameLayout.LayoutParams)rootLayout.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        rootLayout.setLayoutParams(layoutParams);
        // rootLayout is registered even when adData is null, because the check comes after this.
        super.childViews.add(rootLayout);
        // Without ad data the method stops here, so text binding, click wiring and adding rootView
        // to this view do not happen.
        if (super.adData == null) {
            return;
        }
        loadingView.setCenterColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 249)));
        loadingView.setCircleColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 48)));
        String desc;
        // Empty or null texts fall back: the description to an empty string, and the title and
        // button text to fixed strings.
        if (!TextUtils.isEmpty(super.adData.getDesc())) {
            desc = super.adData.getDesc();
        }
        else {
            desc = "";
        }
        String title;
        if (!TextUtils.isEmpty(super.adData.getTitle())) {
            title = super.adData.getTitle();
        }
        else {
            title = SecretDecoder.decryptBase64(new byte[]{}, 221);
        }
        String buttonText;
        if (!TextUtils.isEmpty(super.adData.getButtonText())) {
            buttonText = super.adData.getButtonText();
        }
        else {
            buttonText = SecretDecoder.decryptBase64(new byte[]{}, 93);
        }
        String shownButtonText = buttonText;
        String shownTitle;
        // For this source neither title nor button text is shown
        if (super.adParam != null && TextUtils.equals(super.adParam.getName(), StringDecoder.decrypt(new byte[]{}, 198))) {
            shownTitle = "";
            shownButtonText = "";
        }
        else {
            shownTitle = title;
        }
        if (titleView != null && !TextUtils.isEmpty(shownTitle)) {
            titleView.setText(shownTitle);
        }
        // The description view prefers the description and falls back to the shown title. For
        // example, an empty description with title "X" shows "X"; if both are empty, the view
        // keeps its layout visibility.
        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(shownTitle)) {
            String text = desc;
            if (TextUtils.isEmpty(desc)) {
                text = shownTitle;
            }
            descView.setVisibility(View.VISIBLE);
            descView.setText(text);
        }
        super.childViews.add(this.imageContainer);
        super.childViews.add(loadingView);
        loadingView.getLabel().setText(shownButtonText);
        this.bindAppInfo();
        this.setupClicks(loadingView);
        LogUtils.i(SecretDecoder.decryptBase64(new byte[]{}, 121), SecretDecoder.decryptBase64(new byte[]{}, 170));
        LogUtils.i(StringDecoder.decrypt(new byte[]{}, 19), StringDecoder.decrypt(new byte[]{}, 67) + (super.adParam != null ? super.adParam.getName() : null));
        // A null adParam, an empty name or one particular name hides the description and the
        // loading view. INVISIBLE keeps the space they take in the layout.
        if (super.adParam == null || TextUtils.equals(super.adParam.getName(), StringDecoder.decrypt(new byte[]{}, 126)) || TextUtils.isEmpty(super.adParam.getName())) {
            if (descView != null) {
                descView.setVisibility(View.INVISIBLE);
            }
            loadingView.setVisibility(View.INVISIBLE);
        }
        this.addView(this.rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    
    private void setupClicks(final LoadingView loadingView) {
        // The whole ad view gets one listener and the skip view another; the loading view's label
        // is handed to bindDownloadView.
        this.setOnClickListener(new SplashNoopClickListener(this));
        this.skipView.setOnClickListener(new ActionClickListener(this));
        this.bindDownloadView(loadingView.getLabel());
    }
    

    /**
     * Both branches add an image view and then a FIT_XY overlay resource above it; they differ
     * only in whether the image comes from the given bitmap or from a URL.
     */
    private void fillContainer(final AdContainer container, final Bitmap bitmap) {
        if (bitmap == null) {
            // Without a bitmap the image is loaded from its URL into a placeholder view
            final String imageUrl = this.getImageUrl();
            // An empty image URL adds nothing to the container; only the log line runs.
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView imageView = this.createImageView(this.getContext(), null);
                container.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                final ImageView imageView2 = new ImageView(this.getContext());
                imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView2.setImageResource(DimenIds.dimenId2131230831);
                container.addView(imageView2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The callback receives the placeholder image view so the loaded image can be
                // shown in it.
                this.loadImage(imageUrl, new SplashImageLoadCallback(this, imageView));
            }
        }
        else {
            final ImageView imageView3 = this.createImageView(this.getContext(), bitmap);
            container.addView(imageView3, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final ImageView imageView4 = new ImageView(this.getContext());
            imageView4.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView4.setImageResource(DimenIds.dimenId2131230831);
            container.addView(imageView4, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        LogUtils.i(SecretDecoder.decryptBase64(new byte[]{}, 11), StringDecoder.decrypt(new byte[]{}, 223));
    }
    
    private void bindAppInfo() {
        // Shows this app's own name, version and icon, all read from its PackageInfo.
        final TextView appNameView = (TextView)this.rootView.findViewById(ViewIds.resId2131296359);
        final TextView versionView = (TextView)this.rootView.findViewById(ViewIds.resId2131296360);
        final ImageView imageView = (ImageView)this.rootView.findViewById(ViewIds.resId2131296358);
        try {
            final PackageManager packageManager = this.getContext().getPackageManager();
            final PackageInfo packageInfo = packageManager.getPackageInfo(this.getContext().getPackageName(), 0);
            appNameView.setText(this.getContext().getResources().getString(packageInfo.applicationInfo.labelRes));
            versionView.setText(packageInfo.versionName);
            imageView.setImageDrawable(packageInfo.applicationInfo.loadIcon(packageManager));
        }
        catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public boolean checkAvailable() {
        // Sets this view to fill its parent, centered, and always reports the ad as available.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.setLayoutParams(layoutParams);
        return true;
    }
    
    @Override
    public void onAdFailed() {
        // The timer is cancelled before the parent's failure handling, so no further ticks reach
        // the view after a failure.
        if (this.timer != null) {
            this.timer.cancel();
        }
        super.onAdFailed();
    }
    
    @Override
    public String getAdType() {
        return SecretDecoder.decryptBase64(new byte[]{}, 240);
    }

    /**
     * Static accessor for the private skip view.
     */
    public static TextView getSkipView(SplashAdView5 adView) {
        return adView.skipView;
    }

    /**
     * Despite its name, this returns the inherited adParam session, not adData.
     */
    public static ReportSession getAdData(SplashAdView5 adView) {
        return adView.adParam;
    }
}
