/*
 * Native ad view that lays out a splash card. initView inflates the layout, fills in the title,
 * description and button text, and registers child views. The ad image then arrives through
 * onImageLoaded or onViewReady; both build a background layer in the image container before adding
 * the main content and the ad label. bindData starts a looping shake animation on the action
 * button, and onAdFailed stops it and recycles the background bitmap copy. Static accessors expose
 * the ad data, report session and background bitmap to the listener and callback classes that work
 * with this view.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util3.LogUtils;

import widget.TextLayoutUtils;

import com.sdk.ads.nativead.view.NativeAdView;
import com.adsdk.core.nativead.NativeAd;
import com.adsdk.core.nativead.NativeViewBinder;
import com.eldeVo.QFRwr.ad.AdHost;
import com.eldeVo.QFRwr.ad.ReportSession;
import com.widget.AdContainer;

public class SplashAdView3 extends NativeAdView {
    private RelativeLayout rootLayout;
   
    private AdContainer imageContainer;
   
    private LinearLayout bottomLayout;

    /**
     * Holds the copy of the loaded image made in onImageLoaded, which can also be set through
     * setBackgroundBitmap; onAdFailed recycles it and clears the field.
     */
    private Bitmap backgroundBitmap;
  
    private ViewGroup contentView;
  
    private TextView actionButton;

    /**
     * Holds the current shake animation so that a rebind or a failure can cancel it before another
     * one starts.
     */
    private AnimatorSet animator;
  
    /**
     * Card height in dp: checkAvailable uses it for the view's height, and initView derives the
     * image container's 16:9 width from it.
     */
    private static int adWidthDp = 100;
    private static final String encodedKey = StringDecoder.decryptString(new byte[]{}, 88);

    public SplashAdView3(@NonNull Context context, NativeAd ad) {
        super(context, ad);
    }

    /**
     * Builds the layer under the ad content. With a bitmap, it adds a full-size image from
     * createImageView plus an overlay drawable. With no bitmap, it adds the same pair empty and
     * loads the image from getImageUrl. With no URL either, it only sets a fallback color on the
     * parent.
     */
    private void setupBackground(FrameLayout parent, Bitmap bitmap) {
        if (bitmap != null) {
            parent.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(DimenIds.dimenId2131230831);
            parent.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageView bg = createImageView(getContext(), null);
                parent.addView(bg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView overlay = new ImageView(getContext());
                overlay.setScaleType(ImageView.ScaleType.FIT_XY);
                overlay.setImageResource(DimenIds.dimenId2131230831);
                parent.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // CardImageLoadCallback gets the parent and the still-empty image view, and the
                // load result reaches it after this method returns.
                loadImage(imageUrl, new CardImageLoadCallback(this, parent, bg));
            } else {
                parent.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 55)));
            }
        }
        LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 22), SecretDecoder.decryptBase64(new byte[]{}, 40));
    }

    @Override
    public void bindData(AdHost imageManager, String url) {
        super.bindData(imageManager, url);
        // Cancelling the previous set first keeps repeated binds from running two animations on
        // the same button.
        if (this.animator != null) {
            this.animator.cancel();
        }

        AnimatorSet set = new AnimatorSet();
        // The keyframes swing from 0 to 15, back to 0, to -15 and back to 0, three full cycles per
        // 1000 ms run (the set's duration applies to its child), so one cycle lasts about 333 ms.
        ValueAnimator animator = ObjectAnimator.ofFloat(this.actionButton, SecretDecoder.decryptBase64(new byte[]{}, 103), new float[]{0.0f, 15.0f, 0.0f, -15.0f, 0.0f, 15.0f, 0.0f, -15.0f, 0.0f, 15.0f, 0.0f, -15.0f, 0.0f});
        // A repeat count of -1 is ValueAnimator.INFINITE, so the shake stops only when cancel is
        // called here on rebind or in onAdFailed.
        animator.setRepeatCount(-1);
        set.setDuration(1000L);
        set.play(animator);
        this.animator = set;
        set.start();
    }

    @Override
    public void onViewReady(View view) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // When the ad supplies a ready-made view, the background is built from the ad's big bitmap
        // first, and the view is then added on top so that it fills the container.
        setupBackground(this.imageContainer, this.adData.getBigBitmap());
        this.imageContainer.addView(view, layoutParams);
        addAdLabel(this.bottomLayout);
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(ViewIds.resId2131296670);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        // Small square images keep their own size instead of filling the container
        if (bitmapWidth == bitmapHeight && (((float) bitmapWidth) < 150.0f || ((float) bitmapHeight) < 150.0f)) {
            // For example, a 100x100 image is shown at 100x100 px and centered, while a 100x120 or
            // 200x200 image stays MATCH_PARENT and is scaled by FIT_CENTER.
            layoutParams.width = bitmapWidth;
            layoutParams.height = bitmapHeight;
        }

        // The mutable RGB_565 copy becomes the background source and is the bitmap that onAdFailed
        // recycles; the original stays with the foreground ImageView.
        Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);
        this.backgroundBitmap = copy;
        // The background goes in first so that the foreground image and the label added after it
        // draw above it.
        setupBackground(this.imageContainer, copy);
        this.imageContainer.addView(imageView, layoutParams);
        addAdLabel(this.bottomLayout);
    }

    @Override
    public void initView() {
        // The layout is inflated without a parent and then added at the bottom of this frame, at
        // full width and wrapped height.
        this.contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(LayoutIds.layoutId2131493007, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(this.contentView, layoutParams);
        this.rootLayout = (RelativeLayout) findViewById(ViewIds.resId2131296538);
        this.actionButton = (TextView) findViewById(ViewIds.resId2131296528);
        TextView textView = (TextView) findViewById(ViewIds.resId2131297003);
        TextView textView2 = (TextView) findViewById(ViewIds.resId2131296516);
        this.imageContainer = (AdContainer) findViewById(ViewIds.resId2131296596);
        ImageView imageView = (ImageView) findViewById(ViewIds.resId2131296437);
        // The label row is created in code and pinned to the bottom-right of the root layout;
        // addAdLabel fills it once the image or view arrives.
        this.bottomLayout = new LinearLayout(getContext());
        this.bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.bottomLayout.setId(ViewIds.resId2131296723);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.rootLayout.addView(this.bottomLayout, layoutParams2);
        // Stores a binder over the inflated content view that assigns each listed id an ad role.
        this.config = new NativeViewBinder(this.contentView).setTitleViewId(ViewIds.resId2131296528).setTextViewId(ViewIds.resId2131296596).setIconViewId(ViewIds.resId2131296723).setMainImageId(ViewIds.resId2131297003).setMediaViewId(ViewIds.resId2131296516);
        ViewGroup.LayoutParams layoutParams3 = this.imageContainer.getLayoutParams();
        // The width is the card height scaled to 16:9: 100 dp at density 2 gives 200 px, and
        // 200*16/9 = 355 px after integer division.
        layoutParams3.width = (TextLayoutUtils.dpToPx(getContext(), adWidthDp) * 16) / 9;
        this.imageContainer.setLayoutParams(layoutParams3);
        this.childViews.add(this.rootLayout);
        this.childViews.add(this.imageContainer);
        this.childViews.add(this.actionButton);
        this.childViews.add(textView);

        String desc;
        // An empty or null description hides the description view but keeps its space, because an
        // INVISIBLE view still takes part in layout.
        if (!TextUtils.isEmpty(this.adData.getDesc())) {
            desc = this.adData.getDesc();
        } else {
            desc = "";
        }
        if (!TextUtils.isEmpty(desc)) {
            textView2.setText(desc);
        } else {
            textView2.setVisibility(View.INVISIBLE);
        }

        String buttonText = this.adData.getButtonText();
        if (!TextUtils.isEmpty(buttonText)) {
            this.actionButton.setText(buttonText);
        } else {
            // A missing button text, or a missing title below, falls back to a fixed decoded
            // string.
            this.actionButton.setText(SecretDecoder.decryptBase64(new byte[]{}, 143));
        }

        textView.setText(!TextUtils.isEmpty(this.adData.getTitle()) ? this.adData.getTitle() : StringDecoder.decryptString(new byte[]{}, 45));
        // Clicks on the whole view go to EmptyClickListener and clicks on the close image go to
        // CloseClickListener2. bindDownloadView then attaches the listener that updates the button
        // text.
        setOnClickListener(new EmptyClickListener(this));
        imageView.setOnClickListener(new CloseClickListener2(this));
        bindDownloadView(this.actionButton);
    }

    @Override
    public boolean checkAvailable() {
        // Fixes the view's height at adWidthDp (100 dp) with full width, and the method always
        // reports the ad as available.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TextLayoutUtils.dpToPx(getContext(), adWidthDp)));
        return true;
    }

    @Override
    public void onAdFailed() {
        super.onAdFailed();
        if (this.animator != null) {
            this.animator.cancel();
        }
        // The isRecycled check avoids recycling the bitmap twice, and clearing the field lets a
        // later call skip this step.
        if (this.backgroundBitmap != null && !this.backgroundBitmap.isRecycled()) {
            this.backgroundBitmap.recycle();
            this.backgroundBitmap = null;
        }
    }

    @Override
    public String getAdType() {
        return SecretDecoder.decryptBase64(new byte[]{}, 154);
    }

    /**
     * Four of these static accessors return the same adData field, and two return adParam.
     */
    public static NativeAd getAdData(SplashAdView3 adView3) {
        return adView3.adData;
    }

    public static NativeAd getAdInfo(SplashAdView3 adView3) {
        return adView3.adData;
    }

    public static Bitmap getBackgroundBitmap(SplashAdView3 adView3) {
        return adView3.backgroundBitmap;
    }

    public static NativeAd getAdDataRef(SplashAdView3 adView3) {
        return adView3.adData;
    }

    /**
     * Returns the bitmap it was given, so a caller can assign and use it in one expression.
     */
    public static Bitmap setBackgroundBitmap(SplashAdView3 adView3, Bitmap bitmap) {
        adView3.backgroundBitmap = bitmap;
        return bitmap;
    }

    public static ReportSession getAdListener(SplashAdView3 adView3) {
        return adView3.adParam;
    }

    public static NativeAd getAdInfoHolder(SplashAdView3 adView3) {
        return adView3.adData;
    }

    public static ReportSession getAdListenerRef(SplashAdView3 adView3) {
        return adView3.adParam;
    }

    @Override
    public void bindDownloadView(TextView textView) {
        // ButtonTextUpdater holds this view and the button, and it is registered as the ad's
        // download listener.
        this.adData.setDownloadListener(new ButtonTextUpdater(this, textView));
    }
}
