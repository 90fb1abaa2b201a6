/*
 * Builds and drives an ad's interactive view: either a cached animation view whose touches are
 * sorted into taps and slides, or a one-line text button styled from remote configuration. The
 * constructor builds the animation view only when the ad's material is valid and the page cache
 * holds data for its placement ID. Otherwise getView returns null until createButtonView is
 * called. The touch listener reads the fields enabled, state, scale and bidManager each time an
 * event arrives, so setEnabled, setState, setScale and setBidManager take effect from the next
 * event. Direct ads also get a ShakeManager, whose readings the shake getters expose, returning 0
 * when there is none.
 */
package com.vivo.ad.dialog;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.appcard.RoundedBackgrounds;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdLayout;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdStrategyConfig;
import com.vivo.ad.model.BaseAd;
import com.vivo.ad.model.ButtonStyle;
import com.vivo.ad.model.RemoteAdConfig;
import com.vivo.mobilead.cache2.PageCache;
import com.airbnb.lottie.TextDelegate;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdType;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.interaction.AdInteractionListener;
import com.vivo.mobilead.unified.base.view.interaction.GestureTracker;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.ColorUtils2;
import app.apkutil.ApkHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceHelper;
import com.vivo.mobilead.util.SystemInfoUtil;
import com.vivo.mobilead.util.VADLog;

import java.util.HashMap;

public class AdViewController {
    /**
     * Log tag, decoded once when the class loads and shared by every instance through getTag.
     */
    private static final String TAG = StringDecoder.decode(new byte[]{}, 74);
    private View adView;
    private BaseAd adData;
    private AdInteractionListener actionListener;
    private AdWidgetClickListener clickListener;
    private Context context;
    private ShakeManager shakeManager;
    /**
     * When true, the touch listener declines every event, and setEnabled switches off shake,
     * gesture tracking, the animation view and the shake action.
     */
    private boolean enabled;
    private ShakeAction clickHandler;
    /**
     * Stays 0 until bindLottieView sets it from the ad type; it is compared with the straight-line
     * distance between the raw down and up points.
     */
    private double touchSlop;
    /**
     * -1 until setState is called; the touch listener treats the value 2 specially together with
     * adType 5.
     */
    private int state = -1;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private int mode = -1;

    public int getMode() {
        return mode;
    }

    public View getView() {
        return adView;
    }

    /**
     * Never returns null: the result is "" when there is no ad or the ad has no placement ID.
     */
    public String getAdId() {
        if (adData != null && adData.getPlacementId() != null) {
            return adData.getPlacementId();
        }
        return "";
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Multiplies every coordinate fed to the circle hit test in isTouchInArea; the default of 1
     * leaves them unscaled.
     */
    private float scale = 1f;

    /**
     * Zero and negative values are ignored, so scale stays positive; for example, setScale(0)
     * keeps the previous factor.
     */
    public void setScale(float scale) {
        if (scale > 0f) {
            this.scale = scale;
        }
    }



    /**
     * Copied into every AdClickInfo this class builds and into the ShakeManager, so all reported
     * events carry the same source value.
     */
    private String source = StringDecoder.decode(new byte[]{}, 185);



    /**
     * Optional gesture tracker. Every use is null-checked, and it is usually set after
     * construction, which works because the touch listener reads the field on each event.
     */
    private GestureTracker bidManager;



    /**
     * Listeners and the ad are stored before the null check so the getters work even for a null
     * ad. If the material is invalid or the cache is empty for the placement, adView stays null.
     */
    public AdViewController(Context context, BaseAd baseAd, int adType, AdWidgetClickListener clickListener, AdInteractionListener actionListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.actionListener = actionListener;
        BaseAd adData = baseAd;
        this.adData = adData;

        if (adData == null) {
            return;
        }
        if (adData.isMaterialValid() && PageCache.getInstance().hasData(baseAd.getPlacementId())) {
            bindLottieView(baseAd, adType);
        }
    }

    /**
     * Returns the tracker's slide angle for the given ad, or 0 when the tracker or the ad is
     * missing.
     */
    public double getBidPriceFor(BaseAd baseAd) {
        if (bidManager == null || baseAd == null) {
            return 0;
        }
        return bidManager.getSlideAngle(baseAd);
    }

    /**
     * adView is assigned before anything else, so it refers to the animation view even if a later
     * step throws and the catch ends the setup. Order: load the cached file, set looping and the
     * text delegate, scale the layouts, install the touch listener, wire shaking for direct ads,
     * then set the layout params.
     */
    private void bindLottieView(final BaseAd ad, final int adType) {
        try {
            final AnimationView lottieView = new AnimationView(this.context);
            this.adView = lottieView;

            lottieView.loadAnimation(PageCache.getInstance().getCachedPath(this.context, ad.getPlacementId()), ad.getPlacementId());
            int sceneType = ad.getClickType();
            lottieView.setSceneType(sceneType);

            // Type 7 plays once; every other type loops.
            if (ad.getType() == 7) {
                lottieView.loop(false);
            } else {
                lottieView.loop(true);
            }
            // The text delegate is attached to the view and told to cache the text it substitutes.
            TextDelegate textDelegate = new TextDelegate(lottieView);
            lottieView.setTextDelegate(textDelegate);
            textDelegate.setCacheText(true);


            int adFeatures = ad.getType();
            // Movement (in px) beyond which a touch counts as a slide instead of a tap
            if (adFeatures == 9) {
                this.touchSlop = 0;
            } else {
                this.touchSlop = 24;
            }
            AdLayout adLayout = ad.getMainMaterial();
            AdLayout button2Layout = ad.getSubMaterial();
            AdLayout button1Layout = ad.getExtraMaterial();
            AdStrategyConfig adStrategyConfig = ad.getStrategy();
            // The same density factor is applied to all three layouts and to the strategy, so the
            // getScaled values used later for hit testing and layout params share one scale.
            float modules = DensityUtils.getModules(context);
            if (adLayout != null) {
                adLayout.setWidthScale(modules);
            }
            if (button2Layout != null) {
                button2Layout.setWidthScale(modules);
            }
            if (button1Layout != null) {
                button1Layout.setWidthScale(modules);
            }
            if (adStrategyConfig != null) {
                adStrategyConfig.setScale(modules);
            }
            lottieView.setType(ad.getType());
            // Returning false declines the event and returning true consumes it. downX and downY
            // live on this listener instance, so each up event is measured against the most recent
            // down.
            lottieView.setOnTouchListener(new View.OnTouchListener() {

                public float downX;
                public float downY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Types 5, 6 and 17 are never handled here, and type 3 is handled only when
                    // adType is 2. For example, type 3 with adType 1 returns false.
                    int features = ad.getType();
                    if (features == 5) {
                        return false;
                    }
                    if (features == 6) {
                        return false;
                    }
                    if (features == 3) {
                        if (adType != 2) {
                            return false;
                        }
                    }
                    if (features == 17) {
                        return false;
                    }
                    // enabled set to true means all touch handling is off.
                    if (AdViewController.this.enabled) {
                        return false;
                    }
                    int motionEvent = adType;
                    int viewState = state;
                    // With adType 5 and state 2, types 7 and 4 are declined as well.
                    if (motionEvent == 5) {
                        if (viewState == 2) {
                            if (features == 7) {
                                return false;
                            } else if (features == 4) {
                                return false;
                            }
                        }
                    }
                    // The tracker is reset before the first point is added, so each gesture's path
                    // starts fresh. Declining a down event outside a circular click area means the
                    // view receives no further events for that gesture.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        this.downX = event.getRawX();
                        this.downY = event.getRawY();
                        if (bidManager != null) {
                            bidManager.reset();
                            bidManager.addPoint(new Pair<Float, Float>(downX, downY));
                        }
                        boolean inArea = isTouchInArea(ad, button2Layout, adLayout, event.getX(), event.getY());
                        if (!inArea) {
                            if (ad.isCircleClickArea()) {
                                return false;
                            }
                        }
                    }
                    // The distance is Euclidean over raw screen coordinates. Example: a down at
                    // (100,200) and an up at (118,224) give sqrt(18²+24²)=30, which exceeds 24 and
                    // counts as a slide; for type 9, where the slop is 0, any movement counts.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float rawX = event.getRawX();
                        float rawY = event.getRawY();
                        if (bidManager != null) {
                            bidManager.addPoint(new Pair<Float, Float>(rawX, rawY));
                        }
                        double result = Math.sqrt(Math.pow(rawX - downX, 2) + Math.pow(rawY - downY, 2));
                        if (result > touchSlop) {
                            // Slide gesture
                            if (!ad.isNative()) {
                                return true;
                            }
                            // With no tracker, a slide is consumed silently. With a tracker, a
                            // path that fails checkDistance is consumed without a report.
                            if (bidManager != null) {
                                double slideDistance = bidManager.getSlideDistance(ad);
                                boolean longEnough = bidManager.checkDistance(slideDistance);
                                if (!longEnough) {
                                    return true;
                                }
                                ad.getType();
                                // triggerType stays -1 unless the ad is a landing type; in that
                                // case it becomes 1, and the slide must also pass the angle check.
                                int triggerType = -1;
                                if (ad.isLandingType(ad.getType())) {
                                    triggerType = 1;
                                    ad.isSplashType();
                                    double slideAngle = bidManager.getSlideAngle(ad);
                                    boolean withinAngle = bidManager.checkAngle(slideAngle);
                                    if (!withinAngle) {
                                        return true;
                                    }
                                }
                                if (actionListener != null) {
                                    // The report carries the slide distance, both raw and
                                    // view-relative coordinates, and a slide type computed from
                                    // the down y and the up point.
                                    AdClickInfo clickInfo = new AdClickInfo()
                                            .setTriggerType(triggerType)
                                            .setDistance(slideDistance)
                                            .setRawX((int) event.getRawX())
                                            .setRawY((int) event.getRawY())
                                            .setX((int) event.getX())
                                            .setY((int) event.getY())
                                            .setSource(source)
                                            .setAd(ad)
                                            .setSlideType(SystemInfoUtil.computeSlideType(context, downY, rawX, rawY))
                                            .withView(v);
                                    actionListener.onSlide(v, clickInfo);
                                }
                                return true;
                            }
                            return true;
                        }
                        // Tap gesture
                        if (ad.isDetailType() && button2Layout != null && adLayout != null) {
                            VADLog.d(AdViewController.getTag(), SecretDecoder.decryptBase64(new byte[]{}, 128) + event.getX() + SecretDecoder.decryptBase64(new byte[]{}, 111) + event.getY());
                            // Set to 1 and cleared to 0 only when a circular button exists and the
                            // touch misses it; a cleared flag still consumes the event but
                            // suppresses the click.
                            int tapInArea = 1;
                            if (ad.isCircleClickArea()) {
                                if (button2Layout.isCircle()) {
                                    boolean inArea = isTouchInArea(ad, button2Layout, adLayout, event.getX(), event.getY());
                                    if (!inArea) {
                                        tapInArea = 0;
                                    }
                                }
                            } else {
                                // For rectangular areas, y must lie between button2's
                                // getScaledRight and that value plus its getScaledLeft, without
                                // exceeding adLayout's getScaledLeft. Anything outside is consumed
                                // with no click.
                                if ((event.getY() < button2Layout.getScaledRight() || event.getY() > adLayout.getScaledLeft()) ||
                                        event.getY() > (button2Layout.getScaledRight() + button2Layout.getScaledLeft())) {
                                    return true;
                                }
                                // x must lie between button2's getScaledTop and that value plus
                                // its getScaledBottom, without exceeding adLayout's
                                // getScaledBottom. For example, with a top of 40 and a bottom of
                                // 200, x must lie in 40..240.
                                if (event.getX() < button2Layout.getScaledTop() || event.getX() > adLayout.getScaledBottom()) {
                                    return true;
                                }
                                if (event.getX() > (button2Layout.getScaledTop() + button2Layout.getScaledBottom())) {
                                    return true;
                                }
                            }
                            // The click is reported against adView rather than v, with slide type
                            // 0 and the ad's type as the interaction type.
                            if (clickListener != null) {
                                if (tapInArea != 0) {
                                    AdClickInfo clickInfo2 = new AdClickInfo()
                                            .setRawX((int) event.getRawX())
                                            .setRawY((int) event.getRawY())
                                            .setX((int) event.getX())
                                            .setY((int) event.getY())
                                            .setClicked(true)
                                            .setInteractionType(ad.getType())
                                            .setSource(source)
                                            .withClickSource(AdType.DEFAULT)
                                            .setAd(ad)
                                            .setSlideType(0)
                                            .withView(v);
                                    clickListener.onClick(adView, clickInfo2);
                                }
                            }
                            return true;
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        float rawX = event.getRawX();
                        float rawY = event.getRawY();
                        if (bidManager != null) {
                            bidManager.addPoint(new Pair<Float, Float>(rawX, rawY));
                        }
                        return true;
                    }
                    // Any other action, including a down event that passed the area check, is
                    // consumed so the view keeps receiving the gesture.
                    return true;
                }
            });
            // ShakeAction receives the enabled value from construction time; later changes reach
            // it through setEnabled calling setDisabled.
            if (ad.isDirect()) {
                shakeManager = new ShakeManager(this.context);
                shakeManager.setType(ad.getType());
                if (adStrategyConfig != null) {
                    shakeManager.setStrategyConfig(adStrategyConfig);
                }
                shakeManager.setSource(source);
                clickHandler  = new ShakeAction(this.context, ad, shakeManager, lottieView, actionListener, null, enabled);
                shakeManager.setShakeAction(clickHandler);
                lottieView.setShakeManager(shakeManager);
            }
            // The width comes from adLayout's getScaledBottom and the height from its
            // getScaledLeft; the bottom margin always comes from getScaledRight.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (adLayout.getScaledBottom()), (int) (adLayout.getScaledLeft()));
            // Display mode 1 centers the view horizontally; any other mode pins it bottom-left
            // with a left margin taken from getScaledTop.
            if (ad.getDisplayMode() == 1) {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.leftMargin = (int) (adLayout.getScaledTop());
            }
            layoutParams.bottomMargin = (int) (adLayout.getScaledRight());
            lottieView.setLayoutParams(layoutParams);
        } catch (Exception e) {
        }
    }

    // Checks whether the touch lies inside the circular click area of the button
    private boolean isTouchInArea(BaseAd ad, AdLayout button2Layout, AdLayout adLayout, float x, float y) {
        // The circle values come from button2: half of getScaledBottom, getScaledRight plus half
        // of getScaledLeft, and getScaledTop plus that half. The touch y is turned into an offset
        // from adLayout's getScaledLeft; for example, with a value of 300, scale 1 and y 250, the
        // value passed is 50. Returns false when the area is not circular or button2 is null.
        if (ad.isCircleClickArea() && button2Layout != null) {
            float centerX = button2Layout.getScaledBottom() / 2f;
            float centerY = button2Layout.getScaledRight() + (button2Layout.getScaledLeft() / 2f);
            float mainX = button2Layout.getScaledTop() + centerX;
            float mainY = adLayout.getScaledLeft();
            return SystemInfoUtil.isInCircle(x, mainY * scale - y, mainX * scale, centerY * scale, centerX * scale);
        }
        return false;
    }

    /**
     * Only style type 2 builds a button, and splash-one ads return null. The button replaces any
     * animation view in adView and forwards clicks to clickListener.
     */
    public View createButtonView(AdData adData) {
        if (adData.getStyleType() == 2) {
            if (adData.isSplashOne()) {
                return null;
            }
            boolean isUseDeepLink = false;

            // The installed-app check runs only for actions other than download and action eight;
            // missing app info checks an empty package name.
            if (!adData.isDownloadAction() && !adData.isActionEight()) {
                AdItem notice = adData.getAppInfo();
                isUseDeepLink = ApkHelper.isInstalled(this.context, notice == null ? "" : notice.getPackageName());
            }
            ButtonStyle buttonStyle = createButtonStyle(adData, isUseDeepLink);
            com.vivo.mobilead.unified.base.clickable.ClickableAdTextView button = new com.vivo.mobilead.unified.base.clickable.ClickableAdTextView(this.context);
            this.adView = button;
            button.setTextColor(ColorUtils2.parseColor(buttonStyle.getTextColor()));
            button.setGravity(Gravity.CENTER);
            button.setMaxLines(1);
            // TextView filters also apply to setText, so the final text, suffix included, is
            // capped at 14 characters.
            button.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(14)
            });
            // A configured size of 0 or less falls back to 18 dp.
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonStyle.getTextSize() > 0 ? buttonStyle.getTextSize() : 18);
            Drawable background = RoundedBackgrounds.create(context, 23.3f, SecretDecoder.decryptBase64(new byte[]{}, 54));
            button.setBackground(background);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            int paddingLeft = DensityUtils.dip2px(context, buttonStyle.getPaddingHorizontal());
            int paddingTop = DensityUtils.dip2px(context, buttonStyle.getPaddingVertical());
            button.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
            layoutParams.bottomMargin = DensityUtils.dip2px(context, 33.3f);
            button.setLayoutParams(layoutParams);
            String buttonText = "";
            // The remote config's extra parameter is used as the label only for apps that are not
            // installed and whose action is not download, eight or nine. An empty value falls back
            // to the style's text.
            if (!isUseDeepLink && !adData.isDownloadAction() && !adData.isActionEight() && !adData.isActionNine()) {
                RemoteAdConfig config = adData.getConfig();
                if (AdDataUtils.isValid(config) && config != null) {
                    buttonText = config.getExtraParam();
                }
            }

            if (TextUtils.isEmpty(buttonText)) {
                buttonText = buttonStyle.getText();
            }
            // Labels longer than 12 characters are cut; for example, a 15-character label keeps
            // its first 12.
            if (!TextUtils.isEmpty(buttonText)) {
                int maxLength = 12;
                if (buttonText.length() > maxLength) {
                    buttonText = buttonText.substring(0, maxLength);
                }
            }
            // The suffix is appended even to an empty label, and the 14-character filter applies
            // to the combined text.
            buttonText = buttonText + StringDecoder.decode(new byte[]{}, 110);
            button.setText(buttonText);

            // The icon is drawn at 6 by 10 dp on the right; if the drawable cannot be loaded, the
            // button has no icon.
            Drawable rightDrawable  = ResourceHelper.loadDrawable(this.context, SecretDecoder.decryptBase64(new byte[]{}, 137));
            if (rightDrawable != null) {
                rightDrawable.setBounds(0, 0, DensityUtils.dip2px(context, 6f), DensityUtils.dip2px(context, 10f));
                button.setCompoundDrawables(null, null, rightDrawable, null);
            }
            button.setOnADWidgetClickListener(clickListener);
            return this.adView;
        }
        return null;
    }

    /**
     * Starts from defaults: text size 18, vertical padding 16, horizontal padding 24 and a decoded
     * color. When the config has an entry for style 2, one key is chosen by action category:
     * download or eight, nine, eleven, or the remaining case. applyDefaultText runs only when the
     * map or its entry for 2 is missing.
     */
    private ButtonStyle createButtonStyle(AdData adData, boolean isDeepLink) {
        HashMap<Integer, HashMap<String, ButtonStyle>> map = com.vivo.mobilead.util.ConfigManager.getInstance().getConfig().buttonStyles;
        ButtonStyle resultStyle = new ButtonStyle();
        resultStyle.setTextColor(SecretDecoder.decryptBase64(new byte[]{}, 5));
        resultStyle.setTextSize(18);
        resultStyle.setPaddingVertical(16);
        resultStyle.setPaddingHorizontal(24);
        if (map != null) {

            HashMap<String, ButtonStyle> buttonMap = map.get(2);
            if (buttonMap != null) {
                // Download and action-eight buttons copy the size, padding and color directly and
                // always use the normal text, ignoring isDeepLink; without normal text they use
                // the fallback label.
                if (adData.isDownloadAction() || adData.isActionEight()) {
                    String key = SecretDecoder.decryptBase64(new byte[]{}, 4);
                    ButtonStyle style = buttonMap.get(key);
                    if (style != null) {
                        resultStyle.setPaddingHorizontal(style.getPaddingHorizontal());
                        resultStyle.setPaddingVertical(style.getPaddingVertical());
                        resultStyle.setTextSize(style.getTextSize());
                        resultStyle.setTextColor(style.getTextColor());
                        if (!TextUtils.isEmpty(style.getNormalText())) {
                            resultStyle.setText(style.getNormalText());
                            return resultStyle;
                        }
                    }
                    resultStyle.setText(SecretDecoder.decryptBase64(new byte[]{}, 101));
                    return resultStyle;
                } else if (adData.isActionNine()) {
                    String key = StringDecoder.decode(new byte[]{}, 134);
                    ButtonStyle style = buttonMap.get(key);
                    if (style != null) {
                        // Missing installed and normal texts are written into the style object
                        // held by ConfigManager's map, so the filled-in defaults persist for later
                        // calls.
                        if (TextUtils.isEmpty(style.getInstalledText())) {
                            style.setInstalledText(StringDecoder.decode(new byte[]{}, 240));
                        }
                        if (!TextUtils.isEmpty(style.getNormalText())) {
                            copyButtonStyle(resultStyle, style, isDeepLink);
                            return resultStyle;
                        }
                        style.setNormalText(SecretDecoder.decryptBase64(new byte[]{}, 179));
                        copyButtonStyle(resultStyle, style, isDeepLink);
                        return resultStyle;
                    }
                    // A missing style for the key keeps the default size, padding and color and
                    // gets the fallback label.
                    resultStyle.setText(SecretDecoder.decryptBase64(new byte[]{}, 101));
                    return resultStyle;
                } else if (adData.isActionEleven()) {
                    String key = StringDecoder.decode(new byte[]{}, 168);
                    ButtonStyle style2 = buttonMap.get(key);
                    if (style2 != null) {
                        if (TextUtils.isEmpty(style2.getInstalledText())) {
                            style2.setInstalledText(StringDecoder.decode(new byte[]{}, 36));
                        }
                        if (!TextUtils.isEmpty(style2.getNormalText())) {
                            copyButtonStyle(resultStyle, style2, isDeepLink);
                            return resultStyle;
                        }
                        style2.setNormalText(SecretDecoder.decryptBase64(new byte[]{}, 179));
                        copyButtonStyle(resultStyle, style2, isDeepLink);
                        return resultStyle;
                    }
                    resultStyle.setText(SecretDecoder.decryptBase64(new byte[]{}, 101));
                    return resultStyle;
                } else {
                    String key = StringDecoder.decode(new byte[]{}, 92);
                    ButtonStyle style2 = buttonMap.get(key);
                    if (style2 != null) {
                        if (TextUtils.isEmpty(style2.getInstalledText())) {
                            style2.setInstalledText(SecretDecoder.decryptBase64(new byte[]{}, 161));
                        }
                        if (!TextUtils.isEmpty(style2.getNormalText())) {
                            copyButtonStyle(resultStyle, style2, isDeepLink);
                            return resultStyle;
                        }
                        style2.setNormalText(SecretDecoder.decryptBase64(new byte[]{}, 179));
                        copyButtonStyle(resultStyle, style2, isDeepLink);
                        return resultStyle;
                    }
                    resultStyle.setText(SecretDecoder.decryptBase64(new byte[]{}, 101));
                    return resultStyle;
                }
            }
        }
        applyDefaultText(adData, resultStyle);
        return resultStyle;
    }

    /**
     * Copies every field, then picks the label: the installed text when the app is installed
     * (isDeepLink), otherwise the normal text.
     */
    private void copyButtonStyle(ButtonStyle target, ButtonStyle source, boolean isDeepLink) {
        target.setPaddingHorizontal(source.getPaddingHorizontal());
        target.setPaddingVertical(source.getPaddingVertical());
        target.setTextSize(source.getTextSize());
        target.setTextColor(source.getTextColor());
        target.setNormalText(source.getNormalText());
        target.setInstalledText(source.getInstalledText());
        if (isDeepLink) {
            target.setText(source.getInstalledText());
        } else {
            target.setText(source.getNormalText());
        }
    }

    /**
     * Sets target's text by decoding with the same arguments as the lookup key used in the last
     * branch of createButtonStyle.
     */
    private void applyDefaultText(AdData adData, ButtonStyle target) {

        if (!adData.isDownloadAction()) {
            if (!adData.isActionEight()) {
                String pkg = "";
                AdItem adNotice = adData.getAppInfo();
                if (adNotice != null) {
                    pkg = adNotice.getPackageName();
                }
                ApkHelper.isInstalled(this.context, pkg);
                if (!adData.isActionNine()) {
                    adData.isActionEleven();
                }
            }
        }


        target.setText(StringDecoder.decode(new byte[]{}, 92));
    }

    /**
     * Like the other shake getters, this returns 0 when no ShakeManager exists, which happens for
     * non-direct ads and for button views.
     */
    public double getShakeStrength() {
        if (shakeManager != null) {
            return shakeManager.getShakeStrength();
        }
        return 0;
    }

    public double getShakeX() {
        if (shakeManager != null) {
            return shakeManager.getShakeX();
        }
        return 0;
    }

    public double getShakeY() {
        if (shakeManager != null) {
            return shakeManager.getShakeY();
        }
        return 0;
    }

    public double getShakeZ() {
        if (shakeManager != null) {
            return shakeManager.getShakeZ();
        }
        return 0;
    }

    public double getShakeMin() {
        if (shakeManager != null) {
            return shakeManager.getShakeMin();
        }
        return 0;
    }

    public double getShakeMax() {
        if (shakeManager != null) {
            return shakeManager.getShakeMax();
        }
        return 0;
    }

    public double getShakeRate() {
        if (shakeManager != null) {
            return shakeManager.getShakeRate();
        }
        return 0;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }



    /**
     * Setting null does not block slides, but native slides are then consumed without any report.
     */
    public void setBidManager(GestureTracker bidManager) {
        this.bidManager = bidManager;
    }

    /**
     * Returns the tracker's slide distance for the stored ad, or 0 when the tracker, the ad or the
     * context is missing.
     */
    public double getBidPrice() {
        if (bidManager != null && adData != null && context != null) {
            return bidManager.getSlideDistance(adData);
        }
        return 0;
    }

    /**
     * Also true when no view has been built, because null is not an instance of AnimationView.
     */
    public boolean isStaticView() {
        return !(this.adView instanceof AnimationView);
    }

    /**
     * true turns interaction off. Shaking is disabled through the inverted setShakeEnabled, and
     * the tracker, the animation view and the shake action are each marked disabled.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (shakeManager != null) {
            shakeManager.setShakeEnabled(!enabled);
        }
        if (bidManager != null) {
            bidManager.setDisabled(enabled);
        }
        if (adView instanceof AnimationView) {
            ((AnimationView) adView).setDisabled(enabled);
        }
        if (clickHandler != null) {
            clickHandler.setDisabled(enabled);
        }
    }

    /**
     * Does nothing for button views or when no view exists; stopAnimation and resumeAnimation2
     * follow the same rule.
     */
    public void pauseAnimation2() {
        View view = getView();
        if (view instanceof AnimationView) {
            ((AnimationView) view).pauseAnimation();
        }
    }

    public void stopAnimation() {
        View view = getView();
        if (view instanceof AnimationView) {
            ((AnimationView) view).stopAnimation();
        }
    }

    public void resumeAnimation2() {
        View view = getView();
        if (view instanceof AnimationView) {
            ((AnimationView) view).resumeAnimation();
        }
    }

    /**
     * The touch listener reads this on every event; the value 2 with adType 5 declines types 4 and
     * 7.
     */
    public void setState(int state) {
        this.state = state;
    }
}
