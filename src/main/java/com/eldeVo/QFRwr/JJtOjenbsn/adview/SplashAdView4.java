/*
 * Renders one splash-style native ad inside a NativeAdView. initView picks a layout from the
 * session's count, inflates it, fills the title, description, button and app-info texts, and
 * registers the views with a NativeViewBinder. checkAvailable then reads size and position
 * parameters, sizes the view and its children for the chosen style, and writes the final geometry
 * back into the session with putParam. onViewReady and onImageLoaded fill the image container with
 * a background layer plus the ad content and add the ad label, while bindData decides when the
 * close button appears. The static accessors at the end read and write private state from outside
 * the instance.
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
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.device.info.DeviceInfoUtil;
import com.sdk.ads.nativead.view.NativeAdView;
import com.adsdk.core.nativead.NativeAd;
import com.adsdk.core.nativead.NativeViewBinder;
import com.adsdk.core.nativead.AdActionType;
import com.eldeVo.QFRwr.ad.AdHost;
import com.eldeVo.QFRwr.ad.ReportSession;
import com.eldeVo.QFRwr.ad.AdManager2;
import com.widget.AdContainer;

import app.util3.DeviceUtils;
import app.util3.LogUtils;
import app.util3.Size2;

import app.events.SdkCore;

import parse.SizeParser;

import widget.TextLayoutUtils;

public class SplashAdView4 extends NativeAdView {
    private static final String logTag = null;
    private ViewGroup rootView;
    private boolean loaded;
    private Bitmap backgroundBitmap;
    private TextView introduceLink;
    private TextView permissionLink;
    private TextView actionButton;
    private TextView titleText;
    private LinearLayout bottomLayout;
    private ImageView logoImage;
    private TextView descText;
    private TextView privacyLink;
    private TextView companyText;
    private TextView versionText;
    private ImageView closeButton;
    private AdContainer imageContainer;
    private TextView nameText;
    /**
     * Layout resource chosen by resolveOrientation; initView must call that first because it
     * inflates whatever id this holds.
     */
    private int layoutResId;
    private int pendingDelay;
    private AdHost adData2;
    /**
     * Filled in initView from the default display metrics. checkAvailable mixes these with the
     * activity display size it reads itself.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * adWidth, leftOffset and adHeight are read from session parameters in checkAvailable and may
     * be recomputed there; adHeight is applied as the top margin.
     */
    private int adWidth;
    private int adHeight;
    private int leftOffset;
    /**
     * Set equal to adWidth in checkAvailable, which makes the box square unless style 1 or 3
     * overwrites it.
     */
    private int layoutHeight;
    private int unusedSize;
    /**
     * Style index taken from the session count; values outside 0 to 7 are reset to 0 so later
     * switches always see a known style.
     */
    private int orientationType;
    private boolean wasShown;
    private Bitmap logoBitmap;

    /**
     * Builds the container's background in one of three ways. With a bitmap, a center-cropped
     * image and a full-size overlay drawable are stacked. With no bitmap but an image URL, an
     * empty image view and the overlay are stacked and the URL is loaded asynchronously into that
     * image view. With neither, a solid colour parsed from a decoded string is used. Views stack
     * in the order they are added, so the overlay sits above the image and any content the caller
     * adds afterwards sits above both.
     */
    private void setupImageBackground(AdContainer container, Bitmap bitmap) {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            ImageView imageView = createImageView(getContext(), bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // Added before the overlay so the overlay is drawn on top of the picture.
            container.addView(imageView, lp);

            ImageView imageView2 = new ImageView(getContext());
            imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView2.setImageResource(DimenIds.dimenId2131230831);
            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            container.addView(imageView2, lp2);
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;
                container.addView(imageView, lp);

                ImageView imageView2 = new ImageView(getContext());
                imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView2.setImageResource(DimenIds.dimenId2131230831);
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                container.addView(imageView2, lp2);

                // The image arrives later through ImageLoadCallback, which receives this view, the
                // container and the placeholder to fill.
                loadImage(imageUrl, new ImageLoadCallback(this, container, imageView));
            } else {
                String backgroundColor = SecretDecoder.decryptBase64(new byte[]{}, 219);
                // Color.parseColor throws IllegalArgumentException on a malformed colour; nothing
                // here catches it, so it reaches the caller.
                container.setBackgroundColor(Color.parseColor(backgroundColor));
            }
        }

        LogUtils.logDebugMessage(StringDecoder.decryptString(new byte[]{}, 189),
                StringDecoder.decryptString(new byte[]{}, 3));
    }

    /**
     * Maps the style count to a layout resource. Styles 3 and 7 share a layout. For example, a
     * count of 9 hits the default branch, becomes style 0 and uses the same layout as count 0.
     */
    private void resolveOrientation() {
        this.orientationType = this.adParam.getCount();
        switch (this.orientationType) {
            case 0:
                this.layoutResId = LayoutIds.layoutId2131492999;
                break;
            case 1:
                this.layoutResId = LayoutIds.layoutId2131493000;
                break;
            case 2:
                this.layoutResId = LayoutIds.layoutId2131493001;
                break;
            case 3:
            case 7:
                this.layoutResId = LayoutIds.layoutId2131493002;
                break;
            case 4:
                this.layoutResId = LayoutIds.layoutId2131493003;
                break;
            case 5:
                this.layoutResId = LayoutIds.layoutId2131493004;
                break;
            case 6:
                this.layoutResId = LayoutIds.layoutId2131493005;
                break;
            default:
                this.orientationType = 0;
                this.layoutResId = LayoutIds.layoutId2131492999;
                break;
        }
    }

    /**
     * Must run after initView has looked up closeButton, or the second line throws. The whole view
     * gets NoOpClickListener, the close button gets PrimaryClickListener, and only a layout that
     * contains the action button gets download binding.
     */
    private void bindClickListeners() {
        setOnClickListener(new NoOpClickListener(this));
        this.closeButton.setOnClickListener(new PrimaryClickListener(this));
        if (this.actionButton != null) {
            bindDownloadView(this.actionButton);
        }
    }

    /**
     * Shows the app-info row only when the ad has a non-empty name. It starts with a default set
     * of three link labels and swaps in an alternate set when the cached subscriber info contains
     * a decoded marker. Any failure, such as a layout without these views, is caught and logged so
     * initView continues.
     */
    private void bindAdInfo() {
        try {
            String title = this.adData.getAdName();
            if (!TextUtils.isEmpty(title)) {
                String simInfo = DeviceInfoUtil.getCachedSubscriberIdInfo();
                
                LogUtils.logWithStack(StringDecoder.decryptString(new byte[]{}, 63),
                        SecretDecoder.decryptBase64(new byte[]{}, 89) + simInfo);
                
                String privacyText = StringDecoder.decryptString(new byte[]{}, 130);
                String permissionText = SecretDecoder.decryptBase64(new byte[]{}, 227);
                String manualText = SecretDecoder.decryptBase64(new byte[]{}, 39);
                
                // If the cached subscriber value is null, this call throws and the catch below
                // logs it, leaving the info row unfilled.
                if (simInfo.contains(SecretDecoder.decryptBase64(new byte[]{}, 53))) {
                    privacyText = StringDecoder.decryptString(new byte[]{}, 39);
                    permissionText = StringDecoder.decryptString(new byte[]{}, 65);
                    manualText = StringDecoder.decryptString(new byte[]{}, 101);
                }
                
                // When the inflated layout lacks this id, layout is null and setVisibility throws
                // into the catch block.
                View layout = (RelativeLayout) this.rootView.findViewById(ViewIds.resId2131296919);
                this.nameText = (TextView) this.rootView.findViewById(ViewIds.resId2131296327);
                this.companyText = (TextView) this.rootView.findViewById(ViewIds.resId2131296329);
                this.versionText = (TextView) this.rootView.findViewById(ViewIds.resId2131296328);
                this.privacyLink = (TextView) this.rootView.findViewById(ViewIds.resId2131296339);
                this.permissionLink = (TextView) this.rootView.findViewById(ViewIds.resId2131296338);
                this.introduceLink = (TextView) this.rootView.findViewById(ViewIds.resId2131296336);
                layout.setVisibility(android.view.View.VISIBLE);
                
                String company = this.adData.getAdCompany();
                String version = this.adData.getAdVersion();
                this.nameText.setText(title);
                this.companyText.setText(company);
                this.versionText.setText(version);
                LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[]{}, 227),
                        StringDecoder.decryptString(new byte[]{}, 201) + title + 
                                StringDecoder.decryptString(new byte[]{}, 70) + company + 
                                SecretDecoder.decryptBase64(new byte[]{}, 94) + version);
                this.privacyLink.setText(privacyText);
                // Each link forwards its click to the ad data with its own action type, so the
                // three links differ only in the type reported.
                this.privacyLink.setOnClickListener(view -> SplashAdView4.this.onPrivacyClick(view));
                this.permissionLink.setText(permissionText);
                this.permissionLink.setOnClickListener(view -> SplashAdView4.this.onPermissionClick(view));
                this.introduceLink.setText(manualText);
                this.introduceLink.setOnClickListener(view -> SplashAdView4.this.onIntroduceClick(view));
                return;
            }
            // Reached only when the ad name is empty, so the row stays hidden.
            LogUtils.logDebug(
                    SecretDecoder.decryptBase64(new byte[]{}, 64),
                    SecretDecoder.decryptBase64(new byte[]{}, 11));
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logDebugMessage(
                    SecretDecoder.decryptBase64(new byte[]{}, 46),
                    StringDecoder.decryptString(new byte[]{}, 145) + e);
        }
    }

    /**
     * Runs after the base binding and decides the close button's fate. hideClose is true only when
     * the extras map is non-empty and a decoded key maps to a decoded value; the button is then
     * removed with GONE. Otherwise a positive timeout posts MakeVisibleRunnable after that many
     * milliseconds (3000 shows the button after three seconds), and zero or a negative value shows
     * it at once.
     */
    @Override
    public void bindData(AdHost adHost, String s) {
        super.bindData(adHost, s);
        try {
            ArrayMap<String, String> extras = this.adParam.getExtras();
            boolean hideClose = extras != null &&
                    extras.size() > 0 &&
                    TextUtils.equals(extras.get(SecretDecoder.decryptBase64(new byte[]{}, 204)),
                            SecretDecoder.decryptBase64(new byte[]{}, 56));
            LogUtils.logWithStack(StringDecoder.decryptString(new byte[]{}, 182),
                    SecretDecoder.decryptBase64(new byte[]{}, 169) + hideClose);
            if (!hideClose) {
                int timeout = getAdTimeout(this.adParam);
                if (timeout > 0) {
                    // The no-argument Handler binds to the calling thread's Looper and throws on a
                    // thread without one; the Throwable catch absorbs that.
                    new Handler().postDelayed(new MakeVisibleRunnable(this), timeout);
                } else {
                    this.closeButton.setVisibility(View.VISIBLE);
                }
            } else {
                this.closeButton.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The background goes in first so the ad's own view, centered at full width and natural
     * height, is drawn above it.
     */
    @Override
    public void onViewReady(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        Bitmap adBitmap = this.adData.getBigBitmap();
        setupImageBackground(this.imageContainer, adBitmap);
        this.imageContainer.addView(view, params);
        addAdLabel(this.bottomLayout);
    }

    /**
     * Shows a loaded bitmap scaled to fit the container, unless either side is under 150 pixels.
     * In that case it is placed at its natural size so it is not stretched; a 120 by 400 bitmap
     * gets 120 by 400 params. An RGB_565 copy of the bitmap, with no alpha and two bytes per
     * pixel, becomes the stored background and takes setupImageBackground's bitmap branch;
     * onAdFailed later recycles that copy.
     */
    @Override
    public void onImageLoaded(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        // Gives the content image a fixed id so it can be found in the hierarchy.
        imageView.setId(ViewIds.resId2131296670);
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        if (bmpWidth < 150.0f || bmpHeight < 150.0f) {
            params.width = bmpWidth;
            params.height = bmpHeight;
        }
        LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 233),
                StringDecoder.decryptString(new byte[]{}, 219) + this.orientationType + 
                StringDecoder.decryptString(new byte[]{}, 205) + this.imageContainer.getStatus());
        // Bitmap.copy returns null if it cannot allocate; setupImageBackground then falls back to
        // its URL or colour branch.
        this.backgroundBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        setupImageBackground(this.imageContainer, this.backgroundBitmap);
        this.imageContainer.addView(imageView, params);
        addAdLabel(this.bottomLayout);
    }

    /**
     * resolveOrientation runs first because the inflate below uses layoutResId. The root is
     * inflated with no parent and is attached only in the final step, with full-size centered
     * params, after every child has been found, filled and given listeners.
     */
    @Override
    public void initView() {
        resolveOrientation();
        // The system service name comes from a decoded string, and the cast assumes it yields the
        // WindowManager.
        android.view.WindowManager wm = (android.view.WindowManager) getContext().getSystemService(SecretDecoder.decryptBase64(new byte[]{}, 225));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
        this.rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(this.layoutResId, null);
        this.closeButton = (ImageView) this.rootView.findViewById(ViewIds.resId2131296437);
        this.imageContainer = (AdContainer) this.rootView.findViewById(ViewIds.resId2131296596);
        this.descText = (TextView) this.rootView.findViewById(ViewIds.resId2131296516);
        this.actionButton = (TextView) this.rootView.findViewById(ViewIds.resId2131296528);
        this.logoImage = (ImageView) this.rootView.findViewById(ViewIds.resId2131296672);
        this.titleText = (TextView) this.rootView.findViewById(ViewIds.resId2131297003);
        this.bottomLayout = (LinearLayout) this.rootView.findViewById(ViewIds.resId2131296723);
        View btnContainer = this.rootView.findViewById(ViewIds.resId2131296538);
        // Runs after the main lookups and before the binder is built; its own failures are caught
        // inside it.
        bindAdInfo();
        this.config = new NativeViewBinder(this.rootView)
                .setTextViewId(ViewIds.resId2131296596)
                .setIconViewId(ViewIds.resId2131296723);
        if (this.logoImage != null) {
            this.config.setDescViewId(this.logoImage.getId());
        }
        this.imageContainer.setDisplayMode(1);
        // The button container and the image container are always collected into the inherited
        // childViews list; the action button joins only when the layout has one.
        this.childViews.add(btnContainer);
        this.childViews.add(this.imageContainer);
        // The icon is fetched only when the layout has a logo view and the ad supplies an icon
        // URL; ImageLoadFailHandler receives this view.
        if (this.logoImage != null && !TextUtils.isEmpty(this.adData.getIconUrl())) {
            loadImage(this.adData.getIconUrl(), new ImageLoadFailHandler(this));
        }
        String adTitle;
        if (!TextUtils.isEmpty(this.adData.getTitle())) {
            adTitle = this.adData.getTitle();
        } else {
            // Title and button text fall back to decoded defaults, while the description falls
            // back to an empty string.
            adTitle = SecretDecoder.decryptBase64(new byte[]{}, 9);
        }
        String adDesc = !TextUtils.isEmpty(this.adData.getDesc()) ? this.adData.getDesc() : "";
        String buttonText = !TextUtils.isEmpty(this.adData.getButtonText()) ? this.adData.getButtonText() 
                : SecretDecoder.decryptBase64(new byte[]{}, 239);
        if (this.titleText != null) {
            this.titleText.setText(adTitle);
            this.config.setMainImageId(this.titleText.getId());
        }
        // When the description is empty the title is reused, so descText shows text whenever
        // either field has some.
        if (!TextUtils.isEmpty(adDesc) || !TextUtils.isEmpty(adTitle)) {
            if (TextUtils.isEmpty(adDesc)) {
                adDesc = adTitle;
            }
            if (this.descText != null) {
                this.descText.setVisibility(android.view.View.VISIBLE);
                this.descText.setText(adDesc);
                this.config.setMediaViewId(this.descText.getId());
            }
        }
        if (this.actionButton != null) {
            this.childViews.add(this.actionButton);
            this.actionButton.setText(buttonText);
            this.config.setTitleViewId(ViewIds.resId2131296528);
        }
        // INVISIBLE keeps the button's space in the layout; bindData later shows it, delays it or
        // removes it.
        this.closeButton.setVisibility(View.INVISIBLE);
        bindClickListeners();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        addView(this.rootView, lp);
    }

    /**
     * Computes the view's final size and position from session parameters and returns whether the
     * ad can be shown. Any parse error or missing view ends in the outer catch, which records an
     * event and returns false.
     */
    @Override
    public boolean checkAvailable() {
        try {
            LogUtils.logDebugMessage(StringDecoder.decryptString(new byte[]{}, 243),
                    StringDecoder.decryptString(new byte[]{}, 238) + this.adParam.getSessionId());
            Size2 screenSize = DeviceUtils.getDisplaySize(AdManager2.getAdManager().getCurrentActivity());
            int screenW = screenSize.getWidth();
            int screenH = screenSize.getHeight();
            // Integer.parseInt throws NumberFormatException on null or non-numeric values, which
            // sends the whole check to the catch.
            int width = Integer.parseInt(this.adParam.getParam(StringDecoder.decryptString(new byte[]{}, 191)));
            int height = Integer.parseInt(this.adParam.getParam(SecretDecoder.decryptBase64(new byte[]{}, 229)));
            boolean defaultSize = false;
            // A zero dimension gets an orientation-based default: in landscape the full screen
            // width with WRAP_CONTENT (-2) height, in portrait WRAP_CONTENT width with the full
            // screen height. defaultSize keeps the landscape flag for the square fallback below.
            if (width == 0 || height == 0) {
                defaultSize = DeviceUtils.isLandscape(SdkCore.getInstance().getContext());
                if (defaultSize) {
                    width = screenW;
                    height = -2;
                } else {
                    width = -2;
                    height = screenH;
                }
            }
            String adSize = this.adParam.getParam(StringDecoder.decryptString(new byte[]{}, 236));
            Pair<Integer, Integer> sizeRatio = SizeParser.parse(adSize);
            int sizeW = sizeRatio.first;
            int sizeH = sizeRatio.second;
            // One percent of each screen side, for example 10.8 for a width of 1080. It is handed
            // to PositionLayoutListener together with the parsed size pair and the two
            // percentages.
            float scaleW = screenW / 100.0f;
            float scaleH = screenH / 100.0f;
            int topPercent = Integer.parseInt(this.adParam.getParam(StringDecoder.decryptString(new byte[]{}, 18)));
            int leftPercent = Integer.parseInt(this.adParam.getParam(StringDecoder.decryptString(new byte[]{}, 46)));
            this.adWidth = Integer.parseInt(this.adParam.getParam(StringDecoder.decryptString(new byte[]{}, 55)));
            this.leftOffset = Integer.parseInt(this.adParam.getParam(SecretDecoder.decryptBase64(new byte[]{}, 96)));
            this.adHeight = Integer.parseInt(this.adParam.getParam(StringDecoder.decryptString(new byte[]{}, 120)));
            LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 108),
                    StringDecoder.decryptString(new byte[]{}, 235) + this.adParam.getSessionId());
            LogUtils.logDebugMessage(StringDecoder.decryptString(new byte[]{}, 221), 
                    SecretDecoder.decryptBase64(new byte[]{}, 103) + screenW);
            LogUtils.logDebugMessage(StringDecoder.decryptString(new byte[]{}, 139), 
                    SecretDecoder.decryptBase64(new byte[]{}, 110) + screenH);
            LogUtils.logDebugMessage(StringDecoder.decryptString(new byte[]{}, 94),
                    SecretDecoder.decryptBase64(new byte[]{}, 234) + width);
            LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 252), 
                    StringDecoder.decryptString(new byte[]{}, 87) + height);
            LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 24), 
                    SecretDecoder.decryptBase64(new byte[]{}, 69) + sizeW);
            LogUtils.logDebugMessage(StringDecoder.decryptString(new byte[]{}, 136), 
                    StringDecoder.decryptString(new byte[]{}, 202) + sizeH);
            LogUtils.logDebugMessage(StringDecoder.decryptString(new byte[]{}, 255), 
                    SecretDecoder.decryptBase64(new byte[]{}, 243) + screenWidth);
            LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 145),
                    SecretDecoder.decryptBase64(new byte[]{}, 129) + screenHeight);
            // When the top offset plus the width exceeds the screen height, the width shrinks to
            // fit and the view is re-centered horizontally. For example, with screenH 2000,
            // adHeight 600 and adWidth 1600, adWidth becomes 1400, and with screenWidth 1080
            // leftOffset becomes (1080 - 1400) / 2 = -160.
            if (this.adHeight + this.adWidth > screenH) {
                this.adWidth = screenH - this.adHeight;
                this.leftOffset = (screenWidth - this.adWidth) / 2;
            } else if (this.adHeight > screenH) {
                // Records an event, marks the view as not attached and reports the ad as
                // unavailable.
                this.adParam.recordEvent(SecretDecoder.decryptBase64(new byte[]{}, 241),
                        SecretDecoder.decryptBase64(new byte[]{}, 176), "", "");
                this.attached = false;
                return false;
            }
            this.layoutHeight = this.adWidth;
            LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 27), 
                    StringDecoder.decryptString(new byte[]{}, 158) + this.adHeight);
            LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 247), 
                    SecretDecoder.decryptBase64(new byte[]{}, 23) + this.leftOffset);
            LogUtils.logDebugMessage(StringDecoder.decryptString(new byte[]{}, 109), 
                    SecretDecoder.decryptBase64(new byte[]{}, 9) + this.adWidth);
            LogUtils.logDebugMessage(StringDecoder.decryptString(new byte[]{}, 183), 
                    SecretDecoder.decryptBase64(new byte[]{}, 90) + this.layoutHeight);
            FrameLayout.LayoutParams params;
            // A zero width or height falls back to a square of the screen width (landscape) or
            // screen height (portrait). Final placement is left to PositionLayoutListener, which
            // runs on the next global layout pass.
            if (this.adWidth == 0 || this.layoutHeight == 0) {
                if (defaultSize) {
                    params = new FrameLayout.LayoutParams(screenW, screenW);
                } else {
                    params = new FrameLayout.LayoutParams(screenH, screenH);
                }
                getViewTreeObserver().addOnGlobalLayoutListener(new PositionLayoutListener(this, sizeH, sizeW, screenW, screenH, scaleH, scaleW, leftPercent, topPercent));
            } else {
                params = new FrameLayout.LayoutParams(this.adWidth, this.layoutHeight);
            }
            // Margins are set here and again after the style code, because style 1 rewrites the
            // fields they come from.
            params.topMargin = this.adHeight;
            params.leftMargin = this.leftOffset;
            // Styles 4 to 6 size the action button and texts from the ad width
            if (this.orientationType > 3 && this.orientationType < 7) {
                // Assumes the layout has an action button; a null here ends in the outer catch, so
                // the ad is reported unavailable.
                ViewGroup.LayoutParams btnParams = this.actionButton.getLayoutParams();
                int btnWidth = btnParams.width;
                int btnHeight = btnParams.height;
                switch (this.orientationType) {
                    case 4:
                    case 6:
                        // The button takes 3/7 of the ad width with a 4:9 height ratio. For
                        // example, adWidth 700 gives 300 by 133.
                        btnWidth = this.adWidth * 3 / 7;
                        btnHeight = btnWidth * 4 / 9;
                        if (this.orientationType == 6) {
                            try {
                                RelativeLayout.LayoutParams holderParams = (RelativeLayout.LayoutParams) this.imageContainer.getLayoutParams();
                                // Style 6 also pushes the image container down by 1/20 of the
                                // layout height, 35 for 700. A ClassCastException is caught
                                // locally so sizing continues.
                                holderParams.topMargin = this.layoutHeight / 20;
                                this.imageContainer.setLayoutParams(holderParams);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        break;
                    case 5:
                        // Style 5 keeps the button width and caps the height at one sixth of the
                        // layout height, 116 for 700.
                        btnHeight = this.layoutHeight / 6;
                        break;
                }
                // The height is only ever reduced, never enlarged; negative MATCH_PARENT or
                // WRAP_CONTENT values are never larger and stay as they are. The width is always
                // replaced.
                if (btnParams.height > btnHeight) {
                    btnParams.height = btnHeight;
                }
                btnParams.width = btnWidth;
                // Text size is derived from 2/5 of the final button height, using integer division
                // before dpToPx; a height of 133 gives 53. The button text is capped at 18, the
                // description uses the raw value and the title adds 5.
                float textSize = TextLayoutUtils.dpToPx(getContext(), btnParams.height * 2 / 5);
                this.actionButton.setTextSize(textSize > 18.0f ? 18.0f : textSize);
                this.actionButton.setLayoutParams(btnParams);
                this.descText.setTextSize(textSize);
                TextView titleView = (TextView) this.rootView.findViewById(ViewIds.resId2131297003);
                if (titleView != null) {
                    titleView.setTextSize(textSize + 5.0f);
                }
            } else {
                switch (this.orientationType) {
                    // Style 1 is full-screen: MATCH_PARENT both ways with zero margins. The
                    // geometry fields are reset to the screen so the values written back by
                    // putParam describe the full screen, and the container is held at 16:9.
                    case 1:
                        params.width = -1;
                        params.height = -1;
                        params.topMargin = 0;
                        params.leftMargin = 0;
                        this.adWidth = screenWidth;
                        this.layoutHeight = screenHeight;
                        this.leftOffset = 0;
                        this.adHeight = 0;
                        this.imageContainer.setAspectRatio(1.7777778f);
                        break;
                    case 2:
                        break;
                    case 3:
                        // The chained assignment sets the height to 3/4 of params.width and also
                        // updates layoutHeight; a width of 720 gives 540.
                        params.height = this.layoutHeight = params.width * 3 / 4;
                        if (this.titleText != null) {
                            // Unit 0 is pixels, and sizes scale against a 720-pixel reference
                            // width: adWidth 720 gives a 40 px title and a 33 px description.
                            this.titleText.setTextSize(0, (this.adWidth * 40) / 720);
                        }
                        if (this.descText != null) {
                            this.descText.setTextSize(0, (this.adWidth * 33) / 720);
                        }
                        if (this.actionButton != null) {
                            ViewGroup.LayoutParams btnParams = this.actionButton.getLayoutParams();
                            btnParams.width = this.adWidth / 2;
                            // Button height is 110/598 of the ad width, so a 598 width gives 110,
                            // and the text size is 4/10 of that height converted with dpToPx.
                            btnParams.height = (this.adWidth * 110) / 598;
                            this.actionButton.setTextSize((TextLayoutUtils.dpToPx(getContext(), (this.adWidth * 110.0f) / 598.0f) * 4) / 10);
                            this.actionButton.setLayoutParams(btnParams);
                        }
                        ImageView closeBtn = (ImageView) this.rootView.findViewById(ViewIds.resId2131296630);
                        // Glide loads a drawable resource into the view with this id.
                        Glide.with(getContext()).load(Integer.valueOf(DimenIds.dimenId2131230997)).into(closeBtn);
                        break;
                    // Covers styles 0 and 7, which reach this switch because the range check above
                    // only admits 4 to 6.
                    default:
                        if (this.titleText != null) {
                            this.titleText.setTextSize(0, (this.adWidth * 30) / 720);
                        }
                        if (this.descText != null) {
                            this.descText.setTextSize(0, (this.adWidth * 33) / 720);
                        }
                        if (this.logoImage != null) {
                            ViewGroup.LayoutParams imgParams = this.logoImage.getLayoutParams();
                            // The net logo side is adWidth * 54 / 720. For adWidth 720 the first
                            // step gives 12960 and the second gives 54, a 54 px square.
                            imgParams.width = this.adWidth * 18;
                            imgParams.height = imgParams.width;
                            imgParams.height = imgParams.width = (imgParams.width * 3) / 720;
                            this.logoImage.setLayoutParams(imgParams);
                        }
                        if (this.actionButton != null) {
                            ViewGroup.LayoutParams btnParams = this.actionButton.getLayoutParams();
                            btnParams.width = this.adWidth / 2;
                            btnParams.height = (this.adWidth * 110) / 598;
                            this.actionButton.setTextSize((TextLayoutUtils.dpToPx(getContext(), (this.adWidth * 110.0f) / 598.0f) * 4) / 10);
                            this.actionButton.setLayoutParams(btnParams);
                        }
                        ImageView closeBtn2 = (ImageView) this.rootView.findViewById(ViewIds.resId2131296630);
                        Glide.with(getContext()).load(Integer.valueOf(DimenIds.dimenId2131230997)).into(closeBtn2);
                        break;
                }
            }
            // Reapplied after the style code so style 1's zeroed fields take effect.
            params.topMargin = this.adHeight;
            params.leftMargin = this.leftOffset;
            setLayoutParams(params);
            // Writes the final geometry back into the session as strings for later readers.
            this.adParam.putParam(SecretDecoder.decryptBase64(new byte[]{}, 69), this.adWidth + "");
            this.adParam.putParam(StringDecoder.decryptString(new byte[]{}, 217), this.layoutHeight + "");
            this.adParam.putParam(StringDecoder.decryptString(new byte[]{}, 247), this.leftOffset + "");
            this.adParam.putParam(StringDecoder.decryptString(new byte[]{}, 201), this.adHeight + "");
            LogUtils.logDebugMessage(StringDecoder.decryptString(new byte[]{}, 45), 
                    SecretDecoder.decryptBase64(new byte[]{}, 84) + this.leftOffset);
            LogUtils.logDebugMessage(StringDecoder.decryptString(new byte[]{}, 4), 
                    SecretDecoder.decryptBase64(new byte[]{}, 1) + this.adHeight);
            LogUtils.logDebugMessage(StringDecoder.decryptString(new byte[]{}, 201), 
                    SecretDecoder.decryptBase64(new byte[]{}, 83) + this.adWidth);
            LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 185), 
                    StringDecoder.decryptString(new byte[]{}, 227) + this.layoutHeight);
            LogUtils.logDebugMessage(StringDecoder.decryptString(new byte[]{}, 11), 
                    SecretDecoder.decryptBase64(new byte[]{}, 201) + params.width);
            LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 55), 
                    StringDecoder.decryptString(new byte[]{}, 0) + params.height);
            return true;
        } catch (Exception e) {
            // Any exception during sizing records an event, logs it with the session id and
            // reports the ad as unavailable.
            this.adParam.recordEvent(StringDecoder.decryptString(new byte[]{}, 121),
                    StringDecoder.decryptString(new byte[]{}, 67), "", "");
            LogUtils.logDebugThrowable(StringDecoder.decryptString(new byte[]{}, 31), 
                    SecretDecoder.decryptBase64(new byte[]{}, 215) + this.adParam.getSessionId() + StringDecoder.decryptString(new byte[]{}, 47), e);
            return false;
        }
    }

    /**
     * Runs the base failure handling first, then recycles the RGB_565 background copy. The
     * isRecycled check plus nulling the field keep a second call from recycling it twice.
     */
    @Override
    public void onAdFailed() {
        LogUtils.logDebug(StringDecoder.decryptString(new byte[]{}, 193), 
                SecretDecoder.decryptBase64(new byte[]{}, 127) + this.adParam.getSessionId());
        super.onAdFailed();
        if (this.backgroundBitmap != null && !this.backgroundBitmap.isRecycled()) {
            this.backgroundBitmap.recycle();
            this.backgroundBitmap = null;
        }
    }

    @Override
    public String getAdType() {
        // The type string comes from a fixed decoded constant.
        return StringDecoder.decryptString(new byte[]{}, 215);
    }


    public SplashAdView4(@NonNull Context context, @NonNull NativeAd ad) {
        super(context, ad);
    }

    // Static accessors to this view's state
    public static ReportSession getAdParam(SplashAdView4 view) {
        return view.adParam;
    }

    public static ReportSession readAdParam(SplashAdView4 view) {
        return view.adParam;
    }

    private void onPrivacyClick(View view) {
        this.adData.onViewClick(AdActionType.PRIVACY, view);
    }

    public static ImageView getCloseButton(SplashAdView4 view) {
        return view.closeButton;
    }

    private void onPermissionClick(View view) {
        this.adData.onViewClick(AdActionType.PERMISSION, view);
    }

    /**
     * Returns the bitmap it stores so the call can be used inside an assignment expression.
     */
    public static Bitmap setBackgroundBitmap(SplashAdView4 view, Bitmap bitmap) {
        view.backgroundBitmap = bitmap;
        return bitmap;
    }

    public static Bitmap getLogoBitmap(SplashAdView4 view) {
        return view.logoBitmap;
    }

    public static ReportSession adParamOf(SplashAdView4 view) {
        return view.adParam;
    }

    /**
     * Same store-and-return pattern as setBackgroundBitmap, for the logo bitmap.
     */
    public static Bitmap setLogoBitmap(SplashAdView4 view, Bitmap bitmap) {
        view.logoBitmap = bitmap;
        return bitmap;
    }

    private void onIntroduceClick(View view) {
        this.adData.onViewClick(AdActionType.INTRODUCE, view);
    }

    public static Bitmap getBackgroundBitmap(SplashAdView4 view) {
        return view.backgroundBitmap;
    }

    public static ReportSession paramOf(SplashAdView4 view) {
        return view.adParam;
    }

    public static ReportSession obtainAdParam(SplashAdView4 view) {
        return view.adParam;
    }

    public static ReportSession accessAdParam(SplashAdView4 view) {
        return view.adParam;
    }

    public static ImageView getLogoImage(SplashAdView4 view) {
        return view.logoImage;
    }

    public static ReportSession lookupAdParam(SplashAdView4 view) {
        return view.adParam;
    }
}
