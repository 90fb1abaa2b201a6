/*
 * Builds and drives a full-width native ad view whose layout depends on the integer from
 * adParam.getCount(). Counts 9, 10 and 11 get a bare FrameLayout holding the media view and a
 * close icon; any other count inflates a layout resource and fills in the title, description,
 * action button and app-info rows. initView must run first, because it sets adType and creates the
 * views that checkAvailable, bindData, onViewReady and onImageLoaded later use. onAdReady either
 * renders or binds data, and bindData starts a looping animation on the action button. onViewReady
 * or onImageLoaded then place the creative and its background in adContainer and append labels,
 * while onAdFailed releases the shared animator and copied bitmap.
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import widget.TextLayoutUtils;

import com.device.info.DeviceInfoUtil;
import com.sdk.ads.nativead.view.NativeAdView;
import com.adsdk.core.nativead.NativeAd;
import com.adsdk.core.nativead.NativeViewBinder;
import com.adsdk.core.nativead.AdActionType;
import com.eldeVo.QFRwr.ad.AdHost;
import com.widget.AdContainer;

import app.util3.LogUtils;

public class SplashAdView6 extends NativeAdView {
    /**
     * Assigned only by inflateAdLayout, so they stay null on the media-layout path; checkAvailable
     * touches them only for counts other than 9, 10 and 11.
     */
    private TextView titleView, descView;
    /**
     * Comes from the inflated layout or is created in setupMediaLayout; bindClickListeners checks
     * it for null before attaching a listener.
     */
    private ImageView closeButton;
    private LinearLayout infoLayout;
    /**
     * Chosen in inflateAdLayout from one of two ids depending on adType. It stays null on the
     * media path, so bindData returns before animating and no download binding happens.
     */
    private TextView actionButton;

    /**
     * Root child added to this view, replaced by whichever setup path initView picks.
     */
    private ViewGroup container;
    /**
     * Copied from adParam.getCount() in initView; it selects the layout path, the action button
     * and the height in checkAvailable.
     */
    int adType;
    /**
     * Pixel height last computed by checkAvailable.
     */
    int adHeight;
    /**
     * Found in the inflated layout; it hosts the creative, its background layers and the aspect
     * ratio.
     */
    private AdContainer adContainer;

    private TextView nameView, companyView, versionView, privacyView, permissionView, introduceView;
    private final String presetText = SecretDecoder.decryptBase64(new byte[]{}, 236);
    /**
     * Mutable RGB_565 copy made in onImageLoaded, recycled and cleared in onAdFailed, and readable
     * or replaceable through the static accessors at the end.
     */
    private Bitmap bigBitmap;
    /**
     * Holds the running pulse so that a second bindData or a failure can cancel it, rather than
     * leaving several infinite animations running on one button.
     */
    private AnimatorSet animator;

    public SplashAdView6(Context context, NativeAd nativeAD) {
        super(context, nativeAD);
    }

    /**
     * Fills the container with one of three backgrounds. A given bitmap is shown directly.
     * Otherwise a non-empty image URL leads to an empty view plus an asynchronous load. Otherwise
     * the container gets a solid color.
     */
    private void setupBackground(AdContainer container, Bitmap bigImageBitmap) {
        if (bigImageBitmap != null) {
            // 如果有Bitmap，使用现有逻辑
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 19));
            int bitmapWidth = bigImageBitmap.getWidth();
            int bitmapHeight = bigImageBitmap.getHeight();

            // Children of a FrameLayout draw in insertion order, so the cropped image goes in
            // first and the gradient drawable added next covers it.
            ImageView largeImageView = createImageView(getContext(), bigImageBitmap);
            largeImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams largeLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            container.addView(largeImageView, largeLayoutParams);

            //渐变图
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(DimenIds.dimenId2131230831);
            container.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
        } else {
            String bigImageUrl = getImageUrl();
            if (!TextUtils.isEmpty(bigImageUrl)) {
                // 如果没有Bitmap但有URL，创建ImageView并加载图片，设置为全屏
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 166));
                // The view starts without a bitmap; BannerImageLoadCallback receives it together
                // with the container so the loaded image can be placed later.
                ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );
                imageParams.gravity = Gravity.CENTER;
                container.addView(imageView, imageParams);
                //渐变图
                ImageView imageView2 = new ImageView(getContext());
                imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView2.setImageResource(DimenIds.dimenId2131230831);
                container.addView(imageView2, new FrameLayout.LayoutParams(-1, -1));
                // 使用图片加载器加载大图
                loadImage(bigImageUrl, new BannerImageLoadCallback(this, container, imageView));

            } else {
                // 如果既没有Bitmap也没有URL，设置背景色
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 123), SecretDecoder.decryptBase64(new byte[]{}, 35));
                // The color is taken from a decoded string passed to Color.parseColor.
                container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 22)));

            }
        }
        LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 103));
    }

    /**
     * Media path for counts 9 to 11: a plain FrameLayout holds the SDK's media view in a small
     * wrapper and a close icon.
     */
    private void setupMediaLayout() {
        container = new FrameLayout(getContext());
        addView(container, new FrameLayout.LayoutParams(-1, -1));

        // 绑定视图
        config = new NativeViewBinder(container)
                .setTextViewId(ViewIds.resId2131296596);

        // 关闭按钮
        int defaultSize = TextLayoutUtils.dpToPx(getContext(), 18);
        // defaultSize is the 18dp close-icon size. The wrapper is offset by half of it (9dp, with
        // integer division truncating odd pixel counts), and the wrapper itself is 2dp square.
        if (adData.getMediaView() != null) {
            View mediaView = adData.getMediaView();
            try {
                // The media view may still belong to another parent, and ViewGroup.addView throws
                // IllegalStateException for a child that already has one. A failure here is only
                // printed, and the add below still runs.
                if (mediaView.getParent() != null) {
                    ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            FrameLayout mediaViewContainor = new FrameLayout(getContext());
            mediaViewContainor.setId(ViewIds.resId2131296596);
            int height = TextLayoutUtils.dpToPx(getContext(), 2);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(height, height);
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.leftMargin = lp.topMargin = defaultSize / 2;
            mediaViewContainor.addView(mediaView);
            container.addView(mediaViewContainor, lp);
        }

        // Added after the media wrapper, so the close icon draws above it at the top-left corner.
        closeButton = new ImageView(getContext());
        closeButton.setImageResource(DimenIds.dimenId2131230990); // 应用资源

        FrameLayout.LayoutParams closeButtonParams = new FrameLayout.LayoutParams(defaultSize, defaultSize);
        closeButtonParams.gravity = Gravity.TOP | Gravity.LEFT;
        container.addView(closeButton, closeButtonParams);

    }

    /**
     * Must run after the setup methods, since closeButton and actionButton only exist once
     * initView has built the layout. The close icon and the whole view get separate listeners.
     */
    private void bindClickListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new SecondaryClickListener(this));
        }
        setOnClickListener(new BannerCloseClickListener(this));

        if (actionButton != null) {
            bindDownloadView(actionButton);
        }
    }

    /**
     * Fills the app-info rows only when the ad has a name. Any exception, for example a missing
     * row in the inflated layout, is caught and logged so initView still goes on to
     * bindClickListeners.
     */
    private void bindAdInfo() {
        try {

            String appName = adData.getAdName();
            if (!TextUtils.isEmpty(appName)) {
                String subInfoString = DeviceInfoUtil.getCachedSubscriberIdInfo();
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 232) + subInfoString);

                // The three link labels start from default decoded texts and are replaced together
                // when the cached subscriber info contains a decoded marker.
                String privacy = StringDecoder.decode(new byte[]{}, 83);
                String permission = SecretDecoder.decryptBase64(new byte[]{}, 230);
                String introduce = StringDecoder.decode(new byte[]{}, 122);

                if (subInfoString.contains(SecretDecoder.decryptBase64(new byte[]{}, 185))) {
                    privacy = SecretDecoder.decryptBase64(new byte[]{}, 12);
                    permission = StringDecoder.decode(new byte[]{}, 184);
                    introduce = SecretDecoder.decryptBase64(new byte[]{}, 55);
                }
                RelativeLayout appInfoView = (RelativeLayout) findViewById(ViewIds.resId2131296919);
                nameView = findViewById(ViewIds.resId2131296327);
                companyView = findViewById(ViewIds.resId2131296329);
                versionView = findViewById(ViewIds.resId2131296328);
                privacyView = findViewById(ViewIds.resId2131296339);
                permissionView = findViewById(ViewIds.resId2131296338);
                introduceView = findViewById(ViewIds.resId2131296336);
                // The app-info group is made visible only on this branch; with an empty name it
                // keeps whatever visibility the layout gives it.
                appInfoView.setVisibility(View.VISIBLE);

                String adCompany = adData.getAdCompany();
                String adVersion = adData.getAdVersion();
                nameView.setText(appName);
                companyView.setText(adCompany);
                versionView.setText(adVersion);

                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 184) + appName + StringDecoder.decode(new byte[]{},
                        144) + adCompany + StringDecoder.decode(new byte[]{}, 135) + adVersion);
                privacyView.setText(privacy);
                // Each link forwards its click to adData.onViewClick with its own AdActionType.
                privacyView.setOnClickListener(v -> onPrivacyClick(v));
                permissionView.setText(permission);
                permissionView.setOnClickListener(v -> onPermissionClick(v));

                introduceView.setText(introduce);
                introduceView.setOnClickListener(view -> onIntroduceClick(view));
            } else {
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 119), SecretDecoder.decryptBase64(new byte[]{}, 231));
            }

        } catch (Throwable thr) {
            thr.printStackTrace();
            LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 12) + thr);
        }
    }

    /**
     * Inflating with a null root ignores the layout root's own LayoutParams, which is why explicit
     * MATCH_PARENT params are supplied to addView.
     */
    private void inflateAdLayout() {
        addView(
                container = (ViewGroup) LayoutInflater.from(getContext()).inflate(LayoutIds.layoutId2131492961, null),
                new FrameLayout.LayoutParams(-1, -1)
        );

        titleView = findViewById(ViewIds.resId2131296763);
        descView = findViewById(ViewIds.resId2131296762);
        closeButton = findViewById(ViewIds.resId2131296758);
        // Raises the close icon above its siblings so it stays on top and clickable.
        closeButton.bringToFront();
        infoLayout = findViewById(ViewIds.resId2131296723);
        adContainer = findViewById(ViewIds.resId2131296596);
        View actionButtonBg = findViewById(ViewIds.resId2131296760);

        // The text-view id points at adContainer and the icon id at the info row; the title id is
        // set below, once the action button is chosen.
        config = new NativeViewBinder(container).setTextViewId(ViewIds.resId2131296596)
                .setIconViewId(ViewIds.resId2131296723);

        // A non-empty button text from the ad replaces the decoded default.
        String buttonText = SecretDecoder.decryptBase64(new byte[]{}, 100);
        if (!TextUtils.isEmpty(adData.getButtonText())) {
            buttonText = adData.getButtonText();
        }
        // 添加标题
        if (!TextUtils.isEmpty(adData.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(adData.getTitle());
        } else {
            titleView.setVisibility(View.GONE);
        }

        //描述
        if (!TextUtils.isEmpty(adData.getDesc())) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(adData.getDesc());
        } else {
            descView.setVisibility(View.GONE);
        }


        //添加标题 标题不能空着
        if (TextUtils.isEmpty(adData.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(StringDecoder.decode(new byte[]{}, 83));
        }

        ViewGroup.LayoutParams params = actionButtonBg.getLayoutParams();

        // Count 4 uses a different button, and its background stretches to MATCH_PARENT (-1).
        // Other counts use WRAP_CONTENT (-2). The chosen button id is also registered as the
        // binder's title view.
        if (adType == 4) {
            actionButton = findViewById(ViewIds.resId2131296761);
            config.setTitleViewId(ViewIds.resId2131296761);
            params.width = -1;
        } else {
            actionButton = findViewById(ViewIds.resId2131296528);
            config.setTitleViewId(ViewIds.resId2131296528);
            params.width = -2;
        }

        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(buttonText);
        actionButtonBg.setLayoutParams(params);
        String id = adParam.getAppId();
        // Only for one decoded app id is the close icon moved to the right edge. The rule is added
        // to the existing params object before the first layout.
        if (!TextUtils.isEmpty(id) && StringDecoder.decode(new byte[]{}, 165).equals(id)) {
            RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            layoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
        }

    }

    @Override
    public void onAdReady(AdHost adHost) {
        // A view that already has a parent only logs and records an event and does nothing more.
        if (getParent() != null) {
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 217), SecretDecoder.decryptBase64(new byte[]{}, 246) + this);
            adParam.recordEvent(SecretDecoder.decryptBase64(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 222), "", "");
        } else {
            // checkAvailable also sizes this view. It returns true except for counts 9 to 11,
            // which renders through renderAd; those three counts instead mark the view attached,
            // pass the built binder config to onAdInfo and bind data directly.
            if (checkAvailable()) {
                renderAd(adHost);
                return;
            }
            attached = true;
            if (config != null) {
                onAdInfo(config.build());
            }
            bindData(adHost, getAdType());
        }
    }

    @Override
    public void bindData(AdHost adHost, String adType) {
        super.bindData(adHost, adType);

        // Returns early on the media path, where no action button exists.
        if (actionButton == null) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        // 创建动画集合
        AnimatorSet animatorSet = new AnimatorSet();
        // Both animators drive a property of the action button named by a decoded string, through
        // 1.0, 0.8 and back to 1.0. They repeat forever, so they run until cancel is called.
        ValueAnimator firstAnimator = ObjectAnimator.ofFloat(actionButton, SecretDecoder.decryptBase64(new byte[]{}, 239), 1.0f, 0.8f, 1.0f);
        ValueAnimator secondAnimator = ObjectAnimator.ofFloat(actionButton, StringDecoder.decode(new byte[]{}, 134), 1.0f, 0.8f, 1.0f);

        firstAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // 设置动画时长
        animatorSet.setDuration(1000);

        // 播放动画集合
        animatorSet.play(firstAnimator).with(secondAnimator);
        animator = animatorSet;
        animator.start();

    }

    @Override
    public void onViewReady(View view) {
        // A 1.6 ratio is applied before the creative's real size is known; onImageLoaded replaces
        // it with the bitmap's own ratio.
        adContainer.setAspectRatio(1.6f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.rightMargin = TextLayoutUtils.dpToPx(getContext(), 4);
        layoutParams.gravity = Gravity.CENTER;

        // 使用通用方法设置背景
        Bitmap bigImageBitmap = adData.getBigBitmap();
        // The background is added before the creative view, so the view passed in draws above the
        // image and gradient. The view is full width, wraps its height, is centered and has a 4dp
        // right margin.
        setupBackground(adContainer, bigImageBitmap);

        adContainer.addView(view, layoutParams);

        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 91), SecretDecoder.decryptBase64(new byte[]{}, 47));
        // Labels are appended to infoLayout each time this runs.
        addAdLabels(infoLayout);
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setId(ViewIds.resId2131296670);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        // 计算宽高比
        adContainer.setAspectRatio((float) bitmapWidth / bitmapHeight);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;

        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888 and has no alpha. The copy
        // is kept in bigBitmap so onAdFailed can recycle it, while the displayed view keeps the
        // original bitmap.
        bigBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // 使用通用方法设置背景
        setupBackground(adContainer, bigBitmap);
        adContainer.addView(imageView, lp);
        int childCount = adContainer.getChildCount(); // 获取adContainer中子控件的数量
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 109), SecretDecoder.decryptBase64(new byte[]{}, 153) + childCount); // 输出子控件数量到日志
        // Nothing removes earlier labels, so if onViewReady has already added them, a second set
        // is appended here.
        addAdLabels(infoLayout);
    }

    @Override
    public void initView() {
        // The count read here decides both the layout built now and the height chosen later in
        // checkAvailable.
        adType = adParam.getCount();

        if (adType == 9 || adType == 10 || adType == 11) {
            setupMediaLayout();
        } else {
            inflateAdLayout();
            // bindAdInfo looks up rows that exist only in the inflated layout, so it runs only on
            // that path.
            bindAdInfo();
        }

        childViews.add(this);
        // Called last, after whichever setup path has created the close icon and action button.
        bindClickListeners();
    }

    @Override
    public boolean checkAvailable() {
        boolean showBottom = true;
        int height = 80;
        switch (adType) {
            case 1:
                descView.setLines(2);
                break;
            case 2: {
                descView.setLines(2);
                height = 100;
                break;
            }

            case 3:
                descView.setLines(3);
                height = 120;
                break;
            case 4:
                descView.setLines(3);
                height = 150;
                break;
            case 9:
                height = 50;
                // Counts 9 to 11 never touch titleView or descView, which do not exist on the
                // media path, and these are the only counts that return false.
                showBottom = false;
                break;
            case 10:
                showBottom = false;
                break;
            case 11:
                height = 100;
                showBottom = false;
                break;
            default:
                titleView.setLines(1);
                descView.setLines(1);
                height = 50;
                break;
        }
        adHeight = TextLayoutUtils.dpToPx(getContext(), height);
        // Replaces this view's layout params on every call with full width and the computed pixel
        // height.
        setLayoutParams(new FrameLayout.LayoutParams(-1, adHeight));
        return showBottom;
    }

    @Override
    public void onAdFailed() {
        super.onAdFailed();
        if (animator != null) {
            animator.cancel();
        }
        // The field is cleared after recycling so a repeat call skips it, and getBigBitmap then
        // returns null.
        if (bigBitmap != null && !bigBitmap.isRecycled()) {
            bigBitmap.recycle();
            bigBitmap = null;
        }
    }

    /**
     * Appends a source label and a logo, or a text fallback, to the given row. It returns early
     * when the lowercased device id contains a decoded marker or when adData is null. Any
     * exception, including a null device id, is caught and logged.
     */
    public void addAdLabels(LinearLayout labelLay) {
        try {
            if (adParam != null && adParam.getDeviceId().toLowerCase().contains(SecretDecoder.decryptBase64(new byte[]{}, 84)))
            {
                return;
            }

            // 检查广告数据是否为空
            if (adData == null) {
                return;
            }

            String strInfo = DeviceInfoUtil.getCachedSubscriberIdInfo();
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 236), SecretDecoder.decryptBase64(new byte[]{}, 190) + strInfo);
            // A matching subscriber-info marker centers the row horizontally at the bottom,
            // handling either a FrameLayout or a RelativeLayout parent, and re-applies the params
            // so the change takes effect.
            if (strInfo.contains(SecretDecoder.decryptBase64(new byte[]{}, 204))) {
                labelLay.setOrientation(LinearLayout.HORIZONTAL);
                labelLay.setGravity(Gravity.CENTER);

                ViewGroup.LayoutParams layoutParams = labelLay.getLayoutParams();

                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                }

                labelLay.setLayoutParams(layoutParams);
            }

            // The source label appears only when the ad supplies a non-empty source, with a 5dp
            // gap to its right.
            if (!TextUtils.isEmpty(adData.getAdSource())) {
                TextView labelTextView = new TextView(getContext());
                labelTextView.setId(ViewIds.resId2131297054);
                labelTextView.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 124)));
                labelTextView.setText(adData.getAdSource());
                labelTextView.setPadding(TextLayoutUtils.dpToPx(getContext(), 5), 0, TextLayoutUtils.dpToPx(getContext(), 5), 0);
                labelTextView.setGravity(Gravity.CENTER);
                labelTextView.setTextColor(Color.WHITE);
                labelTextView.setTextSize(10);
                LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(-2, -2);
                textLayoutParams.setMargins(0, 0, TextLayoutUtils.dpToPx(getContext(), 5), 0);  // 设置margin-right为5dp
                labelLay.addView(labelTextView, textLayoutParams);
            }
            // Logo height is fixed at 15dp and its width follows the logo's ratio. For example, a
            // 120 by 40 logo gives a ratio of 3, so the width is three times the 15dp height in
            // pixels. Without a logo the width is 30dp.
            int imageHeight = TextLayoutUtils.dpToPx(getContext(), 15);

            int imageWidth;
            if (adData.getAdLogo() != null) {
                float bitmapAspectRatio = (float) adData.getAdLogo().getWidth() / (float) adData.getAdLogo().getHeight();
                imageWidth = (int) (bitmapAspectRatio * imageHeight);
            } else {
                imageWidth = TextLayoutUtils.dpToPx(getContext(), 30);
            }

            if (adData.getAdLogo() != null) {
                ImageView imageView = new ImageView(getContext());
                imageView.setId(ViewIds.resId2131296675);
                imageView.setImageBitmap(adData.getAdLogo());
                LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(imageWidth, imageHeight); // 宽度按adLogo宽高比计算，高度为15dp
                labelLay.addView(imageView, ivParams);
            } else {

                // The fallback text depends on whether the subscriber info contains another
                // decoded marker.
                String imageText = SecretDecoder.decryptBase64(new byte[]{}, 15);
                if (!strInfo.contains(SecretDecoder.decryptBase64(new byte[]{}, 177)))
                {
                    imageText = SecretDecoder.decryptBase64(new byte[]{}, 195);
                }

                TextView labelTextView = new TextView(getContext());
                labelTextView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 194)));
                labelTextView.setText(imageText);
                labelTextView.setPadding(TextLayoutUtils.dpToPx(getContext(), 5), 0, TextLayoutUtils.dpToPx(getContext(),
                        5), 0);
                labelTextView.setGravity(Gravity.CENTER);
                labelTextView.setTextColor(Color.WHITE);
                labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                labelTextView.setSingleLine(true);
                // addView with explicit params replaces these, so the label's size comes from
                // imageWidth by imageHeight, which on this branch is also 30dp wide.
                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(TextLayoutUtils.dpToPx(getContext(), 30), imageHeight);
                labelTextView.setLayoutParams(tvParams);
                // The logo image and this fallback share one id, and only one of them is added per
                // call.
                labelTextView.setId(ViewIds.resId2131296675);
                labelLay.addView(labelTextView, new LinearLayout.LayoutParams(imageWidth, imageHeight)); // 设置宽度和高度
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 149) + e);
        }
    }

    @Override
    public String getAdType() {
        return StringDecoder.decode(new byte[]{}, 184);
    }

    //点击事件处理
    private void onIntroduceClick(View view) {
        adData.onViewClick(AdActionType.INTRODUCE, view);
    }

    /**
     * Like the introduce handler, this forwards the clicked view with its own action type.
     */
    private void onPrivacyClick(View view) {
        adData.onViewClick(AdActionType.PRIVACY, view);
    }

    private void onPermissionClick(View view) {
        adData.onViewClick(AdActionType.PERMISSION, view);
    }

    /**
     * Both static getters return the same adData field.
     */
    public static NativeAd getAdInfo(SplashAdView6 view) {
        return view.adData;
    }

    public static NativeAd getAdInfoRef(SplashAdView6 view) {
        return view.adData;
    }

    public static Bitmap getBigBitmap(SplashAdView6 view) {
        return view.bigBitmap;
    }

    /**
     * Replaces the stored bitmap without recycling the previous one, and returns the new value.
     */
    public static Bitmap setBigBitmap(SplashAdView6 view, Bitmap bitmap) {
        view.bigBitmap = bitmap;
        return bitmap;
    }
}
