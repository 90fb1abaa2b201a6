/*
 * Builds a native ad view that sizes and places itself on screen from ad parameters. initView
 * creates the root frame, image container and info bar and applies an opacity parameter.
 * checkAvailable then sizes the box, sets its margins and attaches the container, info bar and
 * close icon. addAdInfo fills the bar with logo and source labels. Loaded bitmaps or ready ad
 * views go full size into the image container, and taps on text labels become privacy, permission
 * or introduce actions on the ad. initView must run first, since the other methods use the views
 * it creates.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import app.resources.DrawableIds;
import app.resources.ViewIds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import widget.TextLayoutUtils;

import app.util3.DeviceUtils;
import app.util3.LogUtils;
import app.util3.Size2;

import app.events.SdkCore;

import com.device.info.DeviceInfoUtil;
import com.sdk.ads.nativead.view.NativeAdView;
import com.adsdk.core.nativead.NativeAd;
import com.adsdk.core.nativead.NativeViewBinder;
import com.adsdk.core.nativead.AdActionType;
import com.widget.AdContainer;

public class SplashAdView2 extends NativeAdView {

    private static final String TAG = null;

    /**
     * Outer frame; it holds the image container, info bar and close icon once checkAvailable has
     * run.
     */
    private FrameLayout rootLayout;
    /**
     * Receives the ad image or ad view; it stays null until initView runs.
     */
    private AdContainer imageContainer;
    private LinearLayout infoBar;

    /**
     * Set by initView to whether the opacity is at least 50 percent; it stays true when the
     * parameter is empty or cannot be parsed.
     */
    private boolean visible = true;

    public SplashAdView2(@NonNull Context context, @NonNull NativeAd adData) {
        super(context, adData);
    }

    /**
     * Puts the bitmap in a FIT_CENTER ImageView that fills the image container, so the whole image
     * shows with its aspect ratio kept. imageContainer is null before initView, so an earlier call
     * throws.
     */
    @Override
    public void onImageLoaded(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);

        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageContainer.addView(imageView, params);
    }

    /**
     * Adds a ready-made ad view that fills the image container; like onImageLoaded, it needs
     * initView to have run.
     */
    @Override
    public void onViewReady(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageContainer.addView(view, params);
    }

    @Override
    public String getAdType() {
        return StringDecoder.decode(new byte[]{}, 114);
    }

    /**
     * Creates the three container views with fixed ids but attaches only rootLayout here; the
     * image container and info bar are attached in checkAvailable.
     */
    @Override
    public void initView() {
        rootLayout = new FrameLayout(getContext());

        imageContainer = new AdContainer(getContext());

        infoBar = new LinearLayout(getContext());
        infoBar.setOrientation(LinearLayout.HORIZONTAL);

        rootLayout.setId(ViewIds.rootLayout);

        imageContainer.setId(ViewIds.imageContainer);

        infoBar.setId(ViewIds.infoBar);

        addView(rootLayout);
        childViews.add(rootLayout);

        int textViewId = ViewIds.imageContainer;
        int iconId = ViewIds.infoBar;

        config = new NativeViewBinder(rootLayout)
                .setTextViewId(textViewId)
                .setIconViewId(iconId);

        // The opacity parameter is a percentage. An empty value returns early, and a non-numeric
        // one is caught and printed; in both cases alpha is left unchanged.
        try {
            String opacityString = adParam.getParam(SecretDecoder.decode(new byte[]{}, 28));
            LogUtils.e(SecretDecoder.decode(new byte[]{}, 140), SecretDecoder.decode(new byte[]{}, 74) + opacityString);
            if (TextUtils.isEmpty(opacityString)) {
                return;
            }
            // For example, "80" gives alpha 0.8 with visible true, and "30" gives 0.3 with visible
            // false.
            float opacity = Float.parseFloat(opacityString) / 100;
            // Zero is treated as fully opaque instead of being applied as alpha 0, which would
            // make the view invisible.
            if (opacity == 0.0f) {
                opacity = 1.0f;
            }
            visible = opacity >= 0.5f;
            setAlpha(opacity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true whenever it completes. Integer.parseInt throws NumberFormatException for a
     * missing or non-numeric parameter, and that exception escapes before any view is attached.
     */
    @Override
    public boolean checkAvailable() {
        // position in percent of the screen and size in dp; converted to pixels below
        int x = Integer.parseInt(adParam.getParam(SecretDecoder.decode(new byte[]{}, 253)));
        int y = Integer.parseInt(adParam.getParam(SecretDecoder.decode(new byte[]{}, 47)));

        int width = Integer.parseInt(adParam.getParam(SecretDecoder.decode(new byte[]{}, 47)));
        int height = Integer.parseInt(adParam.getParam(SecretDecoder.decode(new byte[]{}, 204)));

        // The 2 dp padding goes on every side of the content, and the 15 dp size is used for the
        // square close icon.
        int imagePadding = TextLayoutUtils.dpToPx(getContext(), 2f);
        int infoBarHeight = TextLayoutUtils.dpToPx(getContext(), 15f);
        LogUtils.e(SecretDecoder.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 4) + x + StringDecoder.decode(new byte[]{}, 21) + y + StringDecoder.decode(new byte[]{}, 179) + width + SecretDecoder.decode(new byte[]{}, 135) + height);
        // Conversion and clamping happen only when adParam is set and its user token matches
        // neither of two fixed values; otherwise the parsed numbers are used unchanged as pixel
        // sizes and margins.
        if (adParam != null && !TextUtils.equals(adParam.getUserToken(), StringDecoder.decode(new byte[]{}, 111)) && !TextUtils.equals(adParam.getUserToken(), StringDecoder.decode(new byte[]{}, 158))) {
            // The width becomes the converted width minus padding on both sides, and the parsed
            // height is replaced by a 6:5 height-to-width shape. At density 2 with width 100:
            // widthPx 200, padding 4, width 192, height int(230.4) - 8 = 222.
            int widthPx = TextLayoutUtils.dpToPx(getContext(), width);
            width = widthPx - imagePadding * 2;
            float imageWidth = width;
            height = (int) (6f * imageWidth / 5f) - imagePadding * 2;

            Size2 screenSize = DeviceUtils.getResourceScreenSize(SdkCore.getInstance().getContext());
            int maxWidth = screenSize.getWidth();
            int maxHeight = screenSize.getHeight();
            LogUtils.e(StringDecoder.decode(new byte[]{}, 206), SecretDecoder.decode(new byte[]{}, 101) + maxWidth + SecretDecoder.decode(new byte[]{}, 161) + maxHeight);
            // The percentages mark the box's centre, so half the size is subtracted. On a
            // 1080x1920 screen with x = y = 50: x = 540 - 96 = 444 and y = 960 - 111 = 849.
            x = (int) (maxWidth / 100f * x - imageWidth / 2f);
            y = (int) (maxHeight / 100f * y - height / 2f);

            // The left edge is clamped to between 0 and the screen width minus the box width, and
            // the top edge likewise. For example, x = 100 gives 984, which is clamped to 1080 -
            // 192 = 888.
            if (x < 0) {
                x = 0;
            } else if (x > maxWidth - width) {
                x = maxWidth - width;
            }

            if (y < 0) {
                y = 0;
            } else if (y > maxHeight - height) {
                y = maxHeight - height;
            }
        }

        LogUtils.e(SecretDecoder.decode(new byte[]{}, 216), SecretDecoder.decode(new byte[]{}, 35) + x + StringDecoder.decode(new byte[]{}, 195) + y + StringDecoder.decode(new byte[]{}, 92) + width + StringDecoder.decode(new byte[]{}, 12) + height);
        FrameLayout.LayoutParams  params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        params.setMargins(imagePadding, imagePadding, imagePadding, imagePadding);
        rootLayout.addView(imageContainer);

        // The info bar wraps its content at the bottom of rootLayout, and addAdInfo fills it once
        // it is attached.
        FrameLayout.LayoutParams infoParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        infoParams.gravity = Gravity.BOTTOM;
        rootLayout.addView(infoBar, infoParams);
        addAdInfo(infoBar);

        // A 15 dp square close icon sits in the top-right corner, and its tap goes to a
        // ParentClickListener bound to this view.
        ImageView img = new ImageView(getContext());
        img.setImageResource(DrawableIds.closeIcon);
        FrameLayout.LayoutParams imgParam = new FrameLayout.LayoutParams(infoBarHeight, infoBarHeight);
        imgParam.gravity = Gravity.TOP | Gravity.RIGHT;
        imgParam.setMargins(imagePadding, imagePadding, imagePadding, imagePadding);
        rootLayout.addView(img, imgParam);

        img.setOnClickListener(new ParentClickListener(SplashAdView2.this));

        // The outer size adds the padding back on both sides, so in the converted case the width
        // equals widthPx (192 + 8 = 200) and the height is 230. The margins x and y place the
        // top-left corner.
        FrameLayout.LayoutParams selfParams = new FrameLayout.LayoutParams(width + 2 * imagePadding, height + 2 * imagePadding);
        selfParams.topMargin = y;
        selfParams.leftMargin = x;
        setLayoutParams(selfParams);

        setBackgroundColor(Color.WHITE);

        return true;
    }

    /**
     * Adds a vertical column of ad labels to bar. It adds nothing when adParam's device id
     * contains a fixed text or adData is null. showLogo is true when the ad name is empty, and it
     * picks which branch builds the column.
     */
    public void addAdInfo(LinearLayout bar) {
        try {
            if (adParam != null && adParam.getDeviceId().toLowerCase().contains(StringDecoder.decode(new byte[]{}, 209))) {
                return;
            }
            if (adData == null) {
                return;
            }
            boolean showLogo = TextUtils.isEmpty(adData.getAdName());
            String adSource = adData.getAdSource();

            boolean showSource = !TextUtils.isEmpty(adSource);
            LogUtils.e(StringDecoder.decode(new byte[]{}, 109), SecretDecoder.decode(new byte[]{}, 190) + showLogo);
            String iccid = DeviceInfoUtil.getCachedSubscriberIdInfo();
            LogUtils.e(StringDecoder.decode(new byte[]{}, 12), SecretDecoder.decode(new byte[]{}, 230) + iccid);

            // With a non-empty ad name, the column holds one tappable label per logos entry,
            // followed by a label showing the ad name.
            if (!showLogo) {
                LinearLayout layout = new LinearLayout(getContext());
                layout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                String[] logos = new String[]{};
                if (!TextUtils.isEmpty(iccid) && iccid.contains(StringDecoder.decode(new byte[]{}, 0))) {
                    logos = new String[]{};
                }

                for (int i = 0; i < logos.length; i++) {
                    TextView logoView = new TextView(getContext());
                    logoView.setBackgroundColor(Color.parseColor(SecretDecoder.decode(new byte[]{}, 80)));

                    logoView.setText(logos[i]);

                    logoView.setPadding(TextLayoutUtils.dpToPx(getContext(), 5), 0, TextLayoutUtils.dpToPx(getContext(), 5), 0);

                    logoView.setGravity(Gravity.CENTER);
                    logoView.setTextColor(Color.WHITE);
                    logoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, iccid.contains(StringDecoder.decode(new byte[]{}, 255)) ? 8 : 10);
                    logoView.setSingleLine(true);

                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    // Labels after the first get a 3 dp gap above them, except one whose text
                    // equals a fixed value.
                    if (i > 0 && !logos[i].equals(SecretDecoder.decode(new byte[]{}, 252))) {
                        p.topMargin = TextLayoutUtils.dpToPx(getContext(), 3);
                    }

                    layout.addView(logoView, p);

                    logoView.setOnClickListener(v -> onTextClick(v));
                }
                // This label carries the adSource id but shows the ad name, not adSource.
                TextView sourceView = new TextView(getContext());
                sourceView.setId(ViewIds.adSource);
                sourceView.setBackgroundColor(Color.parseColor(SecretDecoder.decode(new byte[]{}, 216)));

                sourceView.setText(adData.getAdName());

                sourceView.setPadding(TextLayoutUtils.dpToPx(getContext(), 5), 0, TextLayoutUtils.dpToPx(getContext(), 5), 0);

                sourceView.setGravity(Gravity.CENTER);
                sourceView.setTextColor(Color.WHITE);
                sourceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                sourceView.setSingleLine(true);

                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                p.topMargin = TextLayoutUtils.dpToPx(getContext(), 3);
                layout.addView(sourceView, p);

                bar.addView(layout, params);
            } else {
                // Without an ad name, the column holds a logo, either the ad's logo bitmap or a
                // text badge, and then the source label when adSource is non-empty.
                LinearLayout layout = new LinearLayout(getContext());
                layout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int iconHeight = TextLayoutUtils.dpToPx(getContext(), 15);
                if (adData.getAdLogo() != null) {
                    ImageView logoImg = new ImageView(getContext());
                    // The logo keeps its aspect ratio at a 15 dp height: a 60x20 bitmap at density
                    // 2 gives 3 * 30 = 90 px wide.
                    int width = (int) (((float) adData.getAdLogo().getWidth() / (float) adData.getAdLogo().getHeight()) * iconHeight);
                    logoImg.setImageBitmap(adData.getAdLogo());
                    logoImg.setLayoutParams(new LinearLayout.LayoutParams(width, iconHeight));
                    logoImg.setId(ViewIds.adLogo);
                    layout.addView(logoImg);
                } else {
                    // The badge text is one of two fixed strings, chosen by whether the subscriber
                    // id contains a fixed value; a null subscriber id throws here and ends the
                    // method through the catch.
                    String logo = SecretDecoder.decode(new byte[]{}, 153);
                    if (!iccid.contains(SecretDecoder.decode(new byte[]{}, 51))) {
                        logo = StringDecoder.decode(new byte[]{}, 241);
                    }
                    TextView logoView = new TextView(getContext());
                    logoView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 158)));
                    logoView.setText(logo);
                    logoView.setPadding(TextLayoutUtils.dpToPx(getContext(), 5), 0, TextLayoutUtils.dpToPx(getContext(), 5), 0);
                    logoView.setGravity(Gravity.CENTER);
                    logoView.setTextColor(Color.WHITE);
                    logoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    logoView.setSingleLine(true);
                    logoView.setLayoutParams(new LinearLayout.LayoutParams(TextLayoutUtils.dpToPx(getContext(), 30), iconHeight));
                    logoView.setId(ViewIds.adLogo);
                    layout.addView(logoView);
                }
                if (showSource) {
                    TextView sourceView = new TextView(getContext());
                    sourceView.setId(ViewIds.adSource);
                    sourceView.setBackgroundColor(Color.parseColor(SecretDecoder.decode(new byte[]{}, 140)));

                    sourceView.setText(adSource);

                    sourceView.setPadding(TextLayoutUtils.dpToPx(getContext(), 5), 0, TextLayoutUtils.dpToPx(getContext(), 5), 0);

                    sourceView.setGravity(Gravity.CENTER);
                    sourceView.setTextColor(Color.WHITE);
                    sourceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    sourceView.setSingleLine(true);

                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    p.topMargin = TextLayoutUtils.dpToPx(getContext(), 3);
                    layout.addView(sourceView, p);
                }
                bar.addView(layout, params);
            }

        } catch (Throwable e) {
            // bar.addView is the last step of each branch, so any failure leaves the bar without
            // this call's labels; the error is printed and logged rather than rethrown.
            e.printStackTrace();
            LogUtils.e(SecretDecoder.decode(new byte[]{}, 12), SecretDecoder.decode(new byte[]{}, 15) + e);
        }
    }

    /**
     * Dispatches a tapped label by its exact text: three pairs of fixed strings map to the
     * privacy, permission and introduce actions, and any other text does nothing. The cast holds
     * because only TextViews get this listener.
     */
    private void onTextClick(View view) {
        String str = ((TextView) view).getText().toString();

        if (StringDecoder.decode(new byte[]{}, 193).equals(str) || SecretDecoder.decode(new byte[]{}, 240).equals(str)) {
            onPrivacyClick(view);
        } else if (StringDecoder.decode(new byte[]{}, 255).equals(str) || StringDecoder.decode(new byte[]{}, 242).equals(str)) {
            onPermissionClick(view);
        } else if (SecretDecoder.decode(new byte[]{}, 27).equals(str) || SecretDecoder.decode(new byte[]{}, 169).equals(str)) {
            onIntroduceClick(view);
        }
    }

    /**
     * Reports the tapped view to the native ad as a privacy action.
     */
    private void onPrivacyClick(View view) {
        adData.onViewClick(AdActionType.PRIVACY, view);
    }

    private void onIntroduceClick(View view) {
        adData.onViewClick(AdActionType.INTRODUCE, view);
    }

    private void onPermissionClick(View view) {
        adData.onViewClick(AdActionType.PERMISSION, view);
    }
}
