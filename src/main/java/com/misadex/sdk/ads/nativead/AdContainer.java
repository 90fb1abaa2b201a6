/*
 * Hosts a native ad inside a subclass of the SDK's native ad view. initView builds or inflates the
 * root layout depending on the session's phase, and onViewReady and onImageLoaded put the ad's
 * rendered view or bitmap into the content container. checkAvailable or checkAvailableFixed then
 * size and place the container from string parameters held in the session. Those sizing methods
 * read width, height, margins and a JSON size spec, pick a layout branch by ad type, and write the
 * final geometry back into the session; their default branch attaches a global-layout listener
 * that receives the computed values. initView must run first, because it sets adType, rootView and
 * contentView.
 */
package com.misadex.sdk.ads.nativead;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import app.ads.ViewWidthHelper;

import analytics.Analytics;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import widget.TextLayoutUtils;
import app.util.DeviceInfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.sdk.ads.nativead.view.NativeAdView;
import com.adsdk.core.nativead.NativeAd;
import com.adsdk.core.nativead.NativeViewBinder;
import com.eldeVo.QFRwr.ad.AdHost;
import com.eldeVo.QFRwr.ad.ReportSession;
import com.eldeVo.QFRwr.ad.AdManager2;
import com.eldeVo.QFRwr.JJtOjenbsn.adview.AdLayoutListener;
import com.eldeVo.QFRwr.JJtOjenbsn.adview.DismissClickListener;
import com.eldeVo.QFRwr.JJtOjenbsn.adview.PositionLayoutListener2;
import com.eldeVo.QFRwr.JJtOjenbsn.adview.SplashCloseClickListener;
import com.eldeVo.QFRwr.JJtOjenbsn.adview.TouchConsumer;
import com.eldeVo.QFRwr.JJtOjenbsn.adview.TrackClickListener;

import java.util.Random;

import state.AdSdkState;

import app.util3.DeviceUtils;
import app.util3.LogUtils;
import app.util3.Size2;

import app.events.SdkCore;

import app.config4.AdConfigManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdContainer extends NativeAdView {
    private static final String TAG = null;
    private ImageView adButton;
    private AdHost adCreative;
    private ImageView badgeView;
    /**
     * Receives the ad's media view or bitmap. It is created directly or found in the inflated
     * layout, and the sizing methods later set its width and aspect ratio.
     */
    private com.widget.AdContainer contentView;
    private ImageView closeButton;
    private ImageView iconView;
    /**
     * Set to true when a sizing method shows the icon because the session gives it a positive
     * size.
     */
    private boolean iconShown = false;
    private RelativeLayout footerLayout;
    private ViewGroup rootView;
    private ImageView touchArea;
    /**
     * Copied from the session phase in initView and compared against decoded constants to choose a
     * branch. The default branch of each sizing method overwrites it with another decoded
     * constant, which onClick then checks.
     */
    private String adType;

    /**
     * Passes the context and native ad to the base view; no child views exist until initView runs.
     */
    public AdContainer(@NonNull Context context, NativeAd builder) {
        super(context, builder);
    }


    /**
     * Adds the rendered ad view to contentView. If the session's lowercased device id contains a
     * decoded marker, the view is centred and either gets 80% of the shorter screen side as width
     * with wrapped height (for one decoded ad type) or fills the container. Otherwise it wraps its
     * content. For example, a 1080 by 2340 display gives a width of 864 pixels in the first case.
     * Every path then asks the width helper to measure the view once it has been laid out.
     */
    @Override
    public void onViewReady(View view) {
        FrameLayout.LayoutParams layoutParams;
        ReportSession session = adParam;
        // The session may be null here, so it is checked before the device id is read; a null
        // session takes the wrap-content path.
        if (session != null && session.getDeviceId().toLowerCase().contains(StringDecoder.decodeString(new byte[]{}, 28))) {
            if (SecretDecoder.decryptBase64(new byte[]{}, 104).equals(adType)) {
                Size2 displaySize = DeviceUtils.getDisplaySize(view.getContext());
                // Taking the shorter side keeps the width inside the screen in either orientation.
                int min = Math.min(displaySize.getHeight(), displaySize.getWidth());
                layoutParams = new FrameLayout.LayoutParams(
                        (int) (min * 0.8),
                        -2
                );

            } else {
                layoutParams = new FrameLayout.LayoutParams(-1, -1);
            }
            layoutParams.gravity = Gravity.CENTER;
            contentView.addView(view, layoutParams);
            ViewWidthHelper.measureWidthOnLayout(view);
        } else {
            layoutParams = new FrameLayout.LayoutParams(-2, -2);
            layoutParams.gravity = Gravity.CENTER;
            contentView.addView(view, layoutParams);
            ViewWidthHelper.measureWidthOnLayout(view);
        }
    }

    /**
     * Wraps a loaded bitmap in a new ImageView that is scaled to fit, centred, as wide as
     * contentView and as tall as the image needs. contentView must already exist from initView.
     */
    @Override
    public void onImageLoaded(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.gravity = Gravity.CENTER;
        contentView.addView(imageView, layoutParams);
    }

    /**
     * Builds the view tree. For one decoded phase this is a plain white FrameLayout holding a
     * newly created content container; otherwise the ad layout is inflated and the footer,
     * content, close, ad button, touch area, badge and icon views are looked up by id. On the
     * first branch only contentView is assigned, so the other view fields stay null and styles
     * that touch them need the inflated layout. The root is then bound with contentView as the
     * media view, listeners are attached, and the root is added centred at wrap-content size.
     */
    @Override
    public void initView() {
        FrameLayout.LayoutParams layoutParamsMax;

        // adParam is used without a null check, so the session must be set before initView is
        // called.
        adType = adParam.getPhase();
        if (TextUtils.equals(adType, SecretDecoder.decryptBase64(new byte[]{}, 226))) {
            rootView = new FrameLayout(getContext());
            rootView.setBackgroundColor(Color.WHITE);
            contentView = new com.widget.AdContainer(getContext());
            rootView.addView(contentView);
            layoutParamsMax = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(LayoutIds.adContainer, null);
            footerLayout = rootView.findViewById(ViewIds.footerLayout);
            contentView = rootView.findViewById(ViewIds.contentView);
            closeButton = rootView.findViewById(ViewIds.closeButton);
            adButton = rootView.findViewById(ViewIds.adButton);
            touchArea = rootView.findViewById(ViewIds.touchArea);
            badgeView = rootView.findViewById(ViewIds.badgeView);
            iconView = rootView.findViewById(ViewIds.iconView);
            layoutParamsMax = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The media view id is the same one used to find contentView, so the native ad's media
        // goes into the container that this class sizes.
        config = new NativeViewBinder(rootView).setMediaViewId(ViewIds.contentView);

        // Runs after the views are looked up, because each listener is skipped when its view is
        // null.
        bindClickListeners();

        childViews.add(footerLayout);
        childViews.add(contentView);

        layoutParamsMax.gravity = Gravity.CENTER;
        addView(rootView, layoutParamsMax);
    }

    /**
     * Reads a margin from the session as a whole number of dp and converts it to pixels.
     * Integer.parseInt throws NumberFormatException for a missing or non-integer value, so there
     * is no default.
     */
    private int getMarginLeftPx() {
        String lightMarginMl = adParam.getParam(SecretDecoder.decryptBase64(new byte[]{}, 159));
        int ml = Integer.parseInt(lightMarginMl);
        return TextLayoutUtils.dpToPx(getContext(), ml);
    }

    /**
     * Same conversion as getMarginLeftPx, but read under a different decoded key.
     */
    private int getMarginTopPx() {
        String lightMarginMr = adParam.getParam(StringDecoder.decodeString(new byte[]{}, 56));
        int mr = Integer.parseInt(lightMarginMr);
        return TextLayoutUtils.dpToPx(getContext(), mr);
    }

    /**
     * Attaches the close, dismiss, touch-consuming and tracking listeners only to views that
     * exist, so it works on both initView branches. Each listener receives this container.
     */
    private void bindClickListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new SplashCloseClickListener(this));
        }
        if (adButton != null) {
            adButton.setOnClickListener(new DismissClickListener(this));
        }

        if (touchArea != null) {
            touchArea.setOnTouchListener(new TouchConsumer(this));
        }

        if (iconView != null) {
            iconView.setOnClickListener(new TrackClickListener(this));
        }

        // 消费容器自身的点击，不做处理
        this.setOnClickListener(view -> {

        });
    }

    /**
     * Makes the icon a square of the given size in dp, converted with the application context, and
     * applies it with requestLayout. At 10 dp or less it first swaps in RelativeLayout params
     * copied from the current ones, with a 22-pixel left and top margin. Larger sizes keep their
     * existing margins. Callers pass values clamped to 10 through 20, so the margin branch runs
     * only at exactly 10.
     */
    private void setIconSize(float size) {
        if (size <= 10.0f) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconView.getLayoutParams());
            // 设置margin（左，上，右，下）
            layoutParams.setMargins(22, 22, 0, 0);
            iconView.setLayoutParams(layoutParams);
        }
        iconView.getLayoutParams().width = TextLayoutUtils.dpToPx(SdkCore.getInstance().getApplication(), size);
        iconView.getLayoutParams().height = TextLayoutUtils.dpToPx(SdkCore.getInstance().getApplication(), size);
        iconView.requestLayout();
    }


    /**
     * Sizes and positions the container before display. It returns true on success and false if
     * anything inside the try block throws. Width, height and margins are parsed outside the try,
     * so a malformed value there throws out of the method instead of returning false. The ad type
     * then picks one of four branches: a styled full layout, a fixed strip, a floating view placed
     * by percent margins, or a default branch that stores its geometry and installs a layout
     * listener.
     */
    @Override
    public boolean checkAvailable() {

        // Turns off the enabled state, and the clickability that the empty click listener from
        // bindClickListeners gave the container; child views keep their own listeners.
        setEnabled(false);
        setClickable(false);
        Size2 displaySize = DeviceUtils.getDisplaySize(AdManager2.getAdManager().getCurrentActivity());

        // Both values must be integer strings. A non-integer value throws here, before the try
        // block.
        int width = Integer.parseInt(adParam.getParam(SecretDecoder.decryptBase64(new byte[]{}, 125)));
        int height = Integer.parseInt(adParam.getParam(StringDecoder.decodeString(new byte[]{}, 133)));

        int screenWidth = displaySize.getWidth();
        int screenHeight = displaySize.getHeight();

        // A zero in either dimension replaces both. On a 1080 by 2340 phone, width and height both
        // become 1080. On a tablet 1600 pixels wide, width becomes 1600 and height wraps (-2).
        if (width == 0 || height == 0) {
            if (DeviceInfo.isTablet(SdkCore.getInstance().getContext())) {
                //平板用宽度
                height = -2;
                width = screenWidth;
            } else {
                //手机用屏幕短边
                width = Math.min(screenWidth, screenHeight);
                height = width;
            }
        }

        // 按权重随机选取尺寸
        Pair<Integer, Integer> pair = pickWeightedSize(adParam.getParam(SecretDecoder.decryptBase64(new byte[]{}, 145)));
        // The pair is (-1, -1) when the JSON has no sizes or fails to parse. It is only passed on
        // to the layout listener in the default branch.
        int weightedBase = pair.first;
        int weightedMax = pair.second;

        // Each factor is the screen size divided by 100, so a value times factorX is that
        // percentage of the width. On a 1080-wide screen, factorX is 10.8.
        float factorX = screenWidth / 100f;
        float factorY = screenHeight / 100f;

        // Parsed before the branch. The floating branch reads these margins as screen percentages,
        // while the default branch applies them directly as layout margins.
        int marginLeft = Integer.parseInt(adParam.getParam(SecretDecoder.decryptBase64(new byte[]{}, 185)));
        int marginTop = Integer.parseInt(adParam.getParam(SecretDecoder.decryptBase64(new byte[]{}, 39)));

        // The starting params match the parent's width and wrap the height. If the user token
        // equals one of two decoded values (ignoring case), both sides wrap instead. getUserToken
        // must not return null here, since this runs outside the try.
        FrameLayout.LayoutParams lp = !adParam.getUserToken().equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 238))
                && !adParam.getUserToken().equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 35))
                ? new FrameLayout.LayoutParams(-1, -2)
                : new FrameLayout.LayoutParams(-2, -2);

        // These logs run before the try block and record the session id, the screen size and the
        // configured sizes.
        LogUtils.info(SecretDecoder.decryptBase64(new byte[]{}, 227),
                StringDecoder.decodeString(new byte[]{}, 90) + adParam.getSessionId());
        LogUtils.info(StringDecoder.decodeString(new byte[]{}, 126),
                StringDecoder.decodeString(new byte[]{}, 121) + screenWidth);
        LogUtils.info(StringDecoder.decodeString(new byte[]{}, 236),
                StringDecoder.decodeString(new byte[]{}, 107) + screenHeight);
        LogUtils.info(StringDecoder.decodeString(new byte[]{}, 189), StringDecoder.decodeString(new byte[]{}, 11) + width);
        LogUtils.info(StringDecoder.decodeString(new byte[]{}, 248), StringDecoder.decodeString(new byte[]{}, 21) + height);
        LogUtils.info(SecretDecoder.decryptBase64(new byte[]{}, 101),
                SecretDecoder.decryptBase64(new byte[]{}, 120) + weightedBase);
        LogUtils.info(StringDecoder.decodeString(new byte[]{}, 213),
                SecretDecoder.decryptBase64(new byte[]{}, 231) + weightedMax);

        // From here on, any exception, including parse failures and null views, is recorded on the
        // session and becomes a false result.
        try {
            // A null or empty style becomes an empty string, so the style comparisons below fail
            // instead of throwing.
            String style = "";
            if (!TextUtils.isEmpty(adParam.getStyle())) {
                style = adParam.getStyle().toLowerCase();
            }
            LogUtils.info(SecretDecoder.decryptBase64(new byte[]{}, 87),
                    StringDecoder.decodeString(new byte[]{}, 163)
                    + adParam.getUserToken()
                    + StringDecoder.decodeString(new byte[]{}, 8) + adType);
            // Full-layout branch. The view fills the parent's height over a background color,
            // unless the user token matches one of two decoded values, in which case it wraps and
            // is centred. The style then adjusts the footer: a square as wide as the screen, three
            // quarters of the screen in landscape, a padded frame with a close control, or a small
            // icon with a touch area.
            if (adType.equals(SecretDecoder.decryptBase64(new byte[]{}, 79))) {
                // 10 dp of padding, shared by the framed footer styles below.
                int padding = TextLayoutUtils.dpToPx(getContext(), 10.0F);
                if (!adParam.getUserToken().equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 179))
                        && !adParam.getUserToken().equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 213))) {
                    setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 246)));
                    lp.height = -1;
                } else {
                    lp.height = -2;
                    lp.gravity = Gravity.CENTER;
                }
                if (TextUtils.equals(style, StringDecoder.decodeString(new byte[]{}, 183))) {
                    ViewGroup.LayoutParams footerParams = footerLayout.getLayoutParams();
                    // The chained assignment makes the footer a square whose side equals the
                    // display width.
                    footerParams.height = footerParams.width = displaySize.getWidth();
                    footerLayout.setLayoutParams(footerParams);
                }
                String layoutMode = adParam.getLayoutMode();
                int orientation = SdkCore.getInstance().getActivityContext().getResources().getConfiguration().orientation;
                // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. getLayoutMode must not
                // return null when this style matches.
                if (TextUtils.equals(style, SecretDecoder.decryptBase64(new byte[]{}, 95))
                        && layoutMode.contains(StringDecoder.decodeString(new byte[]{}, 17))
                        && orientation == 2) {
                    ViewGroup.LayoutParams footerParams = footerLayout.getLayoutParams();
                    // Example: a display 2340 wide in landscape gives a footer 1755 wide and 1316
                    // high, since integer division truncates at each step.
                    footerParams.width = displaySize.getWidth() * 3 / 4;
                    footerParams.height = footerParams.width * 3 / 4;
                    footerLayout.setLayoutParams(footerParams);
                }
                if (TextUtils.equals(style, StringDecoder.decodeString(new byte[]{}, 164))
                        || TextUtils.equals(style, StringDecoder.decodeString(new byte[]{}, 67))
                        || TextUtils.equals(style, StringDecoder.decodeString(new byte[]{}, 80))) {
                    footerLayout.setPadding(padding, padding, padding, padding);
                    footerLayout.setBackgroundResource(DrawableIds.frameBackground);
                    // Close mode 0 shows the ad button. Any other value shows the close area and
                    // the close button instead.
                    if (AdConfigManager.getInstance().getCloseMode() == 0) {
                        adButton.setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(ViewIds.closeArea).setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                    }
                }
                // This style shows both the close area and the ad button, without checking the
                // close mode.
                if (TextUtils.equals(style, StringDecoder.decodeString(new byte[]{}, 17))) {
                    footerLayout.setPadding(padding, padding, padding, padding);
                    footerLayout.setBackgroundResource(DrawableIds.frameBackground);
                    rootView.findViewById(ViewIds.closeArea).setVisibility(View.VISIBLE);
                    adButton.setVisibility(View.VISIBLE);
                }
                if (TextUtils.equals(style, SecretDecoder.decryptBase64(new byte[]{}, 177))) {
                    // A positive size shows the icon, touch area and badge, with the size clamped
                    // to 10 through 20 dp: 5 becomes 10, 15 stays 15 and 35 becomes 20. Zero or a
                    // negative value leaves them hidden.
                    int iconSize = adParam.getIntParam(StringDecoder.decodeString(new byte[]{}, 179));
                    LogUtils.debug(StringDecoder.decodeString(new byte[]{}, 193),
                            SecretDecoder.decryptBase64(new byte[]{}, 220) + iconSize);
                    if (iconSize > 0) {
                        iconShown = true;
                        touchArea.setVisibility(View.VISIBLE);
                        badgeView.setVisibility(View.VISIBLE);
                        iconView.setVisibility(View.VISIBLE);
                        setIconSize(iconSize >= 20 ? 20 : iconSize < 10 ? 10 : iconSize);
                    }
                }
            } else if (adType.equals(SecretDecoder.decryptBase64(new byte[]{}, 60))) {
                // Strip branch: a full-width strip 200 pixels high, centred. It replaces the
                // params built above, so the margins are not applied.
                lp = new FrameLayout.LayoutParams(-1, 200);
                lp.gravity = Gravity.CENTER;
            } else if (adType.equals(SecretDecoder.decryptBase64(new byte[]{}, 24))) {
                LogUtils.debug(StringDecoder.decodeString(new byte[]{}, 198),
                        StringDecoder.decodeString(new byte[]{}, 198) + marginLeft
                        + StringDecoder.decodeString(new byte[]{}, 182) + marginTop
                        + SecretDecoder.decryptBase64(new byte[]{}, 111) + width
                        + StringDecoder.decodeString(new byte[]{}, 12)
                        + height);
                // Floating branch. When the user token is neither of two decoded values, width is
                // read as dp, converted to pixels and reduced by a 2 dp border on each side.
                // Height becomes six fifths of that width minus the same two borders. The percent
                // margins are then turned into pixel offsets that place the view's centre, clamped
                // to the screen.
                ReportSession session = adParam;
                if (session != null && !TextUtils.equals(session.getUserToken(),
                        StringDecoder.decodeString(new byte[]{}, 154))
                        && !TextUtils.equals(adParam.getUserToken(),
                        SecretDecoder.decryptBase64(new byte[]{}, 15))) {
                    int border = TextLayoutUtils.dpToPx(getContext(), 2.0F);
                    int widthPx = TextLayoutUtils.dpToPx(getContext(), width);
                    int doubleBorder = border * 2;
                    width = widthPx - doubleBorder;
                    float widthF = width;
                    // Example, if dpToPx gives 3 pixels per dp, with width 300 dp: border is 6,
                    // widthPx is 900 and width is 888. Height is (int)(6 * 888 / 5) - 12 = 1065 -
                    // 12 = 1053.
                    height = (int) (6.0F * widthF / 5.0F) - doubleBorder;
                    int currentWidth = displaySize.getWidth();
                    int currentHeight = displaySize.getHeight();
                    LogUtils.debug(SecretDecoder.decryptBase64(new byte[]{}, 153),
                            SecretDecoder.decryptBase64(new byte[]{}, 76) + currentWidth
                            + StringDecoder.decodeString(new byte[]{}, 177) + currentHeight);
                    // 边距按屏幕百分比换算，并限制在屏幕内
                    marginLeft = (int) (currentWidth / 100.0F * marginLeft - widthF / 2.0F);
                    // The percentages mark where the centre should go. On a 1080 by 2340 display,
                    // marginLeft 50 with widthF 888 gives 540 - 444 = 96. marginTop 50 with height
                    // 1053 gives 1170 - 526.5, truncated to 643.
                    int top = (int) (currentHeight / 100.0F * marginTop - height / 2.0F);
                    // Left is clamped between 0 and screen width minus view width, so the view
                    // stays fully on screen horizontally.
                    if (marginLeft < 0) {
                        marginLeft = 0;
                    } else {
                        int maxLeft = currentWidth - width;
                        if (marginLeft > maxLeft) {
                            marginLeft = maxLeft;
                        }
                    }
                    // Top is clamped the same way: a negative value becomes 0, and a value past
                    // screen height minus view height is capped there. The result goes into
                    // marginTop while the raw value stays in top.
                    if (top < 0) {
                        marginTop = 0;
                    } else {
                        marginTop = currentHeight - height;
                        if (top <= marginTop) {
                            marginTop = top;
                        }
                    }
                }
                LogUtils.debug(SecretDecoder.decryptBase64(new byte[]{}, 19),
                        SecretDecoder.decryptBase64(new byte[]{}, 84) + marginLeft
                        + SecretDecoder.decryptBase64(new byte[]{}, 196)
                        + marginTop
                        + StringDecoder.decodeString(new byte[]{}, 97)
                        + width + SecretDecoder.decryptBase64(new byte[]{}, 241) + height);
                // Width and height are pixels after the conversion above, or the raw parameter
                // values when the token matched. Zero margins are left unset, which keeps the
                // params' default of 0.
                lp.width = width;
                lp.height = height;
                if (marginLeft != 0) {
                    lp.leftMargin = marginLeft;
                }
                if (marginTop != 0) {
                    lp.topMargin = marginTop;
                }
                // The final geometry is written back into the session as strings under decoded
                // keys.
                adParam.putParam(StringDecoder.decodeString(new byte[]{}, 146), "" + width);
                adParam.putParam(SecretDecoder.decryptBase64(new byte[]{}, 111), "" + height);
                adParam.putParam(SecretDecoder.decryptBase64(new byte[]{}, 77), "" + marginLeft);
                adParam.putParam(SecretDecoder.decryptBase64(new byte[]{}, 3), "" + marginTop);
                // If the container's current params are FrameLayout params, they receive the
                // margins too. The setLayoutParams(lp) call at the end of the try then replaces
                // them with lp, which carries the same nonzero margins.
                ViewGroup.LayoutParams ownParams = getLayoutParams();
                if (ownParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) ownParams).topMargin = marginTop;
                    ((FrameLayout.LayoutParams) ownParams).leftMargin = marginLeft;
                    LogUtils.debug(SecretDecoder.decryptBase64(new byte[]{}, 219),
                            SecretDecoder.decryptBase64(new byte[]{}, 116) + width
                            + SecretDecoder.decryptBase64(new byte[]{}, 65) + height);
                    setLayoutParams(ownParams);
                }
            } else {
                // Default branch. adType is overwritten with a decoded constant, which onClick
                // compares later.
                adType = StringDecoder.decodeString(new byte[]{}, 38);
                // For one style, unless the token contains a decoded substring, a width under 240
                // dp is raised to a 240 dp square.
                if (!adParam.getUserToken().contains(StringDecoder.decodeString(new byte[]{}, 70))
                        && TextUtils.equals(style, SecretDecoder.decryptBase64(new byte[]{}, 136))
                        && width < TextLayoutUtils.dpToPx(SdkCore.getInstance().getContext(), 240.0F)) {
                    width = TextLayoutUtils.dpToPx(SdkCore.getInstance().getContext(), 240.0F);
                    height = width;
                }
                // If the token contains another decoded substring and the SDK state reports this
                // format disabled for the token and phase, the size falls back to a square a third
                // of the display width. A null state leaves the size unchanged.
                if (adParam.getUserToken().contains(SecretDecoder.decryptBase64(new byte[]{}, 79))) {
                    AdSdkState sdkState = Analytics.sdkState;
                    if (sdkState != null
                            && !sdkState.isFormatEnabled(adParam.getUserToken(), adParam.getPhase(), true, true, false)) {
                        LogUtils.debug(SecretDecoder.decryptBase64(new byte[]{}, 62),
                                StringDecoder.decodeString(new byte[]{}, 161));
                        width = displaySize.getWidth() / 3;
                        height = width;
                    }
                }
                // Any remaining zero becomes -2 (WRAP_CONTENT), so after these checks neither
                // dimension is 0.
                if (height == 0) {
                    height = -2;
                }
                if (width == 0) {
                    width = -2;
                }
                lp.width = width;
                lp.height = height;
                if (marginLeft != 0) {
                    lp.leftMargin = marginLeft;
                }
                if (marginTop != 0) {
                    lp.topMargin = marginTop;
                }
                // For one style, both the root and the container get a height of 90% of the width,
                // truncated: a width of 1080 gives 972.
                if (TextUtils.equals(style, StringDecoder.decodeString(new byte[]{}, 76))) {
                    // The cast holds because initView added rootView with FrameLayout params.
                    FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                    int scaledHeight = (int) (width * 0.9);
                    rootParams.height = scaledHeight;
                    lp.height = scaledHeight;
                    rootView.setLayoutParams(rootParams);
                }
                // The geometry is stored in the session before the footer styling and the layout
                // listener are set up.
                adParam.putParam(SecretDecoder.decryptBase64(new byte[]{}, 220), "" + width);
                adParam.putParam(SecretDecoder.decryptBase64(new byte[]{}, 223), "" + height);
                adParam.putParam(StringDecoder.decodeString(new byte[]{}, 219), "" + marginLeft);
                adParam.putParam(SecretDecoder.decryptBase64(new byte[]{}, 210), "" + marginTop);
                // Three styles get a footer framed with 5 dp of padding and a visible ad button.
                // This needs the inflated layout, because footerLayout and adButton are null on
                // the other initView branch.
                if (TextUtils.equals(style, SecretDecoder.decryptBase64(new byte[]{}, 217))
                        || TextUtils.equals(style, StringDecoder.decodeString(new byte[]{}, 84))
                        || TextUtils.equals(style, SecretDecoder.decryptBase64(new byte[]{}, 20))) {
                    int padding = TextLayoutUtils.dpToPx(getContext(), 5.0F);
                    footerLayout.setPadding(padding, padding, padding, padding);
                    footerLayout.setBackgroundResource(DrawableIds.frameBackground);
                    adButton.setVisibility(View.VISIBLE);
                }
                // contentView fills the container's width on both phones and tablets; phones also
                // get an aspect ratio of 1.0 and display mode 0.
                ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
                if (!DeviceInfo.isTablet(SdkCore.getInstance().getActivityContext())) {
                    contentParams.width = -1;
                    contentView.setAspectRatio(1.0F);
                    contentView.setDisplayMode(0);
                } else {
                    contentParams.width = -1;
                }
                contentView.setLayoutParams(contentParams);
                // The listener receives the weighted pair as (max, base), then the screen size,
                // the factors as (Y, X) and the margins as (top, left). A new listener is added on
                // every call.
                getViewTreeObserver().addOnGlobalLayoutListener(new AdLayoutListener(this, weightedMax, weightedBase,
                        screenWidth, screenHeight, factorY, factorX, marginTop, marginLeft));
            }
            // Every branch that does not throw applies its params here and returns true.
            setLayoutParams(lp);
            return true;
        } catch (Exception e) {
            // The failure is recorded on the session under a decoded event name and logged with
            // the session id, and then the method returns false.
            adParam.recordEvent(StringDecoder.decodeString(new byte[]{}, 26),
                    SecretDecoder.decryptBase64(new byte[]{}, 227), "", "");
            LogUtils.e(SecretDecoder.decryptBase64(new byte[]{}, 12),
                    SecretDecoder.decryptBase64(new byte[]{}, 85) + adParam.getSessionId()
                    + StringDecoder.decodeString(new byte[]{}, 141), e);
            return false;
        }
    }

    /**
     * Parses a JSON object with parallel arrays of size objects and integer weights. It returns
     * the two fields of one size, chosen at random with probability proportional to its weight. A
     * missing or empty sizes array gives (-1, -1), and a single entry is returned without a draw.
     * Missing fields in the chosen size default to -1. Example: weights [1, 3] give a total of 4;
     * a draw of 0 picks the first entry, and draws 1 through 3 pick the second.
     */
    public Pair<Integer, Integer> pickWeightedSize(String json) {
        try {
            LogUtils.debug(SecretDecoder.decryptBase64(new byte[]{}, 106),
                    SecretDecoder.decryptBase64(new byte[]{}, 238) + json);
            JSONObject object = new JSONObject(json);
            LogUtils.debug(SecretDecoder.decryptBase64(new byte[]{}, 11),
                    StringDecoder.decodeString(new byte[]{}, 118) + object);
            JSONArray sizes = object.optJSONArray(SecretDecoder.decryptBase64(new byte[]{}, 133));
            JSONArray weights = object.optJSONArray(StringDecoder.decodeString(new byte[]{}, 246));
            if (sizes == null) {
                return new Pair<>(-1, -1);
            }
            // A length mismatch throws a plain Exception, which the catch below turns into (-1,
            // -1).
            if (weights.length() != sizes.length()) {
                throw new Exception(SecretDecoder.decryptBase64(new byte[]{}, 191));
            }
            if (sizes.length() == 0) {
                return new Pair<>(-1, -1);
            }
            // A single entry skips the random draw, and its weight is not read.
            if (sizes.length() == 1) {
                JSONObject size = sizes.getJSONObject(0);
                int first = size.optInt(StringDecoder.decodeString(new byte[]{}, 216), -1);
                int second = size.optInt(SecretDecoder.decryptBase64(new byte[]{}, 232), -1);
                return new Pair<>(first, second);
            }
            // Weights are summed as ints. getInt throws for a non-numeric weight, which ends in
            // (-1, -1).
            int totalWeight = 0;
            for (int i = 0; i < weights.length(); i++) {
                totalWeight += weights.getInt(i);
            }
            // nextInt returns a value from 0 to totalWeight - 1. A total of 0 or less makes it
            // throw IllegalArgumentException, which is caught below.
            int random = new Random().nextInt(totalWeight);
            LogUtils.debug(StringDecoder.decodeString(new byte[]{}, 35),
                    SecretDecoder.decryptBase64(new byte[]{}, 238) + totalWeight);
            LogUtils.debug(StringDecoder.decodeString(new byte[]{}, 59),
                    SecretDecoder.decryptBase64(new byte[]{}, 220) + random);
            // Cumulative search: the first index whose running total exceeds the draw wins, so
            // each entry covers a band as wide as its weight.
            int cumulative = 0;
            for (int i = 0; i < weights.length(); i++) {
                cumulative += weights.getInt(i);
                if (random < cumulative) {
                    JSONObject size = sizes.getJSONObject(i);
                    int first = size.optInt(StringDecoder.decodeString(new byte[]{}, 252), -1);
                    int second = size.optInt(SecretDecoder.decryptBase64(new byte[]{}, 135), -1);
                    LogUtils.debug(SecretDecoder.decryptBase64(new byte[]{}, 234),
                            SecretDecoder.decryptBase64(new byte[]{}, 140) + first);
                    LogUtils.debug(StringDecoder.decodeString(new byte[]{}, 246),
                            SecretDecoder.decryptBase64(new byte[]{}, 120) + second);
                    LogUtils.debug(StringDecoder.decodeString(new byte[]{}, 216),
                            SecretDecoder.decryptBase64(new byte[]{}, 59) + i);
                    LogUtils.debug(StringDecoder.decodeString(new byte[]{}, 71),
                            StringDecoder.decodeString(new byte[]{}, 3) + weights.getInt(i));
                    return new Pair<>(first, second);
                }
            }
        } catch (Exception e) {
            LogUtils.e(SecretDecoder.decryptBase64(new byte[]{}, 107),
                    StringDecoder.decodeString(new byte[]{}, 248) + e.getMessage(), e);
        }
        // Reached after a caught exception, or when the loop finds no band, which can only happen
        // if some weights are negative.
        return new Pair<>(-1, -1);
    }

    /**
     * Follows the same flow as checkAvailable, with these differences. The phone fallback for a
     * zero dimension wraps the width and uses the full screen height. The size pair comes from one
     * fixed JSON object through parseSize instead of a weighted draw. The strip is 300 pixels high
     * for one style and 200 otherwise, and there is no floating percent-margin branch. The default
     * branch installs a different layout listener. Width, height and margins are parsed before the
     * try, so bad values there throw out of the method.
     */
    public boolean checkAvailableFixed() {
        setEnabled(false);
        setClickable(false);
        Size2 displaySize = DeviceUtils.getDisplaySize(AdManager2.getAdManager().getCurrentActivity());
        int width = Integer.parseInt(adParam.getParam(SecretDecoder.decryptBase64(new byte[]{}, 105)));
        int height = Integer.parseInt(adParam.getParam(StringDecoder.decodeString(new byte[]{}, 236)));
        int screenWidth = displaySize.getWidth();
        int screenHeight = displaySize.getHeight();
        // On a 1080 by 2340 phone, width becomes -2 (WRAP_CONTENT) and height becomes 2340.
        if (width == 0 || height == 0) {
            if (DeviceInfo.isTablet(SdkCore.getInstance().getContext())) {
                //平板用宽度
                height = -2;
                width = screenWidth;
            } else {
                //手机用屏幕高度
                width = -2;
                height = screenHeight;
            }
        }
        // parseSize returns (-1, -1) on any failure, so a bad spec does not abort this method.
        Pair<Integer, Integer> pair = parseSize(adParam.getParam(SecretDecoder.decryptBase64(new byte[]{}, 124)));
        int weightedBase = pair.first;
        int weightedMax = pair.second;
        float factorX = screenWidth / 100f;
        float factorY = screenHeight / 100f;
        int marginLeft = Integer.parseInt(adParam.getParam(StringDecoder.decodeString(new byte[]{}, 245)));
        int marginTop = Integer.parseInt(adParam.getParam(SecretDecoder.decryptBase64(new byte[]{}, 228)));
        // Same rule for the starting params as in checkAvailable, compared against its own pair of
        // decoded tokens.
        FrameLayout.LayoutParams lp = !adParam.getUserToken().equalsIgnoreCase(SecretDecoder.decryptBase64(new byte[]{}, 252))
                && !adParam.getUserToken().equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 206))
                ? new FrameLayout.LayoutParams(-1, -2)
                : new FrameLayout.LayoutParams(-2, -2);
        LogUtils.info(SecretDecoder.decryptBase64(new byte[]{}, 189),
                StringDecoder.decodeString(new byte[]{}, 129) + adParam.getSessionId());
        LogUtils.info(SecretDecoder.decryptBase64(new byte[]{}, 74),
                SecretDecoder.decryptBase64(new byte[]{}, 58) + screenWidth);
        LogUtils.info(StringDecoder.decodeString(new byte[]{}, 233),
                SecretDecoder.decryptBase64(new byte[]{}, 25) + screenHeight);
        LogUtils.info(StringDecoder.decodeString(new byte[]{}, 178), StringDecoder.decodeString(new byte[]{}, 130) + width);
        LogUtils.info(SecretDecoder.decryptBase64(new byte[]{}, 128),
                SecretDecoder.decryptBase64(new byte[]{}, 61) + height);
        LogUtils.info(SecretDecoder.decryptBase64(new byte[]{}, 68), StringDecoder.decodeString(new byte[]{}, 49) + weightedBase);
        LogUtils.info(SecretDecoder.decryptBase64(new byte[]{}, 113), StringDecoder.decodeString(new byte[]{}, 113) + weightedMax);
        try {
            String style = "";
            if (!TextUtils.isEmpty(adParam.getStyle())) {
                style = adParam.getStyle().toLowerCase();
            }
            // Mirrors checkAvailable's full-layout branch, minus the style that shows both the
            // close area and the ad button.
            if (adType.equals(SecretDecoder.decryptBase64(new byte[]{}, 140))) {
                int padding = TextLayoutUtils.dpToPx(getContext(), 10.0F);
                LogUtils.info(StringDecoder.decodeString(new byte[]{}, 67),
                        SecretDecoder.decryptBase64(new byte[]{}, 111) + adParam.getUserToken());
                if (!adParam.getUserToken().equalsIgnoreCase(SecretDecoder.decryptBase64(new byte[]{}, 116))
                        && !adParam.getUserToken().equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 224))) {
                    setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 6)));
                    lp.height = -1;
                } else {
                    lp.height = -2;
                    lp.gravity = Gravity.CENTER;
                }
                if (TextUtils.equals(style, SecretDecoder.decryptBase64(new byte[]{}, 231))) {
                    ViewGroup.LayoutParams footerParams = footerLayout.getLayoutParams();
                    footerParams.height = footerParams.width = displaySize.getWidth();
                    footerLayout.setLayoutParams(footerParams);
                }
                String layoutMode = adParam.getLayoutMode();
                int orientation = SdkCore.getInstance().getActivityContext().getResources().getConfiguration().orientation;
                if (TextUtils.equals(style, StringDecoder.decodeString(new byte[]{}, 26))
                        && layoutMode.contains(StringDecoder.decodeString(new byte[]{}, 198))
                        && orientation == 2) {
                    ViewGroup.LayoutParams footerParams = footerLayout.getLayoutParams();
                    footerParams.width = displaySize.getWidth() * 3 / 4;
                    footerParams.height = footerParams.width * 3 / 4;
                    footerLayout.setLayoutParams(footerParams);
                }
                if (TextUtils.equals(style, StringDecoder.decodeString(new byte[]{}, 138))
                        || TextUtils.equals(style, StringDecoder.decodeString(new byte[]{}, 89))
                        || TextUtils.equals(style, StringDecoder.decodeString(new byte[]{}, 120))) {
                    footerLayout.setPadding(padding, padding, padding, padding);
                    footerLayout.setBackgroundResource(DrawableIds.frameBackground);
                    if (AdConfigManager.getInstance().getCloseMode() == 0) {
                        adButton.setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(ViewIds.closeArea).setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                    }
                }
                if (TextUtils.equals(style, StringDecoder.decodeString(new byte[]{}, 219))) {
                    int iconSize = adParam.getIntParam(StringDecoder.decodeString(new byte[]{}, 109));
                    LogUtils.debug(StringDecoder.decodeString(new byte[]{}, 220),
                            SecretDecoder.decryptBase64(new byte[]{}, 28) + iconSize);
                    if (iconSize > 0) {
                        iconShown = true;
                        touchArea.setVisibility(View.VISIBLE);
                        badgeView.setVisibility(View.VISIBLE);
                        iconView.setVisibility(View.VISIBLE);
                        setIconSize(iconSize >= 20 ? 20 : iconSize < 10 ? 10 : iconSize);
                    }
                }
            } else if (adType.equals(SecretDecoder.decryptBase64(new byte[]{}, 235))) {
                // Strip heights are raw pixels, not dp, so the strip's physical height changes
                // with screen density.
                if (TextUtils.equals(style, SecretDecoder.decryptBase64(new byte[]{}, 26))) {
                    lp = new FrameLayout.LayoutParams(-1, 300);
                    lp.gravity = Gravity.CENTER;
                } else {
                    lp = new FrameLayout.LayoutParams(-1, 200);
                    lp.gravity = Gravity.CENTER;
                }
            } else {
                // Same as in checkAvailable: the overwritten adType is what onClick compares
                // later.
                adType = SecretDecoder.decryptBase64(new byte[]{}, 72);
                if (!adParam.getUserToken().contains(StringDecoder.decodeString(new byte[]{}, 16))
                        && TextUtils.equals(style, SecretDecoder.decryptBase64(new byte[]{}, 242))
                        && width < TextLayoutUtils.dpToPx(SdkCore.getInstance().getContext(), 240.0F)) {
                    width = TextLayoutUtils.dpToPx(SdkCore.getInstance().getContext(), 240.0F);
                    height = width;
                }
                if (adParam.getUserToken().contains(SecretDecoder.decryptBase64(new byte[]{}, 85))) {
                    AdSdkState sdkState = Analytics.sdkState;
                    if (sdkState != null
                            && !sdkState.isFormatEnabled(adParam.getUserToken(), adParam.getPhase(), true, true, false)) {
                        LogUtils.debug(SecretDecoder.decryptBase64(new byte[]{}, 166),
                                SecretDecoder.decryptBase64(new byte[]{}, 164));
                        width = displaySize.getWidth() / 3;
                        height = width;
                    }
                }
                if (height == 0) {
                    height = -2;
                }
                if (width == 0) {
                    width = -2;
                }
                lp.width = width;
                lp.height = height;
                // The chained assignment gives the root and lp the same height, 90% of the width
                // truncated. Here it runs before the margins are applied, which does not change
                // the result.
                if (TextUtils.equals(style, StringDecoder.decodeString(new byte[]{}, 105))) {
                    FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                    lp.height = rootParams.height = (int) (width * 0.9);
                    rootView.setLayoutParams(rootParams);
                }
                if (marginLeft != 0) {
                    lp.leftMargin = marginLeft;
                }
                if (marginTop != 0) {
                    lp.topMargin = marginTop;
                }
                adParam.putParam(SecretDecoder.decryptBase64(new byte[]{}, 211), "" + width);
                adParam.putParam(SecretDecoder.decryptBase64(new byte[]{}, 94), "" + height);
                adParam.putParam(SecretDecoder.decryptBase64(new byte[]{}, 109), "" + marginLeft);
                adParam.putParam(StringDecoder.decodeString(new byte[]{}, 216), "" + marginTop);
                // Only two styles get the framed footer with 5 dp of padding here.
                if (TextUtils.equals(style, SecretDecoder.decryptBase64(new byte[]{}, 34))
                        || TextUtils.equals(style, SecretDecoder.decryptBase64(new byte[]{}, 54))) {
                    int padding = TextLayoutUtils.dpToPx(getContext(), 5.0F);
                    footerLayout.setPadding(padding, padding, padding, padding);
                    footerLayout.setBackgroundResource(DrawableIds.frameBackground);
                    adButton.setVisibility(View.VISIBLE);
                }
                ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
                if (!DeviceInfo.isTablet(SdkCore.getInstance().getActivityContext())) {
                    contentParams.width = -1;
                    contentView.setAspectRatio(1.0F);
                    contentView.setDisplayMode(0);
                } else {
                    contentParams.width = -1;
                }
                contentView.setLayoutParams(contentParams);
                // The arguments follow the same order as in checkAvailable: the weighted pair as
                // second then first, the screen size, the factors Y then X, and the margins top
                // then left.
                getViewTreeObserver().addOnGlobalLayoutListener(new PositionLayoutListener2(this, weightedMax, weightedBase,
                        screenWidth, screenHeight, factorY, factorX, marginTop, marginLeft));
            }
            setLayoutParams(lp);
            return true;
        } catch (Exception e) {
            // The failure is recorded on the session and logged with the session id, and then the
            // method returns false.
            adParam.recordEvent(StringDecoder.decodeString(new byte[]{}, 65),
                    StringDecoder.decodeString(new byte[]{}, 166), "", "");
            LogUtils.e(StringDecoder.decodeString(new byte[]{}, 143),
                    SecretDecoder.decryptBase64(new byte[]{}, 224) + adParam.getSessionId()
                    + SecretDecoder.decryptBase64(new byte[]{}, 48), e);
            return false;
        }
    }

    /**
     * Runs the base click handling. Then, when the lowercased style and adType both match decoded
     * values, it grows the icon to the 20 dp maximum that the sizing methods allow.
     */
    @Override
    public void onClick() {
        super.onClick();
        if (TextUtils.equals(!TextUtils.isEmpty(adParam.getStyle()) ? adParam.getStyle().toLowerCase() : "",
                StringDecoder.decodeString(new byte[]{}, 186))
                && StringDecoder.decodeString(new byte[]{}, 26).equals(adType)) {
            LogUtils.debug(SecretDecoder.decryptBase64(new byte[]{}, 246),
                    StringDecoder.decodeString(new byte[]{}, 136));
            setIconSize(20.0F);
        }
    }

    /**
     * Reads a nested JSON object under a decoded key and returns its two integer fields as a pair.
     * Unlike pickWeightedSize, it uses getJSONObject and getInt, so a missing key or a non-integer
     * value throws, and the catch returns (-1, -1).
     */
    public Pair<Integer, Integer> parseSize(String json) {
        try {
            LogUtils.debug(StringDecoder.decodeString(new byte[]{}, 147),
                    StringDecoder.decodeString(new byte[]{}, 167) + json);
            JSONObject object = new JSONObject(json);
            LogUtils.debug(StringDecoder.decodeString(new byte[]{}, 11),
                    StringDecoder.decodeString(new byte[]{}, 136) + object);
            JSONObject size = object.getJSONObject(SecretDecoder.decryptBase64(new byte[]{}, 133));
            int first = size.getInt(SecretDecoder.decryptBase64(new byte[]{}, 53));
            int second = size.getInt(SecretDecoder.decryptBase64(new byte[]{}, 70));
            LogUtils.debug(SecretDecoder.decryptBase64(new byte[]{}, 78),
                    SecretDecoder.decryptBase64(new byte[]{}, 152) + first);
            LogUtils.debug(SecretDecoder.decryptBase64(new byte[]{}, 216),
                    SecretDecoder.decryptBase64(new byte[]{}, 40) + second);
            return new Pair<>(first, second);
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.e(SecretDecoder.decryptBase64(new byte[]{}, 174),
                    SecretDecoder.decryptBase64(new byte[]{}, 218) + e.getMessage(), e);
            return new Pair<>(-1, -1);
        }
    }

    /**
     * Static accessor for the session field. A null container throws NullPointerException. The
     * seven methods below return the same field in the same way.
     */
    public static ReportSession adParamOf(AdContainer container) {
        return container.adParam;
    }

    public static ReportSession getAdParamOf(AdContainer container) {
        return container.adParam;
    }

    public static ReportSession accessAdParam(AdContainer container) {
        return container.adParam;
    }

    public static ReportSession readAdParam(AdContainer container) {
        return container.adParam;
    }

    public static ReportSession fetchAdParam(AdContainer container) {
        return container.adParam;
    }

    public static ReportSession adParamFrom(AdContainer container) {
        return container.adParam;
    }

    public static ReportSession getAdParamFrom(AdContainer container) {
        return container.adParam;
    }

    public static ReportSession obtainAdParam(AdContainer container) {
        return container.adParam;
    }

    /**
     * Delegates cleanup entirely to the base class, adding nothing.
     */
    @Override
    public void release() {
        super.release();
    }

    /**
     * Returns the session's phase, not the adType field, so it is unaffected when the sizing
     * methods overwrite that field.
     */
    @Override
    public String getAdType() {
        return adParam.getPhase();
    }
}
