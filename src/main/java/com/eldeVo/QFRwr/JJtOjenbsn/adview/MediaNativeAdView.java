/*
 * Builds a native ad view. initView inflates a root layout and a separate info layout, binds their
 * view ids, fills the title, description and button text, and attaches the root. Media arrives
 * later: onViewReady places a supplied view in the media container, while onImageLoaded layers a
 * cropped copy of the image, a mask and the fitted image there. The copy is kept as coverBitmap
 * and recycled when the ad fails. initView must run before either callback, because it assigns the
 * media container and icon view they use.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.adsdk.core.nativead.NativeAd;
import com.adsdk.core.nativead.NativeViewBinder;
import com.sdk.ads.nativead.view.NativeAdView;
import com.eldeVo.QFRwr.ad.ReportSession;
import com.widget.AdContainer;

import app.util3.LogUtils;

public class MediaNativeAdView extends NativeAdView {

    private static final String TAG = "";

    /**
     * RGB_565 copy made in onImageLoaded; it is owned by this view, recycled in onAdFailed, and
     * reachable through the static accessors.
     */
    private Bitmap coverBitmap;
    /**
     * Info layout holding the title, icon, description and button; it is inflated in initView but
     * not attached there, only handed out through getAdLayout.
     */
    private RelativeLayout adLayout;

    /**
     * Frame that receives the media layers; null until initView runs.
     */
    private AdContainer mediaContainer;
    private ImageView logoView;
    private ImageView iconView;
    private View rootView;
    private View.OnClickListener clickListener;

    public MediaNativeAdView(@NonNull Context context, NativeAd ks) {
        super(context, ks);
    }

    // Fills the media container with the given bitmap, or loads the image URL, or falls back to a plain background
    private void setupMedia(AdContainer mediaContainer, Bitmap imageBitmap) {
        // With a bitmap, a center-cropped image fills the frame and a stretched mask image goes on
        // top of it; views added later sit above both.
        if (imageBitmap != null) {
            imageBitmap.getWidth();
            imageBitmap.getHeight();
            ImageView imageView = createImageView(getContext(), imageBitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mediaContainer.addView(imageView, imageParams);
            ImageView maskView2 = new ImageView(getContext());
            maskView2.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView2.setImageResource(DimenIds.mask);
            FrameLayout.LayoutParams maskParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mediaContainer.addView(maskView2, maskParams2);
        } else {
            // Without a bitmap, the image URL decides: an empty image view and a mask are added at
            // once, and the callback fills in the image when loading finishes.
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                mediaContainer.addView(imageView, params);
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(DimenIds.mask);
                FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mediaContainer.addView(maskView, maskParams);
                loadImage(imageUrl, new ImageLoadCallback2(this, mediaContainer, imageView));
            } else {
                // With neither a bitmap nor a URL, only a fixed background color is set.
                mediaContainer.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 127)));
            }
        }
        LogUtils.logDebugMessage(TAG, SecretDecoder.decryptBase64(new byte[]{}, 66));
    }

    @Override
    public void onViewReady(View view) {
        // The supplied view fills the media frame; the icon is loaded only when the ad data has a
        // non-empty icon URL.
        mediaContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (!TextUtils.isEmpty(adData.getIconUrl())) {
            Glide.with(view.getContext()).load(adData.getIconUrl()).into(iconView);
        }
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        // Topmost layer: the original bitmap fitted inside the frame and given the cover image id;
        // the same bitmap also becomes the icon.
        ImageView imageView1 = new ImageView(getContext());
        imageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView1.setImageBitmap(bitmap);
        imageView1.setId(ViewIds.coverImage);
        iconView.setImageBitmap(bitmap);
        int imgWidth = bitmap.getWidth();
        int imgHeight = bitmap.getHeight();

        // Defaults to filling the frame, centered.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameParams.gravity = Gravity.CENTER;
        // Small images are shown at their own size instead of being stretched
        if (imgWidth < 150f || imgHeight < 150f) {
            // For example, a 120 by 300 image is shown at 120 by 300 because one side is under
            // 150, while a 400 by 300 image keeps MATCH_PARENT on both axes.
            frameParams.width = imgWidth;
            frameParams.height = imgHeight;
        }

        // The mutable RGB_565 copy is stored as coverBitmap and drawn cropped under the mask; if
        // copy returns null, setupMedia takes its URL path instead.
        Bitmap bmpGrey = coverBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        setupMedia(mediaContainer, bmpGrey);
        // Added after setupMedia, so the fitted original is drawn over the cropped copy and the
        // mask.
        mediaContainer.addView(imageView1, frameParams);
    }

    @Override
    public void initView() {
        // Inflated without a parent and attached to this view only at the end of the method, after
        // all lookups.
        rootView = View.inflate(getContext(), LayoutIds.nativeAdRoot, null);
        NativeViewBinder viewBinder = new NativeViewBinder(rootView);
        // config is the binder configuration returned by setTextViewId; the id setters below
        // register views from the root and info layouts with it.
        config = viewBinder.setTextViewId(ViewIds.mediaContainer);
        mediaContainer = rootView.findViewById(ViewIds.mediaContainer);
        logoView = rootView.findViewById(ViewIds.adLogo);
        adLayout = (RelativeLayout) View.inflate(getContext(), LayoutIds.adInfoLayout, null);
        TextView titleView = adLayout.findViewById(ViewIds.title);
        iconView = adLayout.findViewById(ViewIds.icon);
        config.setMainImageId(ViewIds.title);
        TextView descriptionView = adLayout.findViewById(ViewIds.description);
        config.setMediaViewId(ViewIds.description);
        TextView actionView = adLayout.findViewById(ViewIds.actionButton);
        config.setTitleViewId(ViewIds.actionButton);


        config.setTextViewId(ViewIds.mediaContainer);
        // The texts are read from adData, so the ad data must be set before initView runs.
        titleView.setText(adData.getTitle());
        descriptionView.setText(adData.getDesc());
        actionView.setText(adData.getButtonText());

        // Title, description and button are collected in the inherited childViews list.
        childViews.add(titleView);
        childViews.add(descriptionView);
        childViews.add(actionView);
        // The logo is set only when the ad data carries one; otherwise the layout's own logo
        // content stays.
        if (adData.getAdLogo() != null) {
            logoView.setImageBitmap(adData.getAdLogo());
        }

        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lParams.gravity = Gravity.CENTER;
        addView(rootView, lParams);
    }

    @Override
    public void onAdFailed() {
        // The session id is logged before the superclass handles the failure.
        LogUtils.logDebug(TAG, SecretDecoder.decryptBase64(new byte[]{}, 234) + adParam.getSessionId());
        super.onAdFailed();
        Bitmap bitmap = coverBitmap;
        // The cover copy is recycled only if still live, and the field is then cleared so later
        // accessors see null.
        if (bitmap != null && !bitmap.isRecycled()) {
            coverBitmap.recycle();
            coverBitmap = null;
        }
    }

    @Override
    public boolean checkAvailable() {
        // Always reports the ad as available, without checking any state.
        return true;
    }

    @Override
    public String getAdType() {
        return StringDecoder.decode(new byte[]{}, 14);
    }

    /**
     * Static helpers give other classes access to private state; this setter returns the bitmap it
     * stores, so it can be used inline.
     */
    public static Bitmap setCoverBitmap(MediaNativeAdView nativeAdView, Bitmap bitmap) {
        nativeAdView.coverBitmap = bitmap;
        return bitmap;
    }

    /**
     * getAdData and getAdInfo both return the same adParam session.
     */
    public static ReportSession getAdData(MediaNativeAdView nativeAdView) {
        return nativeAdView.adParam;
    }

    public static String getLogTag() {
        return TAG;
    }

    public static ReportSession getAdInfo(MediaNativeAdView nativeAdView) {
        return nativeAdView.adParam;
    }

    /**
     * Returns null before onImageLoaded has run or after onAdFailed has recycled the copy.
     */
    public static Bitmap getCoverBitmap(MediaNativeAdView nativeAdView) {
        return nativeAdView.coverBitmap;
    }

    public RelativeLayout getAdLayout() {
        return adLayout;
    }
}
