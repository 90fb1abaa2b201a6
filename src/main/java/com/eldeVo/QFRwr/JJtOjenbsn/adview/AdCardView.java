/*
 * Builds a native ad card whose layout is chosen by the style count in adParam: 16 and 17 pick
 * their own layouts, and any other value falls back to 16. initView inflates the layout, binds
 * view ids into a NativeViewBinder, fills the description, button and title texts, registers
 * listeners and hides the close view. bindData then either shows the close view at once or posts a
 * delayed runnable, and it starts a repeating pulse on one view. onViewReady and onImageLoaded
 * stack a background layer, the ad content and a bottom-right label row inside container. The
 * public static accessors let the listener classes in this package reach private fields.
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
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdk.ads.nativead.view.NativeAdView;
import com.adsdk.core.nativead.NativeAd;
import com.adsdk.core.nativead.NativeViewBinder;
import com.eldeVo.QFRwr.ad.AdHost;
import com.eldeVo.QFRwr.ad.ReportSession;
import com.widget.AdContainer;

import app.util3.LogUtils;

public class AdCardView extends NativeAdView {
    private static final String LOG_TAG = null;
    private ImageView closeView;
    private TextView titleView;
    private TextView descView;
    private TextView buttonView;
    private AdContainer container;
    private View rootView;
    private LinearLayout buttonRow;
    /**
     * Holds either the RGB_565 copy made in onImageLoaded or the loaded bitmap stored by
     * BitmapLoadListener through setBigBitmap; onAdFailed recycles whichever one it holds.
     */
    private Bitmap bigBitmap;

    /**
     * After initLayout this is only ever 16 or 17; formatButtonText changes text only when it is
     * 16.
     */
    private int adStyle;
    private int layoutId;

    /**
     * Keeps a reference to the pulse animation started in bindData.
     */
    private AnimatorSet animator;

    public AdCardView(@NonNull Context context, @NonNull NativeAd nativeAd) {
        super(context, nativeAd);
    }

    /**
     * Must run before anything reads rootView, which is why initView calls it first.
     */
    private void initLayout() {
        this.adStyle = adParam.getCount();
        switch (this.adStyle) {
            case 16:
                layoutId = LayoutIds.layoutId2131493012;
                break;
            case 17:
                layoutId = LayoutIds.layoutId2131493013;
                break;
            default:
                // unsupported style: fall back to style 16
                this.adStyle = 16;
                adParam.putParam(StringDecoder.decode(new byte[]{}, 155), SecretDecoder.decryptBase64(new byte[]{}, 229));
                layoutId = LayoutIds.layoutId2131493012;
                break;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Inflating with a null parent drops the layout root's own layout params, so the centered
        // MATCH_PARENT/WRAP_CONTENT params built above decide its size.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, null);
        addView(view, layoutParams);

        setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 174)));
        // Looked up on this view after addView, so the id may sit anywhere inside the inflated
        // layout; the binder and GlobalLayoutSizeListener both depend on it.
        rootView = findViewById(ViewIds.resId2131296538);
    }

    /**
     * Picks one of three backgrounds: a given bitmap becomes an image with a mask over it; with no
     * bitmap but an image URL, an empty image and the mask are added and the bitmap arrives later;
     * with neither, the container gets a flat color. Children added later draw on top, so callers
     * add their content after this.
     */
    private void setupBackground(AdContainer container, Bitmap bitmap) {
        if (bitmap != null) {
            container.addView(createImageView(getContext(), bitmap),
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
            // overlay drawn above the image
            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(DimenIds.dimenId2131230831);
            container.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = this.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageView imageview = createImageView(getContext(), null);
                container.addView(imageview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                // overlay drawn above the image
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(DimenIds.dimenId2131230831);
                container.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));

                // Both views are already in container, so the callback only has to set the bitmap
                // or a fallback color.
                this.loadImage(imageUrl, new BitmapLoadListener(this, container, imageview));
            } else {
                container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 167)));
            }
        }
        LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 87), SecretDecoder.decryptBase64(new byte[]{}, 189));
    }


    /**
     * Only a four-character text in style 16 is changed, by inserting a decoded string after the
     * second character, so "ABCD" becomes "AB" + inserted + "CD". Null, empty or other-length text
     * and style 17 come back unchanged.
     */
    private String formatButtonText(String buttonText) {
        if (!TextUtils.isEmpty(buttonText) && buttonText.length() == 4) {
            if (this.adStyle == 16) {
                buttonText = buttonText.substring(0, 2) + StringDecoder.decode(new byte[]{}, 55) + buttonText.substring(2);
            }
        }
        return buttonText;
    }

    @Override
    public String getAdType() {
        return StringDecoder.decode(new byte[]{}, 129);
    }

    @Override
    public void initView() {
        this.initLayout();
        this.config = new NativeViewBinder(this.rootView)
                .setTitleViewId(ViewIds.resId2131296528)
                .setTextViewId(ViewIds.resId2131296596)
                .setIconViewId(ViewIds.resId2131296723)
                .setMainImageId(ViewIds.resId2131297003)
                .setMediaViewId(ViewIds.resId2131296516);
        this.closeView = (ImageView) this.findViewById(ViewIds.resId2131296437);
        // Created in code rather than inflated; it is added to container only later, in
        // onViewReady or onImageLoaded.
        this.buttonRow = new LinearLayout(getContext());
        this.titleView = (TextView) this.findViewById(ViewIds.resId2131297003);
        this.container = (AdContainer) this.findViewById(ViewIds.resId2131296596);
        this.descView = (TextView) this.findViewById(ViewIds.resId2131296516);
        this.buttonView = (TextView) this.findViewById(ViewIds.resId2131296528);
        this.buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        this.buttonRow.setId(ViewIds.resId2131296723);
        // rootView, container and buttonView are always registered in childViews; titleView is
        // registered only when the layout contains it.
        this.childViews.add(this.rootView);
        this.childViews.add(this.container);
        this.childViews.add(this.buttonView);

        String desc = "";
        if (!TextUtils.isEmpty(this.adData.getDesc())) {
            desc = this.adData.getDesc();
        }
        if (!TextUtils.isEmpty(desc)) {
            this.descView.setText(desc);
        } else {
            // INVISIBLE keeps the empty description's space in the layout, where GONE would
            // collapse it.
            this.descView.setVisibility(INVISIBLE);
        }

        String buttonText = this.adData.getButtonText();
        if (!TextUtils.isEmpty(buttonText)) {
            buttonText = this.formatButtonText(buttonText);
        } else {
            // A missing button text falls back to a decoded default, which also goes through
            // formatButtonText.
            buttonText = this.formatButtonText(StringDecoder.decode(new byte[]{}, 19));
        }
        this.buttonView.setText(buttonText);

        String title;
        // The title view may be missing from the chosen layout; then no title is set and nothing
        // is added for it.
        if (this.titleView != null) {
            if (!TextUtils.isEmpty(this.adData.getTitle())) {
                title = this.adData.getTitle();
            } else {
                title = SecretDecoder.decryptBase64(new byte[]{}, 255);
            }
            this.titleView.setText(title);
            this.childViews.add(this.titleView);
        }

        this.bindListeners(this.buttonView);
        // Stays hidden until bindData either shows it or schedules its runnable.
        closeView.setVisibility(INVISIBLE);
    }

    private void bindListeners(TextView textView) {
        this.setOnClickListener(new AdHolderNoopClickListener(this));
        this.adData.setDownloadListener(new ButtonTextDownloadListener(this, textView));

        // This listener keeps resizing a child of rootView on each layout pass and removes itself
        // once that child covers rootView.
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutSizeListener(this));
        this.closeView.setOnClickListener(new ChildClickListener(this));
    }

    @Override
    public boolean checkAvailable() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        this.setLayoutParams(params);
        // Always reports true; its only effect is forcing centered MATCH_PARENT params on this
        // view.
        return true;
    }

    /**
     * 图片加载成功回调
     */
    @Override
    public void onImageLoaded(Bitmap loadedBitmap) {
        // The loaded picture is shown twice: as a FIT_CENTER foreground image here, and as the
        // background layer built from a copy. The background goes in first, then the image, then
        // the label row, so each one draws above the one before it.
        ImageView imageView = new ImageView(this.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(loadedBitmap);
        imageView.setId(ViewIds.resId2131296670);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // The copy is mutable and owned by this view; at RGB_565's 2 bytes per pixel, a 1000x600
        // image takes 1.2 MB instead of 2.4 MB at ARGB_8888.
        this.bigBitmap = loadedBitmap.copy(Bitmap.Config.RGB_565, true);
        setupBackground(container, this.bigBitmap);
        this.container.addView(imageView, params);

        FrameLayout.LayoutParams buttonRowParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        buttonRowParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        this.container.addView(this.buttonRow, buttonRowParams);
        this.addAdLabel(this.buttonRow);
    }

    @Override
    public void onViewReady(View adView) {
        FrameLayout.LayoutParams adViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        adViewParams.gravity = Gravity.CENTER;

        // The 1.6 ratio is logged with the decoded message below.
        container.setAspectRatio(1.6f);
        LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 201), SecretDecoder.decryptBase64(new byte[]{}, 71) + 1.6f);
        // add bg layer
        setupBackground(container, this.adData.getBigBitmap());
        // A ConstraintLayout is added without params so it keeps its own; any other view is
        // stretched and centered.
        if (adView instanceof ConstraintLayout) {
            this.container.addView(adView);
        } else {
            this.container.addView(adView, adViewParams);
        }

        FrameLayout.LayoutParams buttonRowParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        buttonRowParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        // Added last, so the label row draws above the background and the ad content.
        container.addView(this.buttonRow, buttonRowParams);
        this.addAdLabel(this.buttonRow);

    }

    @Override
    public void onAdFailed() {
        super.onAdFailed();
        // Recycles only a bitmap that is held and still alive, then clears the field so a second
        // call does nothing.
        if (this.bigBitmap != null && !this.bigBitmap.isRecycled()) {
            this.bigBitmap.recycle();
            this.bigBitmap = null;
        }
    }

    @Override
    public void bindData(AdHost adHost, String data) {
        super.bindData(adHost, data);
        // The timeout is used as milliseconds for postDelayed; zero or a negative value shows the
        // close view at once.
        int closeTime = this.getAdTimeout(this.adParam);
        if (closeTime > 0) {
            (new Handler()).postDelayed(new ShowViewRunnable3(this), (long) closeTime);
        } else {
            this.closeView.setVisibility(VISIBLE);
        }

        View hand = rootView.findViewById(ViewIds.resId2131296403);
        ValueAnimator xAnim;
        ValueAnimator yAnim;
        // Each of two properties named by decoded strings goes 1 to 0.8 and back to 1, repeating
        // forever; the set's 1000 ms duration overrides the children's durations, so one pulse
        // lasts one second.
        xAnim = ObjectAnimator.ofFloat(hand, StringDecoder.decode(new byte[]{}, 34), 1f, 0.8f, 1f);
        yAnim = ObjectAnimator.ofFloat(hand, SecretDecoder.decryptBase64(new byte[]{}, 49), 1f, 0.8f, 1f);
        xAnim.setRepeatCount(ValueAnimator.INFINITE);
        yAnim.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(1000);
        set.play(xAnim).with(yAnim);
        this.animator = set;
        set.start();
    }

    /**
     * These accessors expose private state to the listener classes; three of them return the same
     * adData and two return the same adParam.
     */
    public static String applyButtonFormat(AdCardView adView, String text) {
        return adView.formatButtonText(text);
    }

    public static ImageView getCloseView(AdCardView adView) {
        return adView.closeView;
    }

    public static NativeAd getAdData(AdCardView adView) {
        return adView.adData;
    }

    public static NativeAd getNativeAd(AdCardView adView) {
        return adView.adData;
    }

    /**
     * Returns its argument so a caller can use the stored bitmap in the same expression.
     */
    public static Bitmap setBigBitmap(AdCardView adView, Bitmap bitmap) {
        adView.bigBitmap = bitmap;
        return bitmap;
    }

    public static View getRootView(AdCardView adView) {
        return adView.rootView;
    }

    public static NativeAd getBoundAd(AdCardView adView) {
        return adView.adData;
    }

    public static NativeAd getCurrentAd(AdCardView adView) {
        return adView.adData;
    }

    public static ReportSession getAdStyle(AdCardView adView) {
        return adView.adParam;
    }

    public static ReportSession getAdStyleOptions(AdCardView adView) {
        return adView.adParam;
    }

}
