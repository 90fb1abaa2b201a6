/*
 * Builds a popup as a vertical, centred stack: a bold label with an icon on each side, then a
 * rounded, shadowed card whose close button sits in its top-right corner. The card's background
 * layers a colour gradient under a translucent picture that covers only the top of the card. Both
 * the card size and the inset of that picture depend on the landscape flag passed to the
 * constructor. Its protected fields (listener, ad data, placement id, container) are meant to be
 * filled in after construction. reportClick opens an info dialog for valid ad data, and
 * updateLabel and updateCloseVisibility adjust the label text and the close button once the ad is
 * known.
 */
package com.vivo.mobilead.unified.base.banner;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dialog.AdInfoDialog;
import com.vivo.ad.model.AdBase;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import app.util.ActivityFinder;
import com.vivo.mobilead.unified.base.widget.ShadowFrameLayout;
import com.vivo.mobilead.unified.base.widget.clickable.RoundCornerLayout;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceHelper;
import com.vivo.mobilead.util.y1.ShadowSpan;

import org.json.JSONObject;

public class AdPopupView extends LinearLayout {

    /**
     * Fixed at construction; it picks the card height and the picture inset.
     */
    protected final boolean landscape;
    protected AdWidgetClickListener adWidgetListener;
    protected AdData adData;
    protected String placementId;
    /**
     * The rounded card that holds the close button.
     */
    protected RoundCornerLayout container;
    private TextView labelText;
    private ImageView closeImage;

    public AdPopupView(final Context context, boolean landscape) {
        super(context);
        this.landscape = landscape;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The order matters: the label is added first so it sits above the card, and initContainer
        // must run before initCloseButton, which adds the close image into container.
        initLabel();
        initContainer();
        initCloseButton();
    }

    private void initCloseButton() {
        closeImage = new ImageView(getContext());
        closeImage.setImageBitmap(ResourceHelper.loadBitmap(getContext(), SecretDecoder.decryptBase64(new byte[]{}, 170)));
        int width = DensityUtils.dip2px(getContext(), 18.0F);
        int height = DensityUtils.dip2px(getContext(), 18.0F);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        // Pinned to the card's top-right corner, 16.33dp in from each edge.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = DensityUtils.dip2px(getContext(), 16.33f);
        params.rightMargin = DensityUtils.dip2px(getContext(), 16.33f);
        container.addView(closeImage, params);
    }

    private void initContainer() {
        Drawable wholeBackground = createBackground();
        int containerRadius = getContainerRadius();
        // The shadow extends 10dp around the card, and the same value is taken back out of the top
        // margin below.
        int shadowRadius = DensityUtils.dip2px(getContext(), 10.0F);
        ShadowFrameLayout shadowContainer = new ShadowFrameLayout(getContext());
        shadowContainer.setCornerRadius(containerRadius);
        shadowContainer.setShadowRadius(shadowRadius);
        shadowContainer.setShadowColor(ColorUtils2.parseColor(StringDecoder.decryptBase64(new byte[]{}, 95)));
        shadowContainer.setShadowOffset(0.0F, 0.0F);
        container = new RoundCornerLayout(getContext());
        container.setRadius(containerRadius);
        container.setBackground(wholeBackground);
        int containerWidth = getContainerWidth();
        int containerHeight = getContainerHeight();
        // The card gets a fixed size of 330dp wide by 276.33dp (landscape) or 340dp (portrait)
        // tall, and is wrapped by the shadow container.
        shadowContainer.addView(container, containerWidth, containerHeight);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // At density 3 this is 33 - 30 = 3px, so the shadow's extra size barely widens the gap
        // under the label.
        params.topMargin = DensityUtils.dip2px(getContext(), 11.0F) - shadowRadius;
        addView(shadowContainer, params);
    }

    private void initLabel() {
        labelText = new TextView(getContext());
        labelText.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
        labelText.setIncludeFontPadding(false);
        Bitmap icon = ResourceHelper.loadBitmap(getContext(), StringDecoder.decryptBase64(new byte[]{}, 127));
        Drawable iconDrawable = new BitmapDrawable(getResources(), icon);
        int iconSize = DensityUtils.dip2px(getContext(), 13.33f);
        iconDrawable.setBounds(0, 0, iconSize, iconSize);
        labelText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        labelText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 3.0F));
        // One drawable instance serves as both the left and the right icon, with 3dp padding.
        labelText.setCompoundDrawables(iconDrawable, null, iconDrawable, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        labelText.setLayoutParams(params);
        addView(labelText);
    }

    public LayerDrawable createBackground() {
        GradientDrawable colorBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{});
        Bitmap bgBitmap = ResourceHelper.loadBitmap(getContext(), StringDecoder.decryptBase64(new byte[]{}, 73));
        BitmapDrawable pictureBackground = new BitmapDrawable(getResources(), bgBitmap);
        // An alpha of 178 out of 255 leaves the picture about 70 percent opaque over the gradient
        // layer.
        pictureBackground.setAlpha(178);
        pictureBackground.setBounds(0, 0, pictureBackground.getIntrinsicWidth(), pictureBackground.getIntrinsicHeight());

        LayerDrawable whole = new LayerDrawable(new Drawable[]{colorBackground, pictureBackground});
        // Only layer 1, the picture, is inset from the bottom. 340 - 188 in portrait and 276.33 -
        // 124.33 in landscape both leave the picture covering the top 152dp of the card.
        whole.setLayerInset(1, 0, 0, 0, DensityUtils.dip2px(getContext(),
                landscape
                        ? 124.33f
                        : 188.0F));
        return whole;
    }

    public int getContainerWidth() {
        return DensityUtils.dip2px(getContext(), 330.0F);
    }

    public int getContainerHeight() {
        return DensityUtils.dip2px(getContext(), landscape ? 276.33f : 340.0F);
    }

    public int getContainerRadius() {
        return DensityUtils.dip2px(getContext(), 15.0F);
    }

    public JSONObject getBtnCompntInfo() {
        // Returns null here, so any caller must allow for a null result.
        return null;
    }

    public void setOnCloseClick(OnClickListener onCloseClickListener) {
        // closeImage is set in the constructor, so the listener is always attached after
        // construction.
        if (closeImage != null) {
            closeImage.setOnClickListener(onCloseClickListener);
        }
    }

    public Drawable createShadowDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // A thin strip, 0.67dp wide and 10dp tall. The colour has a very low alpha, and the bounds
        // are set to that size so it can be drawn directly.
        drawable.setSize(DensityUtils.dip2px(getContext(), 0.67f), DensityUtils.dip2px(getContext(), 10.0F));
        drawable.setColor(352321536);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public void setOnAdWidgetClickListener(AdWidgetClickListener listener) {
        adWidgetListener = listener;
    }

    public void reportClick(int widgetId) {
        // Does nothing until adData has been set to data that passes AdValidator. The dialog opens
        // on the activity found from this view's context, on the tab given by widgetId.
        if (adData != null && AdValidator.isValid(adData)) {
            (new AdInfoDialog(ActivityFinder.findActivity(getContext()), adData, placementId)).showTab(widgetId);
        }
    }

    public void onPlayStateChanged(int stateName, boolean replayed) {

    }

    public void onResume() {

    }

    public void updateCloseVisibility(AdData adData, String placementId) {
        // The placementId parameter is not read. The close button changes only when the ad has a
        // config and bid info of kind one or two; otherwise its visibility stays as it was.
        if (adData != null && adData.getConfig() != null) {
            AdBase adBase = adData.getBidInfo();
            if (adBase != null && adBase.isKindOneOrTwo()) {
                closeImage.setVisibility(adBase.isFlagEnabled() ? VISIBLE : GONE);
            }
        }
    }

    public void updateLabel(boolean hasMusic, boolean hasAdVideo) {
        if (labelText != null) {
            int labelColor = ColorUtils2.parseColor(StringDecoder.decryptBase64(new byte[]{}, 232));
            int shadowColor = ColorUtils2.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 245));
            int shadowRadius = DensityUtils.dip2px(getContext(), 1.33f);
            SpannableString spannableString;
            // Music takes priority over video, and the third text is used when neither flag is
            // set.
            if (hasMusic) {
                spannableString = new SpannableString(SecretDecoder.decryptBase64(new byte[]{}, 168));
            } else if (hasAdVideo) {
                spannableString = new SpannableString(SecretDecoder.decryptBase64(new byte[]{}, 90));
            } else {
                spannableString = new SpannableString(StringDecoder.decryptBase64(new byte[]{}, 202));
            }
            // One span covers the whole text, so all of it is bold with the same colour and
            // shadow.
            spannableString.setSpan(new ShadowSpan().setBold(true).setTextColor(labelColor)
                    .setShadow(5, 0, shadowRadius, shadowColor), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            labelText.setText(spannableString);
        }
    }
}
