/*
 * Builds a card-style ad view and wraps it in an animated host. bindAd first calls the base bind.
 * buildContentLayout then assembles a vertical column: media area, overlay, close button, title,
 * an optional icon-and-name row, an install button and an optional ad tag. That column goes to a
 * ScrollHintView when templateType is 52 and to a WobbleLoadingView otherwise. onImageLoaded later
 * fills the cover image and layers a blurred copy behind it, so it relies on the adContainer and
 * coverImage that bindAd built. The host's animation-end callback and setAnimationEnable both set
 * animationPaused, which gates dismissIfPaused.
 */
package com.vivo.mobilead.unified.base.ui.template.widget;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.util.ImageLoader2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.view.AdTipView;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.AdParams;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.widget.InstallTextHolder;
import com.vivo.mobilead.unified.base.clickable.NativeClickAdView;
import com.vivo.mobilead.unified.base.ui.template.BaseMaterialView;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.AdMaterialUtils;
import com.vivo.mobilead.util.AdTagHelper;
import com.vivo.mobilead.util.AdTextHelper;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceHelper;

public class MaterialCardView extends BaseMaterialView {

    /**
     * Picks the animation host in bindAd: 52 selects ScrollHintView and any other value selects
     * WobbleLoadingView. Only the (Context, int) constructor sets it, so the other constructors
     * leave 0 and get the wobble host.
     */
    private int templateType;

    /**
     * Created in bindAd and null until then, which is why setAnimationEnable checks it.
     */
    private AnimationHostView animationHost;
    /**
     * Set only for material types other than 4. For video cards it stays null, so onImageLoaded
     * skips the direct cover update.
     */
    private ImageView coverImage;

    /**
     * Becomes true when the host's animation ends or animation is disabled. While it is false,
     * dismissIfPaused does nothing.
     */
    private boolean animationPaused;

    public MaterialCardView(@NonNull Context context, int type) {
        // The delegated constructors run first, so templateType is assigned afterwards. That is
        // enough, because only bindAd reads it.
        this(context, null);
        this.templateType = type;
    }

    public MaterialCardView(@NonNull Context context,@Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialCardView(@NonNull Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private RelativeLayout buildCloseButton() {
        // Every size in this card is a dp value multiplied by density and then converted to
        // pixels. The icon is 8 dp times density square, centred in the 24 dp box that
        // buildContentLayout gives the button.
        final int iconSize = DensityUtils.dip2px(getContext(), density * 8.0f);
        // Also stores the button in the closeButton field, so each call replaces the earlier
        // reference.
        closeButton = new RelativeLayout(getContext());
        closeButton.setContentDescription(SecretDecoder.decryptBase64(new byte[]{}, 241));
        ImageView icon = new ImageView(getContext());
        icon.setImageDrawable(ResourceHelper.loadDrawable(getContext(), StringDecoder.decode(new byte[]{}, 22)));
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        closeButton.addView(icon, iconParams);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // closeClickListener is read when the tap happens, not when the button is built,
                // so it has to be set before the user taps.
                closeClickListener.onClick(v);
            }
        });
        float radius = DensityUtils.dip2px(getContext(), density * 12);
        // GradientDrawable takes two radii per corner, so eight equal values round all four
        // corners alike.
        float[] radiusBox = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 216)));
        drawable.setCornerRadii(radiusBox);
        closeButton.setBackground(drawable);
        return closeButton;
    }

    private LinearLayout buildAdTagRow() {
        final int iconSize = DensityUtils.dip2px(getContext(), 24f * density);
        LinearLayout actionRow = new LinearLayout(getContext());
        NativeClickAdView actionWiew = new NativeClickAdView(getContext(), DensityUtils.dip2px(getContext(), 4.0f * density));
        // Taps on the icon go to the same clickListener as the rest of the card.
        actionWiew.setOnADWidgetClickListener(clickListener);
        actionRow.addView(actionWiew, iconSize, iconSize);
        bindIcon(actionWiew, AdDataUtils.getIconUrl(adData));
        TextView titleText = new TextView(getContext());
        titleText.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 124)));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f * density);
        titleText.setMaxLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setIncludeFontPadding(false);
        titleText.setText(adData.getTitle());

        // The app name replaces the title set just above, so the row shows the app name. A null
        // getAppInfo() would throw here.
        titleText.setText(adData.getAppInfo().getName());

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = DensityUtils.dip2px(getContext(), density * 8f);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        actionRow.addView(titleText, textParams);
        return actionRow;
    }

    private LinearLayout buildContentLayout() {
        final int space = DensityUtils.dip2px(getContext(), 12f * density);
        LinearLayout content = new LinearLayout(getContext());
        FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(getMaterialContainerWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        content.setLayoutParams(contentLp);
        content.setOrientation(LinearLayout.VERTICAL);
        int materialType = AdMaterialUtils.getMaterialType(adData);
        // clickCount goes back to 0 every time the layout is rebuilt.
        clickCount = 0;
        // Type 4 gets a media view that is bound to the ad and made the click area. Every other
        // type gets a plain container holding coverImage, whose bitmap arrives later in
        // onImageLoaded.
        if (materialType == 4) {
            adContainer = createAdContainer();
            mediaView = createMediaView();

            Boolean audioFocus = null;
            if (adParams != null) {
                audioFocus = adParams.getAudioFocus();
            }
            mediaView.bindAd(adData);
            adContainer.addView(mediaView, new LinearLayout.LayoutParams(mediaView.getLayoutParams()));
            adContainer.setOnADWidgetClickListener(clickListener);

            bindClickArea(mediaView, adData);
        } else {
            adContainer = createPlainContainer();
            coverImage = createImageView();
            adContainer.addView(coverImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adContainer.setOnADWidgetClickListener(clickListener);

            bindClickArea(adContainer, adData);
        }
        // The media area has a fixed size, for example 268 by 214.33 dp when density is 1.
        content.addView(adContainer, new LinearLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));

        bindAdInfo(adData);

        // The cover overlay sits at the top left and the close button at the top right, both inset
        // by the 12 dp spacing and layered over the media.
        RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        overlayParams.topMargin = space;
        overlayParams.leftMargin = space;

        adContainer.addView(createCoverOverlay(adData, adParams), overlayParams);
        int iconSize = DensityUtils.dip2px(getContext(), 24f * density);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.setMargins(0, space, space, 0);
        adContainer.addView(buildCloseButton(), closeParams);

        // The title has 12 dp margins on the top and both sides and none below.
        TextView titleView = createTextView(2, adData);
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLp.setMargins(space, space, space, 0);
        content.addView(titleView, textLp);

        if (AdValidator.isValid(adData)) {
            LinearLayout tagLayout = buildAdTagRow();
            // The row is 24 dp tall, matching the icon inside it.
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), density * 24f));
            rowParams.topMargin = space;
            rowParams.leftMargin = space;
            rowParams.rightMargin = space;
            content.addView(tagLayout, rowParams);
        }

        ctaButton = new InstallTextHolder(getContext());
        ctaButton.initStyle();
        ctaButton.setText(adData);
        ctaButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, density * 16f);
        ctaButton.setOnADWidgetClickListener(clickListener);

        // The install button is fixed at 244 by 48 dp times density and centred, with a 28.67 dp
        // gap above it.
        int btnWidth = DensityUtils.dip2px(getContext(), density * 244);
        int btnHeight = DensityUtils.dip2px(getContext(), density * 48);

        ctaButton.setWidth(btnWidth);
        ctaButton.setHeight(btnHeight);

        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(btnWidth, btnHeight);
        btnParams.topMargin = DensityUtils.dip2px(getContext(), density * 28.67f);
        btnParams.gravity = Gravity.CENTER_HORIZONTAL;
        content.addView(ctaButton, btnParams);

        // When the tag can be shown, a 20.67 dp tag row follows the button and adTagView becomes
        // the view that addTagView returns. Otherwise the button gets a 28 dp bottom margin so the
        // column does not end flush with it.
        if (AdTagHelper.canShowTag(hostContext, content, adData)) {
            LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(getContext(), density * 20.67f));
            tagParams.topMargin = DensityUtils.dip2px(getContext(), density * 8);
            tagParams.gravity = Gravity.CENTER_HORIZONTAL;
            adTagView = AdTagHelper.addTagView(hostContext, content, tagParams, adData, ((int) (12 * density)), adTagView, clickListener);
        } else {
            btnParams.bottomMargin = DensityUtils.dip2px(getContext(), density * 28f);
        }

        AdTextHelper.applyButtonText(hostContext, 5, adData, ctaButton);

        return content;
    }

    @Override
    public GradientDrawable createBackground(float[] radius) {
        GradientDrawable drawable = super.createBackground(radius);
        // Keeps the base shape and radii and replaces only the fill colour.
        drawable.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 207)));
        return drawable;
    }

    @Override
    public AdTipView createTimerView(Context context) {
        AdTipView timerView = new AdTipView(context);
        // These paddings are plain dp and, unlike the rest of the card, are not multiplied by
        // density.
        int leftRightPadding = DensityUtils.dip2px(getContext(), 4f);
        int topBottomPadding = DensityUtils.dip2px(getContext(), 2f);
        timerView.setPadding(leftRightPadding, topBottomPadding, leftRightPadding, topBottomPadding);
        timerView.setTextStyle(10, -1);
        return timerView;
    }

    @Override
    public void onImageLoaded(String imgUrl, Bitmap bitmap) {
        // A null or recycled bitmap skips all image work. In that case updateAdContainer gets true
        // only for type 4 media.
        if (bitmap != null && !bitmap.isRecycled()) {
            // Non-video cards show the bitmap directly. Video cards get only the blurred layer.
            if (coverImage != null) {
                coverImage.setImageBitmap(bitmap);
                if (backgroundImage != null) {
                    backgroundImage.setImageBitmap(bitmap);
                }
            }
            // The bitmap is shrunk to a third of the container's width and height before blurring,
            // which cuts the blur work. Either blur outcome ends in updateAdContainer(true).
            BlurUtils.blur(ImageLoader2.scaleBitmap(bitmap, getMaterialContainerWidth() / 3, getMaterialContainerHeight() / 3), 3f, 50, new BlurUtils.Callback() {
                @Override
                public void onError() {
                    updateAdContainer(true);
                }

                @Override
                public void onSuccess(Bitmap bitmapRadius) {
                    if (adContainer != null) {
                        ImageView backgroundImage = new ImageView(getContext());
                        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        backgroundImage.setImageBitmap(bitmapRadius);
                        // Index 0 puts the blurred view behind every child already in adContainer,
                        // and CENTER_CROP fills the area without stretching.
                        adContainer.addView(backgroundImage, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    updateAdContainer(true);
                }
            });
        } else {
            updateAdContainer(AdMaterialUtils.getMaterialType(adData) == 4);
        }
    }

    @Override
    public void bindAd(AdData adData, AdParams adParams) {
        // The base bind runs before the layout below is built from the bound data.
        super.bindAd(adData, adParams);

        // A null adParams gives an empty source string.
        String source = adParams == null ? "" : adParams.getSourceAppend();
        setBackgroundColor(AdDataUtils.getBackgroundColor(adData));

        if(AdValidator.isValid(adData)){
            bindSource(contentContainer, adData, source);
        }

        LinearLayout content = buildContentLayout();
        // Type 52 puts the column in a ScrollHintView with 32.67 dp side padding and 48 dp top and
        // bottom padding. Otherwise the column goes into the right frame of a WobbleLoadingView
        // through addFrameContent.
        if(templateType == 52){
            content.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 141)));
            animationHost = new ScrollHintView(getContext());
            int horizontalPadding = DensityUtils.dip2px(getContext(), density * 32.67f);
            int verticalPadding = DensityUtils.dip2px(getContext(), density * 48f);
            animationHost.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            animationHost.addView(content);
        }else{
            animationHost = new WobbleLoadingView(getContext(), density);
            content.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 94)));
            animationHost.addFrameContent(content);
        }

        setPadding(0, 0, 0, 0);
        // The listener is set right after the host is created and before anything can start it.
        // This matters for WobbleLoadingView, whose setAnimatorListener only reaches animators
        // created afterwards.
        animationHost.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationPaused = true;
                dismissIfPaused();
            }
        });
        contentContainer.addView(animationHost);
        applyStyle(adData.buildAdInfo());
    }

    @Override
    public int getMaterialContainerHeight() {
        return DensityUtils.dip2px(getContext(), density * 214.33f);
    }

    @Override
    public int getMaterialContainerWidth() {
        return DensityUtils.dip2px(getContext(), density * 268f);
    }

    @Override
    public int[] getMinSize() {
        return new int[]{240, 377};
    }

    @Override
    public void dismissIfPaused() {
        // Dismissal waits until the host animation has ended or animation has been disabled.
        if (!animationPaused) {
            return;
        }
        super.dismissIfPaused();
    }

    public void setAnimationEnable(boolean enable) {
        if (animationHost != null) {
            animationHost.setAnimationEnable(enable);
        }
        // Disabling animation marks the card as paused, so dismissal can go ahead at once.
        // Enabling it blocks dismissal until the next animation end.
        animationPaused = !enable;
    }
}
