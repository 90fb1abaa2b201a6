/*
 * Builds an app-ad card in code: an icon, a title, a description, a rating row (stars, score,
 * separator, download count), a disclosure tag grid and a large action button. Sizes, margins and
 * corner shapes depend on the screen orientation. The constructor runs initViews once, so every
 * child exists before any setter is called, and the setters only push data into those children.
 * updateTagVisibility and setScoreState decide which of the description, rating row and tag grid
 * are shown, because the description and the rating row sit in the same slot under the title.
 * Button clicks are turned into an AdClickInfo built from the inherited touch coordinates and
 * handed to the listener given to setBtnClick.
 */
package com.vivo.mobilead.unified.base.banner;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.appcard.StarRatingView;
import com.vivo.ad.dialog.ImageWidget;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.config.BaseAdView2;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.widget.AdDisclosureGrid;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.ResourceHelper;

import java.io.File;

public class AdItemCardView extends BaseAdView2 implements S15View {

    private final String textConstantA;
    private final String textConstantB;
    private final String textConstantC;

    private ImageWidget iconView;
    private TextView titleView;
    private TextView descText;
    /**
     * Holds the stars, score, separator and download count, so one visibility change hides or
     * shows the whole row.
     */
    private LinearLayout ratingRow;
    private StarRatingView ratingBar;
    private TextView scoreText;
    private TextView downloadCountText;
    private AdDisclosureGrid adTagView;
    private ActionButtonView actionButton;

    public AdItemCardView(Context context) {
        this(context, null);
    }

    public AdItemCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews reads the orientation only here, so a later rotation keeps the sizes chosen at
     * construction until a new instance is made.
     */
    public AdItemCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.textConstantA = SecretDecoder.decryptBase64(new byte[]{}, 224);
        this.textConstantB = StringDecoder.decryptBase64(new byte[]{}, 205);
        this.textConstantC = StringDecoder.decryptBase64(new byte[]{}, 142);
        initViews();
    }

    /**
     * Static accessors let the anonymous listener in setBtnClick read the inherited
     * downX/downY/upX/upY touch fields of the enclosing card.
     */
    public static int getDownXOf(AdItemCardView view) {
        return view.downX;
    }

    /**
     * White card: all four corners are 30dp round in portrait, and only the left corners are round
     * in landscape.
     */
    private GradientDrawable createCardBackground(Context context) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(-1);
        int radius = DensityUtils.dip2px(context, 30.0F);
        if (isLandscape()) {
            // Radii come as x/y pairs in the order top-left, top-right, bottom-right, bottom-left,
            // so the two zero pairs square off both right corners.
            float[] radii = {(float) radius, (float) radius, 0.0F, 0.0F, 0.0F, 0.0F, (float) radius, (float) radius};
            background.setCornerRadii(radii);
        } else {
            background.setCornerRadius((float) radius);
        }

        return background;
    }

    public static int getDownYOf(AdItemCardView view) {
        return view.downY;
    }

    /**
     * Button fill colour comes from a fixed decoded string, and the corners again follow the
     * orientation.
     */
    private GradientDrawable createButtonBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 243)));
        if (!isLandscape()) {
            drawable.setCornerRadius((float) DensityUtils.dip2px(context, 26.0F));
        } else {
            int radius = DensityUtils.dip2px(context, 30.0F);
            // With the same pair order, only the bottom-right corner stays square in landscape;
            // portrait uses a uniform 26dp radius instead.
            float[] radii = {(float) radius, (float) radius, (float) radius, (float) radius, 0.0F, 0.0F, (float) radius, (float) radius};
            drawable.setCornerRadii(radii);
        }
        return drawable;
    }

    public static int getUpXOf(AdItemCardView view) {
        return view.upX;
    }

    public static int getUpYOf(AdItemCardView view) {
        return view.upY;
    }

    private void initViews() {
        Context context = getContext();
        setBackground(createCardBackground(context));
        // Icon is square: 50dp per side in landscape and 60dp in portrait, centred horizontally.
        int iconSize = DensityUtils.dip2px(context, isLandscape() ? 50.0F : 60.0F);
        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconLayoutParams.topMargin = DensityUtils.dip2px(context, isLandscape() ? 78.66F : 24.0F);
        iconLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iconView = new ImageWidget(context, 14);
        // The icon gets no click listener of its own, so a tap on it fires nothing from here.
        iconView.setOnClickListener(null);
        iconView.setClickable(false);
        // Generated ids are needed because the title, description, rating row and button use
        // RelativeLayout BELOW rules that point at these ids.
        iconView.setId(IdUtils.generateViewId());
        addView(iconView, iconLayoutParams);
        // Fixed title width (152dp or 184dp). Landscape places it with explicit side margins, and
        // portrait centres it instead.
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, isLandscape() ? 152.0F : 184.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isLandscape()) {
            titleLayoutParams.leftMargin = DensityUtils.dip2px(context, 72.33F);
            titleLayoutParams.rightMargin = DensityUtils.dip2px(context, 68.92F);
        } else {
            titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        titleLayoutParams.topMargin = DensityUtils.dip2px(context, isLandscape() ? 10.0F : 12.66F);
        titleLayoutParams.addRule(RelativeLayout.BELOW, iconView.getId());
        titleView = new TextView(context);
        titleView.setId(IdUtils.generateViewId());
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setIncludeFontPadding(false);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0F);
        titleView.setTextColor(-16777216);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, titleLayoutParams);
        RelativeLayout.LayoutParams descLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The chained assignment gives the description equal left and right margins.
        descLayoutParams.leftMargin = descLayoutParams.rightMargin = DensityUtils.dip2px(context, isLandscape() ? 25.0F : 17.33F);
        descLayoutParams.topMargin = DensityUtils.dip2px(context, isLandscape() ? 4.0F : 7.33F);
        descLayoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
        descLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        descText = new TextView(context);
        descText.setId(IdUtils.generateViewId());
        // Long descriptions are cut to two lines and end with an ellipsis.
        descText.setMaxLines(2);
        descText.setLineSpacing(10.0F, 1.0F);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
        descText.setEllipsize(TextUtils.TruncateAt.END);
        descText.setIncludeFontPadding(false);
        descText.setGravity(Gravity.CENTER);
        descText.setTextColor(-7829368);
        descText.setGravity(Gravity.CENTER);
        addView(descText, descLayoutParams);
        RelativeLayout.LayoutParams ratingLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ratingLayoutParams.topMargin = DensityUtils.dip2px(context, isLandscape() ? 4.0F : 3.0F);
        ratingLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The rating row is anchored below the title, the same place as the description;
        // updateTagVisibility keeps only one of the two visible.
        ratingLayoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
        ratingRow = new LinearLayout(context);
        ratingRow.setId(IdUtils.generateViewId());
        ratingRow.setOrientation(LinearLayout.HORIZONTAL);
        ratingRow.setGravity(Gravity.CENTER_VERTICAL);
        ratingRow.setLayoutParams(ratingLayoutParams);
        ratingBar = new StarRatingView(getContext());
        ratingBar.setFirstNoMargin(true);
        ratingBar.setStarSize(10, 10);
        // Shows zero stars until setScore is called.
        ratingBar.setRating(0.0F);
        ratingRow.addView(ratingBar);
        scoreText = new TextView(context);
        scoreText.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 107)));
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
        LinearLayout.MarginLayoutParams scoreLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scoreLayoutParams.setMargins(DensityUtils.dip2px(context, 1.0F), 0, 0, 0);
        ratingRow.addView(scoreText, scoreLayoutParams);
        int separatorHeight = DensityUtils.dip2px(context, 8.0F);
        int separatorMargin = DensityUtils.dip2px(context, 6.0F);
        View separator = new View(context);
        separator.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 137)));
        // The separator is a 1dp-wide, 8dp-tall vertical bar with 6dp of space on each side.
        LinearLayout.MarginLayoutParams separatorLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1.0F), separatorHeight);
        separatorLayoutParams.setMargins(separatorMargin, 0, separatorMargin, 0);
        ratingRow.addView(separator, separatorLayoutParams);
        downloadCountText = new TextView(context);
        downloadCountText.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 208)));
        downloadCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
        downloadCountText.setLines(1);
        Drawable downloadIcon = ResourceHelper.loadDrawable(context, StringDecoder.decryptBase64(new byte[]{}, 2));
        // If the resource fails to load, the download count shows as plain text without an icon.
        if (downloadIcon != null) {
            // setCompoundDrawables draws a drawable at the bounds already set on it, so the bounds
            // go first. The drawable's own size is taken as dp and converted to pixels.
            downloadIcon.setBounds(0, 0, DensityUtils.dip2px(context, downloadIcon.getMinimumWidth()), DensityUtils.dip2px(context, downloadIcon.getIntrinsicHeight()));
            downloadCountText.setCompoundDrawables(downloadIcon, null, null, null);
            downloadCountText.setCompoundDrawablePadding(DensityUtils.dip2px(context, 2.0F));
        }
        ratingRow.addView(downloadCountText);
        addView(ratingRow);
        adTagView = new AdDisclosureGrid(context);
        adTagView.setId(IdUtils.generateViewId());
        RelativeLayout.LayoutParams tagLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagLayoutParams.topMargin = DensityUtils.dip2px(context, 4.0F);
        // The tag grid hangs under the rating row, not under the description.
        tagLayoutParams.addRule(RelativeLayout.BELOW, ratingRow.getId());
        tagLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(adTagView, tagLayoutParams);
        int buttonWidth = DensityUtils.dip2px(context, isLandscape() ? 293.0F : 296.0F);
        int buttonHeight = DensityUtils.dip2px(context, isLandscape() ? 139.0F : 103.0F);
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        // The button is also anchored to the title, and its large top margin (68.33dp or 60.66dp)
        // clears the description, rating and tag area above it.
        buttonLayoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
        buttonLayoutParams.topMargin = DensityUtils.dip2px(context, isLandscape() ? 68.33F : 60.66F);
        buttonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        actionButton = new ActionButtonView(context);
        actionButton.setId(IdUtils.generateViewId());
        actionButton.setBackground(createButtonBackground(context));
        // The button gets inner padding only in landscape: 7dp left and 14dp top.
        actionButton.setPadding(DensityUtils.dip2px(context, isLandscape() ? 7.0F : 0.0F), DensityUtils.dip2px(context, isLandscape() ? 14.0F : 0.0F), 0, 0);
        addView(actionButton, buttonLayoutParams);
        if (!isLandscape()) {
            setPadding(0, 0, 0, DensityUtils.dip2px(context, 4.0F));
        }
    }

    private boolean isLandscape() {
        // A value of 2 is Configuration.ORIENTATION_LANDSCAPE.
        return this.getResources().getConfiguration().orientation == 2;
    }

    public void startDownload() {
        // Uses the same path as updateButton, with a fixed label and state 2.
        this.actionButton.updateState(StringDecoder.decryptBase64(new byte[]{}, 208), 2);
    }

    public void updateButton(String text, int state) {
        this.actionButton.updateState(text, state);
    }

    public void setAppSize(long appSize) {
    }

    /**
     * Each call replaces the button's previous listener. A null listener makes button taps do
     * nothing.
     */
    public void setBtnClick(AdWidgetClickListener listener) {
        this.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    AdClickInfo info;
                    // any failure while building the click info falls back to an empty one
                    try {
                        // Starts from the recorded down/up coordinates, then adds the area and
                        // jump values that the NativeManager singleton reports for the tapped
                        // view.
                        info = AdClickInfo.create(AdItemCardView.getDownXOf(AdItemCardView.this),
                                        AdItemCardView.getDownYOf(AdItemCardView.this),
                                        AdItemCardView.getUpXOf(AdItemCardView.this),
                                        AdItemCardView.getUpYOf(AdItemCardView.this),
                                        false,
                                        ((AdType.ClickConfig) null).scene)
                                .withArea(NativeManager.getInstance().getArea(view))
                                .withJump(NativeManager.getInstance().handlerJump(view));
                    } catch (Exception e) {
                        info = new AdClickInfo();
                    }

                    // The listener always gets a non-null info, at worst the empty fallback.
                    listener.onClick(view, info);
                }

            }
        });
    }

    public void setIconFromFile(byte[] head, File file) {
        this.iconView.setImageData(head, file);
    }

    public void setIcon(Bitmap bitmap) {
        this.iconView.setImageBitmap(bitmap);
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCountText.setText(downloadCount);
    }

    public void setDesc(String desc) {
        this.descText.setText(desc);
    }

    /**
     * A null dataItem returns early and leaves all visibilities as they were.
     */
    public void updateTagVisibility(AdData dataItem, String adTag) {
        if (dataItem == null) {
            return;
        }

        // App ads hide the description and show the tag grid only when AdValidator accepts the
        // data. The rating row is left to setScoreState.
        if (dataItem.isAppAd()) {
            if (AdValidator.isValid(dataItem)) {
                this.adTagView.bindAd(dataItem, false, adTag);
                this.adTagView.setVisibility(View.VISIBLE);
            } else {
                this.adTagView.setVisibility(View.GONE);
            }

            this.descText.setVisibility(View.GONE);
        } else {
            // Non-app ads show only the description in the slot under the title; the rating row
            // and the tag grid are hidden.
            this.adTagView.setVisibility(View.GONE);
            this.ratingRow.setVisibility(View.GONE);
            this.descText.setVisibility(View.VISIBLE);
        }

    }

    public void setScore(float score) {
        // Rounds to one decimal place: 4.26 becomes 42.6, rounds to 43, and gives 4.3.
        float absoluteScore = Math.round(score * 10.0F) / 10.0F;
        // The score is raised to at least 4.0, so 3.5 is shown as 4.0 both as text and as stars.
        if (absoluteScore < 4.0F) {
            absoluteScore = 4.0F;
        }

        this.scoreText.setText(String.valueOf(absoluteScore));
        this.ratingBar.setRating(absoluteScore);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setAdItemData(AdData dataItem) {
        // The action button takes the whole ad data and sets its own content from it.
        actionButton.bindAdData(dataItem);
    }

    public void setScoreState(boolean visible) {
        this.ratingRow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
