/*
 * Builds and fills a fixed-height app-ad card: a top row with an icon, a title, either a rating
 * and download-count row or a description line, and a dialog widget, above a full-width button
 * panel pinned to the bottom. The constructor creates every view through initView, so the fields
 * are set before any bind or setter runs. bindAd then fills the views from an AdData, loads the
 * icon asynchronously and finally calls bindDialog. bindRewardText can later replace the button
 * text with a coloured reward string. Taps on the whole card go through onTouchEvent, which checks
 * for a slide gesture on release before normal click handling and the listener set by
 * setOnAdWidgetClickListener.
 */
package com.vivo.mobilead.unified.base.banner;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.appcard.view.StarRatingView;
import com.vivo.ad.dialog.DialogWidget;
import com.vivo.ad.dialog.ImageWidget;
import com.vivo.ad.dialog.listener.DialogCallback;
import com.vivo.ad.model.AdBase;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdVideoConfig;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.widget.InterstitialContainer;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.ButtonTextUtils;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.ContextValidator;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.ResourceHelper;
import com.vivo.mobilead.util.image.AdImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;

import java.io.File;

import org.json.JSONObject;

public class AppCardView extends InterstitialContainer implements S1View {
    /**
     * Last ad passed to bindAd; onTouchEvent reads it on release, and it stays null until bindAd
     * runs.
     */
    private AdData adItem;
    /**
     * Slot id from bindAd, passed on to the dialog widget by bindDialog.
     */
    private String adSource;
    private TextView downloadCountText;
    private DialogWidget dialogView;
    private ClickCardView buttonView;
    private LinearLayout infoLayout;
    private ImageWidget iconView;
    private LinearLayout scoreLayout;
    private StarRatingView ratingBar;
    private TextView scoreText;
    private TextView subtitleView;
    private TextView titleView;
    /**
     * Y position of the last ACTION_DOWN, compared with the release position in onTouchEvent.
     */
    private float touchY;
    private String textCodeD = SecretDecoder.decryptBase64(new byte[] {},231);
    private String textCodeB = StringDecoder.decode(new byte[] {},189);
    private String textCodeA = StringDecoder.decode(new byte[] {},102);

    public AppCardView(Context context) {
        super(context);
        initView();
    }

    /**
     * The button panel is match-parent wide and 126dp tall, with a 4dp margin on every side. Rule
     * 12 (ALIGN_PARENT_BOTTOM) pins it to the bottom of the card.
     */
    private void addButtonView() {
        this.buttonView = new ClickCardView(getContext());
        this.buttonView.setBigCardMode(3);
        // Uses a 14dp corner radius with a fixed ARGB colour and no per-corner radii array.
        Drawable drawable = IdUtils.createRoundDrawable((float[]) null,DensityUtils.dip2px(getContext(), 14.0f),218103808);
        this.buttonView.setBackground(drawable);
        RelativeLayout.LayoutParams btl = new RelativeLayout.LayoutParams(-1, DensityUtils.dip2px(getContext(), 126.0f));
        int cm = DensityUtils.dip2px(getContext(), 4.0f);
        btl.setMargins(cm, cm, cm, cm);
        btl.addRule(12);
        addView(this.buttonView, btl);
    }

    private void addIconView(LinearLayout infoLayout) {
        // The icon is fixed at 50dp square by addView below, and FIT_XY stretches any bitmap to
        // that square.
        this.iconView = new ImageWidget(getContext(), DensityUtils.dip2px(getContext(), 12.0f));
        this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Removing the listener and clickability keeps the icon from consuming touches, so taps on
        // it reach the card's own touch and click handling.
        this.iconView.setOnClickListener(null);
        this.iconView.setClickable(false);
        int size = DensityUtils.dip2px(getContext(), 50.0f);
        infoLayout.addView(this.iconView, size, size);
    }

    private void addInfoViews(LinearLayout infoLayout) {
        addIconView(infoLayout);
        addTextInfo(infoLayout);
    }

    /**
     * Builds a vertical column (orientation 1) 8dp to the right of the icon, holding in order:
     * title, subtitle, score row and dialog row.
     */
    private void addTextInfo(LinearLayout infoLayout) {
        LinearLayout textInfoLayout = new LinearLayout(getContext());
        textInfoLayout.setOrientation(1);
        LinearLayout.LayoutParams tll = new LinearLayout.LayoutParams(-1, -2);
        tll.leftMargin = DensityUtils.dip2px(getContext(), 8.0f);
        infoLayout.addView(textInfoLayout, tll);
        this.titleView = new TextView(getContext());
        // Caps the title at 107dp; with single-line END ellipsizing, longer names are cut with an
        // ellipsis.
        this.titleView.setMaxWidth(DensityUtils.dip2px(getContext(), 107.0f));
        this.titleView.setId(IdUtils.generateViewId());
        this.titleView.setTextSize(1, 13.0f);
        this.titleView.setTextColor(-16777216);
        this.titleView.setIncludeFontPadding(false);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setSingleLine();
        textInfoLayout.addView(this.titleView);
        this.subtitleView = new TextView(getContext());
        // The subtitle starts hidden; bindAd shows it only when the ad has no app info.
        this.subtitleView.setVisibility(View.GONE);
        this.subtitleView.setId(IdUtils.generateViewId());
        this.subtitleView.setTextSize(1, 11.0f);
        this.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        this.subtitleView.setSingleLine();
        this.subtitleView.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {},95)));
        LinearLayout.LayoutParams sstl = new LinearLayout.LayoutParams(-1, -2);
        sstl.topMargin = DensityUtils.dip2px(getContext(), 4.0f);
        textInfoLayout.addView(this.subtitleView, sstl);
        addScoreLayout(textInfoLayout);
        addDialogView(textInfoLayout);
    }

    /**
     * Horizontal row of star rating, score text, a thin divider and the download count. It stays
     * GONE until bindAd finds app info.
     */
    private void addScoreLayout(LinearLayout textInfoLayout) {
        this.scoreLayout = new LinearLayout(getContext());
        this.scoreLayout.setVisibility(View.GONE);
        // Gravity 16 is CENTER_VERTICAL, so the stars, texts and divider line up on one axis.
        this.scoreLayout.setGravity(16);
        this.ratingBar = new StarRatingView(getContext());
        this.ratingBar.setFirstNoMargin(true);
        this.ratingBar.setStarSize(10, 10);
        this.ratingBar.setRating(0.0f);
        this.scoreLayout.addView(this.ratingBar);
        LinearLayout.LayoutParams scoreTL = new LinearLayout.LayoutParams(-2, -2);
        scoreTL.setMargins(DensityUtils.dip2px(getContext(), 3.0f), 0, 0, 0);
        this.scoreText = new TextView(getContext());
        this.scoreText.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {},240)));
        this.scoreText.setTextSize(1, 12.0f);
        this.scoreLayout.addView(this.scoreText, scoreTL);
        // thin vertical divider between score and download count
        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {},134)));
        int lineMargin = DensityUtils.dip2px(getContext(), 8.0f);
        // The divider is 0.34dp wide and 8dp tall, with the same 8dp as left and right margins.
        LinearLayout.LayoutParams lineLayout = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 0.34f), lineMargin);
        lineLayout.setMargins(lineMargin, 0, lineMargin, 0);
        this.scoreLayout.addView(line, lineLayout);
        this.downloadCountText = new TextView(getContext());
        this.downloadCountText.setTextColor(Color.parseColor(StringDecoder.decode(new byte[] {},124)));
        this.downloadCountText.setTextSize(1, 11.0f);
        this.downloadCountText.setLines(1);
        // The trailing icon is optional: if the resource lookup returns null, the count text is
        // shown without it.
        Drawable drawable = ResourceHelper.getDrawable(getContext(), SecretDecoder.decryptBase64(new byte[] {},32));
        if (drawable != null) {
            // Bounds are the drawable's own sizes run through dip2px, because setCompoundDrawables
            // draws nothing unless bounds are set.
            drawable.setBounds(0, 0, DensityUtils.dip2px(getContext(), drawable.getMinimumWidth()),
                    DensityUtils.dip2px(getContext(), drawable.getIntrinsicHeight()));
            this.downloadCountText.setCompoundDrawables(null, null, drawable, null);
            this.downloadCountText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4.0f));
        }
        this.scoreLayout.addView(this.downloadCountText);
        textInfoLayout.addView(this.scoreLayout);
    }

    /**
     * Wraps the dialog widget in a horizontal, vertically centred row so it can sit under the
     * score row in the text column.
     */
    private void addDialogView(LinearLayout textInfoLayout) {
        LinearLayout mLayout = new LinearLayout(getContext());
        mLayout.setOrientation(0);
        mLayout.setGravity(16);
        this.dialogView = new DialogWidget(getContext());
        this.dialogView.setId(IdUtils.generateViewId());
        mLayout.addView(this.dialogView);
        textInfoLayout.addView(mLayout);
    }

    /**
     * The card is match-parent wide and 228dp tall with a 16dp corner radius. The button is added
     * first so the info layout's rule 2 (ABOVE) can refer to the button's id and stack the info
     * row on top of it.
     */
    private void initView() {
        setLayoutParams(new RelativeLayout.LayoutParams(-1, DensityUtils.dip2px(getContext(), 228.0f)));
        setBackgroundColor(-1);
        setRadius(DensityUtils.dip2px(getContext(), 16.0f));
        addButtonView();
        this.infoLayout = new LinearLayout(getContext());
        this.infoLayout.setOrientation(0);
        this.infoLayout.setVerticalGravity(16);
        // Padding is 16dp left, 24dp top and bottom, and 19dp right.
        this.infoLayout.setPadding(DensityUtils.dip2px(getContext(), 16.0f), DensityUtils.dip2px(getContext(), 24.0f), DensityUtils.dip2px(getContext(), 19.0f), DensityUtils.dip2px(getContext(), 24.0f));
        RelativeLayout.LayoutParams ill = new RelativeLayout.LayoutParams(-1, -2);
        ill.addRule(2, this.buttonView.getId());
        addView(this.infoLayout, ill);
        addInfoViews(this.infoLayout);
    }

    /**
     * Forwards the callback only when the dialog widget exists.
     */
    public void setDialogListener(DialogCallback callback2) {
        if (this.dialogView != null) {
            this.dialogView.setDialogListener(callback2);
        }
    }

    /**
     * When showDialog is true, the widget gets the ad and the slot id stored by bindAd; when
     * false, the widget is hidden instead.
     */
    public void bindDialog(AdData adData, boolean showDialog) {
        if (showDialog) {
            DialogWidget dialogWidget = this.dialogView;
            if (dialogWidget != null) {
                dialogWidget.setAdData(adData, this.adSource);
                return;
            }
            return;
        }
        this.dialogView.setVisibility(View.GONE);
    }

    /**
     * The ad and slot id are stored before the null check. A null ad therefore clears adItem for
     * touch handling but leaves the views showing their earlier content.
     */
    public void bindAd(AdData adData, String slotId) {
        this.adItem = adData;
        this.adSource = slotId;
        if (adData == null) {
            return;
        }
        this.buttonView.setAdData(adData);
        // Button mode 3 is used for ads whose source is 4; every other source uses mode 1.
        this.buttonView.updateButton(ButtonTextUtils.getButtonText(getContext(), adData), adData.getSource() == 4 ? 3 : 1);
        String title = AdDataUtils.getTitle(adData);
        String imageUrl = AdDataUtils.getIconUrl(adData);
        AdItem appInfo = adData.getAppInfo();
        // Computed before the icon load so the same app-ad decision drives both the title and
        // bindDialog at the end.
        boolean isShowDialog = AdValidator.isAppAd(adData);
        AdImageLoader.getInstance().load(imageUrl, new ImageLoadListener() {
            @Override
            public void onBitmapLoaded(String url, Bitmap bitmap) {
                // The icon callbacks can arrive after the host context is gone, so each one checks
                // the context before touching the view.
                if (!ContextValidator.isInvalid(AppCardView.this.getContext())) {
                    AppCardView.this.iconView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFileLoaded(String url, byte[] data, final File file) {
                if (!ContextValidator.isInvalid(AppCardView.this.getContext())) {
                    AppCardView.this.iconView.setImageData(data, file);
                }
            }
        });
        // For app ads the app name replaces the generic title from AdDataUtils.
        if (AdValidator.isAppAd(adData)) {
            AdItem deepLink = adData.getAppInfo();
            title = deepLink.getAppName();
        }
        this.titleView.setText(title);
        if (appInfo != null) {
            this.scoreLayout.setVisibility(View.VISIBLE);
            if (this.ratingBar != null) {
                // Stars and score text both use a floor of 4. For example, a score of 3.2 shows
                // four stars, and a score of 4.6 shows 4.6.
                this.ratingBar.setRating(Math.max(appInfo.getScore(), 4.0f));
            }
            setAppTextScore(appInfo.getScore());
            if (this.downloadCountText != null) {
                this.downloadCountText.setText(AdDataUtils.getDownloadCountText(appInfo));
            }
        } else {
            // without app info, show a description line instead of the rating row
            this.scoreLayout.setVisibility(View.GONE);
            // With no app info, the title grows from 13sp to 16sp and the description fills the
            // subtitle line instead.
            this.titleView.setTextSize(1, 16.0f);
            this.subtitleView.setVisibility(View.VISIBLE);
            this.subtitleView.setText(AdDataUtils.getDescription(adData));
            ViewGroup.LayoutParams lp = this.titleView.getLayoutParams();
            if (lp instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
                rlp.bottomMargin = DensityUtils.dip2px(getContext(), 5.3f);
            }
        }
        // Called last so that adSource is already set when bindDialog forwards it.
        bindDialog(adData, isShowDialog);
    }

    /**
     * Exposes the button panel's properties as JSON through ViewPropertyUtil.
     */
    public JSONObject getBtnCompntInfo() {
        return ViewPropertyUtil.getComponentInfo(this.buttonView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Down only records the Y position, and the
        // event still goes to the superclass.
        int act = event.getAction();
        if (act == 0) {
            this.touchY = event.getY();
            event.getX();
        } else if (act == 1 && SlideClickHelper.handleSlideClick(getContext(), this.adItem, event.getY(), this.touchY)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Handles clicks on the card body, separate from setBtnClick, which handles the button panel.
     */
    public void setOnAdWidgetClickListener(final AdWidgetClickListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Builds click info from the container's adStyle, size and position fields
                    // with click source VIEW, plus the jump handling and click area that
                    // NativeManager reports for the clicked view.
                    AdClickInfo clickInfo = AdClickInfo.create(adStyle, adWidth,
                            adHeight, adPosition, false, AdType.ClickSource.VIEW)
                            .setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
                    listener.onWidgetClick(v, clickInfo);
                }
            }
        });
    }

    /**
     * Like the other button setters, this is a no-op if the button panel was not created.
     */
    public void setButtonText(String text) {
        if (this.buttonView != null) {
            this.buttonView.setButtonText(text);
        }
    }

    public void setBtnClick(AdWidgetClickListener listener) {
        if (this.buttonView != null) {
            this.buttonView.setOnADWidgetClickListener(listener);
        }
    }

    /**
     * Rounds to one decimal place and then raises the result to at least 4. For example, 4.26
     * becomes 42.6, rounds to 43 and shows 4.3, while 3.76 becomes 3.8 and is raised to 4.0.
     */
    public void setAppTextScore(float appScore) {
        float score = Math.round(appScore * 10.0f) / 10.0f;
        if (score < 4.0f) {
            score = 4.0f;
        }
        if (this.scoreText != null) {
            this.scoreText.setText(String.valueOf(score));
        }
    }

    /**
     * Does nothing unless the ad's bid info is an AdVideoConfig, whose URL field holds the reward
     * text.
     */
    public void bindRewardText(AdData adItem) {
        if (adItem != null) {
            AdBase bidInfo = adItem.getBidInfo();
            if (bidInfo instanceof AdVideoConfig) {
                AdVideoConfig config = (AdVideoConfig) bidInfo;
                String adReward = config.getUrl();
                // If the app is already installed, the text is replaced, and the bid value and
                // config URL are changed on the passed ad itself. Later readers of that AdData see
                // these changes.
                if (adItem.getAppInfo() != null && CommonHelper.isAppInstalled(getContext(), adItem.getAppInfo().getPackageName())) {
                    adReward = StringDecoder.decode(new byte[] {},57);
                    adItem.setBidValue(2);
                    config.setUrl(StringDecoder.decode(new byte[] {},23));
                }
                // An empty reward text leaves the button text untouched.
                if (TextUtils.isEmpty(adReward)) {
                    return;
                }
                String codeA = StringDecoder.decode(new byte[] {},234);
                // The marker is appended when it is missing, so the three-part colouring below
                // always has a split point.
                if (!adReward.contains(codeA)) {
                    adReward = adReward + codeA;
                }
                // color the text before the marker, the two marker characters and the rest separately
                SpannableStringBuilder style = new SpannableStringBuilder(adReward);
                int aIndex = adReward.indexOf(codeA);
                if (aIndex != -1) {
                    // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at a span edge does
                    // not take that span's colour.
                    style.setSpan(new ForegroundColorSpan(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {},249))),
                            0, aIndex, 33);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[] {},24))),
                            aIndex, aIndex + 2, 33);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {},193))),
                            aIndex + 2, adReward.length(), 33);
                    // The styled text replaces the button label only when the marker was found.
                    this.buttonView.setButtonTextReward(style);
                }
            }
        }
    }
}
