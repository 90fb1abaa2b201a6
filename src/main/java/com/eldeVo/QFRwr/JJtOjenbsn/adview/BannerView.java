/*
 * Native banner ad view that builds its layout, sizes itself from the ad parameter and temporarily
 * widens a host layout to fit. initView inflates the banner layout, finds the container, close
 * button, label area and background image, and registers views with the inherited binder and
 * childViews list. checkAvailable uses the close button and image found there, so initView must
 * run first. savedWidth links checkAvailable, which records the host width before widening, with
 * onAdFailed, which restores it before delegating to the superclass.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import app.crypto.SecretDecoder;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import widget.TextLayoutUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.sdk.ads.nativead.view.NativeAdView;
import com.adsdk.core.nativead.NativeAd;
import com.adsdk.core.nativead.NativeViewBinder;
import com.eldeVo.QFRwr.ad.AdManager2;
import com.widget.AdContainer;

/**
 * 横幅广告视图
 */
public class BannerView extends NativeAdView {

    private static final String LOG_TAG = null;
    private AdContainer container;
    private ImageView adImage;
    private ImageView closeButton;
    private View rootView;
    /**
     * Host layout width from before checkAvailable widened it; onAdFailed restores it only while
     * it is positive, so the default zero means nothing is restored.
     */
    private int savedWidth;

    @Override
    public void onImageLoaded(Bitmap decodedBitmap) {
        // Each call adds one more ImageView to the container, scaled to fit, wrapping its width
        // and filling the height.
        ImageView coverImageView = new ImageView(getContext());
        coverImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        coverImageView.setImageBitmap(decodedBitmap);
        this.container.addView(coverImageView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initView() {
        // Inflated with no parent, so the layout's root params are ignored and addView gives it
        // default params.
        rootView = LayoutInflater.from(getContext()).inflate(LayoutIds.layout_native_banner_ad, null);
        this.addView(rootView);
        this.container = rootView.findViewById(ViewIds.ad_container);
        this.closeButton = rootView.findViewById(ViewIds.iv_close);
        LinearLayout adLabelContainer = rootView.findViewById(ViewIds.ad_label_container);
        this.adImage = rootView.findViewById(ViewIds.ad_image);
        // The binder maps the text slot to the ad container and the icon slot to the label
        // container.
        config = new NativeViewBinder(rootView).setTextViewId(ViewIds.ad_container).setIconViewId(ViewIds.ad_label_container);

        // 广告容器默认按比例显示
        this.container.setAspectRatio(1.60f);
        this.container.setDisplayMode(0);

        Glide.with(getContext()).load(DrawableIds.ic_ad_back).into(adImage);
        addAdLabel(adLabelContainer);
        // Both the root and the container are added to the inherited childViews list.
        childViews.add(rootView);
        childViews.add(container);
        closeButton.setOnClickListener(new RetryClickListener(this));
    }

    @Override
    public boolean checkAvailable() {
        // The ad parameter's count picks the size: 7 gives 80 dp, 8 gives 100 dp, and any other
        // value keeps 50 dp.
        int sizeType = this.adParam.getCount();
        int height = TextLayoutUtils.dpToPx(getContext(), 50f);
        ViewGroup.LayoutParams closeLayoutParams = closeButton.getLayoutParams();
        switch (sizeType) {
            case 7:
                height = TextLayoutUtils.dpToPx(getContext(), 80f);
                // The close button becomes a quarter of the banner height; at 80 dp it is 20 dp.
                closeLayoutParams.height = height / 4;
                closeButton.setLayoutParams(closeLayoutParams);
                break;
            case 8:
                height = TextLayoutUtils.dpToPx(getContext(), 100f);
                // A fifth of 100 dp is again 20 dp; in the default case the close button keeps its
                // own size.
                closeLayoutParams.height = height / 5;
                closeButton.setLayoutParams(closeLayoutParams);
                break;
        }
        // The banner is six times wider than it is tall; 50 dp becomes 300 dp and 100 dp becomes
        // 600 dp, in pixels after conversion.
        int width = height * 6;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(layoutParams);
        ViewGroup.LayoutParams adImageLayoutParams = adImage.getLayoutParams();
        adImageLayoutParams.width = width;
        adImageLayoutParams.height = height;
        adImage.setLayoutParams(adImageLayoutParams);
        // Widen the hosting layout if needed and remember its old width for restoring later
        View adLayout = AdManager2.getAdManager().obtainAdLayout(SecretDecoder.decryptBase64(new byte[] {},176));
        if (adLayout != null) {
            ViewGroup.LayoutParams adLayoutLayoutParams = adLayout.getLayoutParams();
            int oldWidth = adLayoutLayoutParams.width;
            // The host is only ever widened; if it is already at least this wide, savedWidth stays
            // unchanged.
            if (width > oldWidth) {
                savedWidth = oldWidth;
                adLayoutLayoutParams.width = width;
                adLayout.setLayoutParams(adLayoutLayoutParams);
            }
        }
        // Sizing always succeeds; only the layout is adjusted.
        return true;
    }

    @Override
    public void onAdFailed() {
        View adLayout = AdManager2.getAdManager().obtainAdLayout(SecretDecoder.decryptBase64(new byte[] {},178));
        if (adLayout != null) {
            // A non-positive savedWidth, including the default zero, skips the restore.
            if (savedWidth > 0) {
                ViewGroup.LayoutParams adLayoutLayoutParams = adLayout.getLayoutParams();
                adLayoutLayoutParams.width = savedWidth;
                adLayout.setLayoutParams(adLayoutLayoutParams);
            }
        }
        // The host width is restored before the superclass handles the failure.
        super.onAdFailed();
    }

    @Override
    public String getAdType() {
        return SecretDecoder.decryptBase64(new byte[] {},194);
    }

    @Override
    public void onViewReady(View adView) {
        // The SDK-supplied ad view fills the whole container.
        this.container.addView(adView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public BannerView(@NonNull Context context, NativeAd param) {
        super(context, param);
    }
}
