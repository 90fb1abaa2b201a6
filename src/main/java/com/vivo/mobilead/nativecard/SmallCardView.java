/*
 * Builds and runs a small native ad card that slides in. bindAd stores the ad and its parameters,
 * then fills the root container made by the constructor in a fixed order: a top bar, one of four
 * content layouts chosen by getMaterialType, and a footer, each placed below the one before by
 * view id. Images requested through loadImage come back to onImageLoaded, which fills the cover or
 * the three thumbnails, adds a blurred backdrop and reports the render result. A pre-draw listener
 * reports exposure, slides the card in and starts a once-per-second countdown on timerHandler that
 * ends in closeAd. The attached, visible, focused and clicked flags are updated by window
 * callbacks and dialog listeners, and updateVideoState uses them to play or pause an inline video.
 */
package com.vivo.mobilead.nativecard;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dialog.AdInfoDialog;
import com.vivo.ad.dialog.AdTagView;
import com.vivo.ad.dialog.AdWidgetLinearLayout;
import com.vivo.ad.dialog.RoundedImageView;
import com.vivo.ad.info.dialog.AdDetailDialogBuilder;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdResourceInfo;
import com.vivo.ad.model.Dimensions;
import com.vivo.ad.model.RemoteAdConfig;
import com.vivo.ad.ui.theme.ThemeColors;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.config.BaseAdView2;
import com.vivo.mobilead.dialog.ViewCompntInfoProvider;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.constant.ClickSource;
import com.vivo.mobilead.model.constant.ReportScene;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.bridge.AdWidgetHost;
import com.vivo.mobilead.unified.base.bridge.ExposureListener;
import com.vivo.mobilead.unified.base.bridge.MediaListenerAdapter;
import com.vivo.mobilead.unified.base.error2.ActivityUtils;
import com.vivo.mobilead.unified.base.widget.clickable.ActionButtonView;
import com.vivo.mobilead.unified.base.clickable.ClickableAdTextView;
import com.vivo.mobilead.unified.base.clickable.ClickableAdView;
import com.vivo.mobilead.unified.base.clickable.ConfigurableClickAdView;
import com.vivo.mobilead.unified.base.clickable.NativeClickAdView;
import com.vivo.mobilead.unified.base.widget.clickable.RoundedContainer;
import com.vivo.mobilead.unified.base.widget.clickable.RoundedVideoContainer;
import com.vivo.mobilead.unified.base.widget.video.VideoPlayerView;
import com.vivo.mobilead.unified.interstitial.view.InterstitialContainer;
import com.vivo.mobilead.unified.nativead.VideoPolicyManager;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.AdInfoTextUtils;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdTextHelper;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.ContextValidator;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.MaterialUtils;
import com.vivo.mobilead.util.NumberUtils;
import com.vivo.mobilead.util.ResourceHelper;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VideoPlayReporter;
import com.vivo.mobilead.util.image.AdImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageDataCallback;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own image-load callback (onImageLoaded), click relay and source of component layout
 * info. The ad-specific views exist only after bindAd, so until then the card holds just the empty
 * root container.
 */
public class SmallCardView extends BaseAdView2 implements AdWidgetHost, S8View, AdWidgetClickListener, ViewCompntInfoProvider {
    /**
     * The ad being shown, set by bindAd. Every builder and getMaterialType read it.
     */
    private AdData adItem;
    /**
     * Rebuilt on every showDialog call.
     */
    private AdInfoDialog adDialog;
    private AdParams adParams;
    private boolean attached;
    /**
     * True while a detail dialog opened from the tag is showing, set by showListener and cleared
     * by dismissListener. While true, canShowCard is false.
     */
    private boolean clicked;
    private ImageView closeButton;
    private View.OnClickListener closeClickListener;
    private ImageView coverView;
    /**
     * Rounded root made in the constructor. The top bar, content and footer sections are all added
     * to it.
     */
    private NativeSmallCardView container;
    /**
     * Copied from AdParams in bindAd and passed to the dialogs, the tag click, the app-info
     * reports and the video binding.
     */
    private String sourceAppend;
    private String labelText = SecretDecoder.decryptBase64(new byte[]{}, 44);
    private String hintText = StringDecoder.decode(new byte[]{}, 147);
    private RelativeLayout headerLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout thumbnailLayout;
    private RelativeLayout footerLayout;
    /**
     * Holds the cover image or the video. A blurred backdrop is later inserted behind its children
     * at index 0.
     */
    private InterstitialContainer mediaContainer;
    /**
     * Exists only when createMediaContainer sees material style 4. It stays null for every other
     * layout, so the video paths do nothing.
     */
    private VideoPlayerView videoPlayer;
    /**
     * Tab index handed to AdInfoDialog.showTab. The three app-info links set it to 0, 1 or 2 just
     * before calling showDialog.
     */
    private int dialogType;
    private NativeClickAdView logoView;
    private TextView brandText;
    private ActionButtonView titleView;
    private TextView descText;
    /**
     * Latches the first failed thumbnail load so later thumbnail results are ignored.
     */
    private boolean loadFailed = false;
    /**
     * Three slots, filled in the order results arrive, using loadedCount as the next index.
     */
    private ImageView[] thumbnails = new ImageView[3];
    private NativeClickAdView cornerImage;
    /**
     * Set true in onVideoStart, so it marks that playback has begun. From then on updateVideoState
     * follows canShowCard instead of the auto-play policy.
     */
    private boolean videoFinished;
    /**
     * External click receiver. Several views are handed this value while they are built, so it
     * should be set before bindAd.
     */
    private AdWidgetClickListener widgetListener;

    /**
     * Builds a clickable image that fits the whole picture inside its bounds. The constructor gets
     * an 8dp value converted to pixels for this context.
     */
    public NativeClickAdView createImageView() {
        NativeClickAdView imageView = new NativeClickAdView(this.context, DensityUtils.dip2px(this.context, 8.0f));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    /**
     * Plain cover image, scaled with FIT_CENTER so the whole picture stays visible.
     */
    public ImageView createCoverImage() {
        ImageView imageView = new ImageView(this.context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    /**
     * Runs at the end of the slide-out animation. It does nothing when no manager is found for the
     * activity or the manager is not showing; otherwise it removes this card and then dismisses
     * the manager.
     */
    private void unregisterFromActivity() {
        // The stored context is cast to Activity, so this path expects the card to have been
        // created with an activity context.
        SmallCardManager manager = SmallCardManager.get((Activity) this.context);
        if (manager != null && manager.isShowing()) {
            manager.removeCard(this);
            manager.dismiss();
        }
    }

    private void showDialog() {
        if (this.adItem == null) {
            return;
        }
        // The dialog needs a live activity: the context is resolved to its activity, and the call
        // is dropped when that is not an Activity or ContextValidator reports it invalid.
        Context activityContext = ActivityUtils.getActivityContext(this.context);
        if (!(activityContext instanceof Activity) || ContextValidator.isInvalid(activityContext)) {
            return;
        }
        // A new dialog is built on each call and opened on the tab that dialogType holds at that
        // moment.
        this.adDialog = new AdInfoDialog(getContext(), this.adItem, this.sourceAppend);
        if (this.adDialog.isShowing()) {
            return;
        }
        // Failures while showing are logged through VADLog and not rethrown, so the link click
        // that led here finishes normally.
        try {
            this.adDialog.showTab(this.dialogType);
        } catch (Exception e) {
            VADLog.print(e);
        }
    }

    /**
     * Slides the card in by animating the property named by the decoded string from -306dp to 40dp
     * over 300 ms. At density 2 that is about -612 px to 80 px. It is started once per attachment
     * by the pre-draw listener.
     */
    private void animateIn() {
        float[] values = new float[2];
        values[0] = -DensityUtils.dip2px(this.context, 306.0f);
        values[1] = DensityUtils.dip2px(this.context, 40.0f);
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, SecretDecoder.decryptBase64(new byte[]{}, 119), values);
        animator.setDuration(300L);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animator) {
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                // Message 2 makes timerHandler call requestLayout and invalidate 50 ms after the
                // slide ends, so the card is measured and drawn again in its final place.
                SmallCardView.this.timerHandler.sendEmptyMessageDelayed(2, 50L);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {
            }
        });
        animator.start();
    }

    /**
     * Fills with the decoded colour and applies per-corner radii. The only caller passes eight
     * values, an x and y radius for each corner.
     */
    @NonNull
    private GradientDrawable createCornerBackground(@Nullable float[] radii) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 244)));
        gradientDrawable.setCornerRadii(radii);
        return gradientDrawable;
    }

    /**
     * Rounds every corner of the tag by 4dp. At density 3 all eight radius entries are 12 px.
     */
    private LinearLayout createTagLayout(AdData adData, AdParams adParams) {
        int dip2px = DensityUtils.dip2px(getContext(), 4.0f);
        return createTagLayoutWithRadius(adData, adParams, new float[]{dip2px, dip2px, dip2px, dip2px, dip2px, dip2px, dip2px, dip2px});
    }

    /**
     * Builds the ad tag over the media. Its image is whatever PageCache already holds for the ad
     * signature, not a fresh load.
     */
    private LinearLayout createTagLayoutWithRadius(final AdData adData, AdParams adParams, float[] radii) {
        GradientDrawable createCornerBackground = createCornerBackground(radii);
        AdTagView createTagView = createTagView(getContext());
        createTagView.setTagBackground(createCornerBackground);
        if (adData != null) {
            // Ads with a non-empty material list are bound through bindTagWithMaterial with a true
            // flag. Ads with no materials, or an empty list, use bindTag.
            if (adData.getMaterials() == null || adData.getMaterials().isEmpty()) {
                createTagView.bindTag(PageCache.getInstance().getBitmap(adData.getSignature()), adData.getLandingUrl(), adData.getAdId());
            } else {
                createTagView.bindTagWithMaterial(PageCache.getInstance().getBitmap(adData.getSignature()), adData.getLandingUrl(), adData.getAdId(), true);
            }
            // Clicking the tag opens the detail dialog with this card's show and dismiss
            // listeners. The clicked flag is set while the dialog is open, so a started video
            // pauses and later resumes through updateVideoState.
            createTagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AdDetailDialogBuilder(SmallCardView.this.getContext()).setAdData(adData).setSourceAppend(SmallCardView.this.sourceAppend).setOnShowListener(SmallCardView.this.showListener).setOnDismissListener(SmallCardView.this.dismissListener).show();
                }
            });
        } else {
            // With no ad data the tag is bound with no bitmap, an empty URL and a decoded id, and
            // it gets no click listener.
            createTagView.bindTag(null, "", StringDecoder.decode(new byte[]{}, 237));
        }
        return createTagView;
    }

    @NonNull
    private AdTagView createTagView(@NonNull Context context) {
        AdTagView tagView = new AdTagView(context);
        // Padding is 5dp on the sides and 2dp top and bottom, which is 10 px by 4 px at density 2.
        int dip2px = DensityUtils.dip2px(getContext(), 5.0f);
        int dip2px2 = DensityUtils.dip2px(getContext(), 2.0f);
        tagView.setPadding(dip2px, dip2px2, dip2px, dip2px2);
        tagView.setTextStyle(10, -1);
        return tagView;
    }

    /**
     * Prefers the icon URL. Only when the icon is empty does it fall back to the first report
     * image: with no icon and images [a, b] it returns a. With no report info or no images, the
     * empty icon URL is returned. adData must not be null.
     */
    private String getImageUrl(AdData adData) {
        String iconUrl = AdDataUtils.getIconUrl(adData);
        AdResourceInfo reportInfo = adData.getReportInfo();
        return (TextUtils.isEmpty(iconUrl) && reportInfo != null && reportInfo.getImageUrls() != null && reportInfo.getImageUrls().size() > 0) ? reportInfo.getImageUrls().get(0) : iconUrl;
    }

    /**
     * Asks PageCache to decode at a reduced scale and delivers the result to onImageLoaded. The
     * factor is floor(image width / media width) when the cache knows a two-value size, otherwise
     * 1.
     */
    private void loadImage(String url) {
        int[] imageSize = PageCache.getInstance().getImageSize(url);
        // Example with a 828 px media width: a 2000 px image gives floor(2.41) = 2, and a 1000 px
        // image gives 1. An image narrower than the media gives 0.
        int floor = (imageSize != null && imageSize.length == 2) ? (int) Math.floor((double) imageSize[0] / getMaterialContainerWidth()) : 1;
        PageCache.getInstance().loadAsync(url, floor, this);
    }

    /**
     * Decides play or pause through canShowCard and the policy manager. Before playback has
     * started it only ever plays, and only when VideoPolicyManager allows auto-play; nothing is
     * paused. Once started it plays when canShowCard is true and pauses otherwise, for example
     * after detach or while the detail dialog is open. It does nothing without a video player.
     */
    private void updateVideoState(boolean isVisible, boolean hasFocus) {
        if (this.videoPlayer != null) {
            if (this.videoFinished) {
                if (!canShowCard()) {
                    this.videoPlayer.pause();
                    return;
                }
            } else if (!VideoPolicyManager.getInstance().canAutoPlay()) {
                return;
            }
            this.videoPlayer.play();
        }
    }

    /**
     * True only while the card is attached, visible, in a focused window and has no detail dialog
     * open.
     */
    public boolean canShowCard() {
        return this.attached && this.visible && this.focused && !this.clicked;
    }

    /**
     * Shared close path for the close button and the countdown. The timer is stopped first so a
     * pending tick cannot call this a second time during the slide-out. Then the card slides away,
     * and the app listener, if set, gets onAdClose.
     */
    private void closeAd() {
        toggleTimer(false);
        animateOut();
        VivoNativeSmallCardListener vivoNativeSmallCardListener = this.listener;
        if (vivoNativeSmallCardListener != null) {
            vivoNativeSmallCardListener.onAdClose();
        }
    }

    /**
     * Height of the media area by material type: types 1 and 3 get 118dp, types 2 and 4 get 68dp,
     * and anything else gets 37.33dp. For example, type 2 at density 3 is 204 px.
     */
    private int getMaterialContainerHeight() {
        int materialType = getMaterialType(this.adItem);
        return DensityUtils.dip2px(getContext(), (materialType == 1 || materialType == 3) ? 118.0f : (materialType == 2 || materialType == 4) ? 68.0f : 37.33f);
    }

    /**
     * Width paired with the height above: 276dp for types 1 and 3, 90.67dp for types 2 and 4, and
     * 37.33dp otherwise. loadImage divides image widths by this value.
     */
    private int getMaterialContainerWidth() {
        int materialType = getMaterialType(this.adItem);
        return DensityUtils.dip2px(getContext(), (materialType == 1 || materialType == 3) ? 276.0f : (materialType == 2 || materialType == 4) ? 90.67f : 37.33f);
    }

    /**
     * Builds the footer: the action button and an info line, centred below the content section.
     */
    private void buildTitleAndDesc() {
        this.footerLayout = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        // Anchored below contentLayout's id (rule 3 is BELOW), so one of the content builders must
        // run first, as bindAd does.
        layoutParams.addRule(3, this.contentLayout.getId());
        layoutParams.leftMargin = DensityUtils.dp2px(this.context, 18.0f);
        layoutParams.rightMargin = DensityUtils.dp2px(this.context, 18.0f);
        this.container.addView(this.footerLayout, layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams2.topMargin = DensityUtils.dp2px(this.context, 8.0f);
        this.titleView = new ActionButtonView(getContext());
        this.titleView.setId(IdUtils.generateViewId());
        this.titleView.applyDefaultStyle();
        this.titleView.setText(this.adItem);
        // The widget listener is read at click time, so a listener set after bindAd still gets
        // button clicks. Views handed this.widgetListener while building keep the value they were
        // given.
        this.titleView.setOnAWClickListener(new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, AdClickInfo adClickInfo) {
                if (SmallCardView.this.widgetListener != null) {
                    SmallCardView.this.widgetListener.onWidgetClick(view, adClickInfo);
                }
            }
        });
        this.titleView.setTextSize(1, 16.0f);
        this.footerLayout.addView(this.titleView, layoutParams2);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, DensityUtils.dp2px(this.context, 11.67f));
        layoutParams3.addRule(3, this.titleView.getId());
        layoutParams3.addRule(14);
        layoutParams3.topMargin = DensityUtils.dp2px(this.context, 8.0f);
        layoutParams3.bottomMargin = DensityUtils.dp2px(this.context, 8.33f);
        // The info line gets the widget listener as it stands now. When AdInfoTextUtils returns
        // null, an empty TextView fills the 11.67dp slot so the footer keeps its spacing.
        TextView infoText = AdInfoTextUtils.createInfoText(this.context, this.adItem, this.widgetListener, -7171438);
        if (infoText == null) {
            infoText = new TextView(this.context);
        }
        this.footerLayout.addView(infoText, layoutParams3);
        AdTextHelper.register(this.context, 5, this.adItem, this.titleView);
    }

    /**
     * Layout for material types 1 and 3: a two-line bold title across the full width, the media
     * area below it sized by type, a tag inside the media, then an app-info row. After that the
     * picture load starts.
     */
    private void buildSingleImage() {
        RelativeLayout relativeLayout = new RelativeLayout(this.context);
        this.contentLayout = relativeLayout;
        relativeLayout.setId(IdUtils.generateViewId());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(3, this.headerLayout.getId());
        layoutParams.leftMargin = DensityUtils.dp2px(this.context, 18.0f);
        layoutParams.rightMargin = DensityUtils.dp2px(this.context, 18.0f);
        this.container.addView(this.contentLayout, layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams2.topMargin = DensityUtils.dp2px(this.context, 6.0f);
        TextView textView = new TextView(this.context);
        this.descText = textView;
        textView.setId(IdUtils.generateViewId());
        this.descText.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 15)));
        this.descText.setTextSize(1, 14.0f);
        this.descText.setMaxLines(2);
        this.descText.setEllipsize(TextUtils.TruncateAt.END);
        this.descText.setTypeface(Typeface.defaultFromStyle(1));
        this.descText.setText(MaterialUtils.getTitle(this.adItem));
        this.contentLayout.addView(this.descText, layoutParams2);
        // createMediaContainer picks a video container with a player for material style 4, or a
        // rounded image container otherwise, and also stores the result in mediaContainer.
        this.mediaContainer = createMediaContainer();
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight());
        layoutParams3.addRule(3, this.descText.getId());
        layoutParams3.topMargin = DensityUtils.dip2px(getContext(), 8.0f);
        this.mediaContainer.setId(IdUtils.generateViewId());
        this.contentLayout.addView(this.mediaContainer, layoutParams3);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
        // Rules 9 and 10 are ALIGN_PARENT_LEFT and ALIGN_PARENT_TOP, so the tag sits 8dp in from
        // the media's top-left corner.
        layoutParams4.addRule(9);
        layoutParams4.addRule(10);
        layoutParams4.topMargin = DensityUtils.dp2px(this.context, 8.0f);
        layoutParams4.leftMargin = DensityUtils.dp2px(this.context, 8.0f);
        LinearLayout createTagLayout = createTagLayout(this.adItem, this.adParams);
        this.mediaContainer.addView(createTagLayout, layoutParams4);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-2, DensityUtils.dp2px(this.context, 16.0f));
        layoutParams5.topMargin = DensityUtils.dip2px(getContext(), 8.0f);
        layoutParams5.addRule(3, this.mediaContainer.getId());
        // When AdValidator says to show app info, the row is centred under the media (rule 14,
        // CENTER_HORIZONTAL), using the video variant for material style 4. Otherwise an empty
        // LinearLayout takes the same 16dp slot, so the spacing above the footer is unchanged.
        if (AdValidator.shouldShowAppInfo(this.adItem)) {
            layoutParams5.addRule(14);
            this.contentLayout.addView(createAdTagLayout(this.adItem, MaterialUtils.getMaterialStyle(this.adItem) == 4), layoutParams5);
        } else {
            this.contentLayout.addView(new LinearLayout(this.context), layoutParams5);
        }
        // Text-only ads load the icon and others load the cover. For a video container coverView
        // is null, so onImageLoaded only adds the blurred backdrop.
        loadImage(isTextOnlyAd(this.adItem) ? AdDataUtils.getIconUrl(this.adItem) : MaterialUtils.getCoverUrl(this.adItem));
    }

    /**
     * Layout for material type 2: the same title, then a strip of three thumbnails instead of a
     * single media area, with the tag over the strip and the app-info row below.
     */
    private void buildThumbnails() {
        RelativeLayout relativeLayout = new RelativeLayout(this.context);
        this.contentLayout = relativeLayout;
        relativeLayout.setId(IdUtils.generateViewId());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(3, this.headerLayout.getId());
        layoutParams.leftMargin = DensityUtils.dp2px(this.context, 18.0f);
        layoutParams.rightMargin = DensityUtils.dp2px(this.context, 18.0f);
        this.container.addView(this.contentLayout, layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams2.topMargin = DensityUtils.dp2px(this.context, 6.0f);
        TextView textView = new TextView(this.context);
        this.descText = textView;
        textView.setId(IdUtils.generateViewId());
        this.descText.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 87)));
        this.descText.setTextSize(1, 14.0f);
        this.descText.setMaxLines(2);
        this.descText.setEllipsize(TextUtils.TruncateAt.END);
        this.descText.setTypeface(Typeface.defaultFromStyle(1));
        this.descText.setText(MaterialUtils.getTitle(this.adItem));
        this.contentLayout.addView(this.descText, layoutParams2);
        // buildThumbnailStrip also assigns thumbnailLayout and starts the three image loads, so no
        // loadImage call follows here.
        this.thumbnailLayout = buildThumbnailStrip();
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, getMaterialContainerHeight());
        layoutParams3.addRule(3, this.descText.getId());
        layoutParams3.topMargin = DensityUtils.dip2px(getContext(), 8.0f);
        this.thumbnailLayout.setId(IdUtils.generateViewId());
        this.contentLayout.addView(this.thumbnailLayout, layoutParams3);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams4.addRule(9);
        layoutParams4.addRule(10);
        layoutParams4.topMargin = DensityUtils.dp2px(this.context, 8.0f);
        layoutParams4.leftMargin = DensityUtils.dp2px(this.context, 8.0f);
        LinearLayout createTagLayout = createTagLayout(this.adItem, this.adParams);
        // Added after the strip's row, so the tag is drawn over the first thumbnail's top-left
        // corner.
        this.thumbnailLayout.addView(createTagLayout, layoutParams4);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-2, DensityUtils.dp2px(this.context, 16.0f));
        layoutParams5.topMargin = DensityUtils.dip2px(getContext(), 8.0f);
        layoutParams5.addRule(3, this.thumbnailLayout.getId());
        if (AdValidator.shouldShowAppInfo(this.adItem)) {
            layoutParams5.addRule(14);
            this.contentLayout.addView(createAdTagLayout(this.adItem, MaterialUtils.getMaterialStyle(this.adItem) == 4), layoutParams5);
        } else {
            this.contentLayout.addView(new LinearLayout(this.context), layoutParams5);
        }
    }

    /**
     * Layout for material type 4: a 176.67dp title on the left with the cover to its right on the
     * same row. The tag is pinned to the section's top-right and the app-info row sits below the
     * cover.
     */
    private void buildStaticCover() {
        RelativeLayout relativeLayout = new RelativeLayout(this.context);
        this.contentLayout = relativeLayout;
        relativeLayout.setId(IdUtils.generateViewId());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(3, this.headerLayout.getId());
        layoutParams.leftMargin = DensityUtils.dp2px(this.context, 18.0f);
        layoutParams.rightMargin = DensityUtils.dp2px(this.context, 18.0f);
        this.container.addView(this.contentLayout, layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(DensityUtils.dp2px(this.context, 176.67f), -2);
        layoutParams2.topMargin = DensityUtils.dp2px(this.context, 6.0f);
        TextView textView = new TextView(this.context);
        this.descText = textView;
        textView.setId(IdUtils.generateViewId());
        this.descText.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 3)));
        this.descText.setTextSize(1, 14.0f);
        this.descText.setMaxLines(2);
        this.descText.setEllipsize(TextUtils.TruncateAt.END);
        this.descText.setTypeface(Typeface.defaultFromStyle(1));
        this.descText.setText(MaterialUtils.getTitle(this.adItem));
        this.contentLayout.addView(this.descText, layoutParams2);
        // This layout always builds an image container, so it never gets a video player, whatever
        // the material style.
        InterstitialContainer roundedContainer = createRoundedContainer();
        this.mediaContainer = roundedContainer;
        ImageView coverImage = createCoverImage();
        this.coverView = coverImage;
        roundedContainer.addView(coverImage, new RelativeLayout.LayoutParams(-1, -1));
        this.mediaContainer.setOnADWidgetClickListener(this.widgetListener);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight());
        // Rule 1 is RIGHT_OF: the media sits 10.67dp to the right of the title.
        layoutParams3.addRule(1, this.descText.getId());
        layoutParams3.topMargin = DensityUtils.dip2px(getContext(), 6.0f);
        layoutParams3.leftMargin = DensityUtils.dip2px(getContext(), 10.67f);
        this.mediaContainer.setId(IdUtils.generateViewId());
        this.contentLayout.addView(this.mediaContainer, layoutParams3);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
        // Rules 11 and 10 pin the tag to contentLayout's top-right, 12.67dp down and 6.67dp in, so
        // it lies over the media's upper-right area without being a child of the media.
        layoutParams4.addRule(11);
        layoutParams4.addRule(10);
        layoutParams4.topMargin = DensityUtils.dp2px(this.context, 12.67f);
        layoutParams4.rightMargin = DensityUtils.dp2px(this.context, 6.67f);
        this.contentLayout.addView(createTagLayout(this.adItem, this.adParams), layoutParams4);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-2, DensityUtils.dp2px(this.context, 16.0f));
        layoutParams5.topMargin = DensityUtils.dip2px(getContext(), 8.0f);
        layoutParams5.addRule(3, this.mediaContainer.getId());
        if (AdValidator.shouldShowAppInfo(this.adItem)) {
            layoutParams5.addRule(14);
            this.contentLayout.addView(createAdTagLayout(this.adItem, MaterialUtils.getMaterialStyle(this.adItem) == 4), layoutParams5);
        } else {
            this.contentLayout.addView(new LinearLayout(this.context), layoutParams5);
        }
        // The cover bitmap lands in onImageLoaded, which sets coverView and adds the backdrop.
        loadImage(MaterialUtils.getCoverUrl(this.adItem));
    }

    /**
     * Layout for every other ad (material type 5): title on the left, a fixed 90.67 by 68dp
     * rounded box on the right holding a small centred image, the tag at top-right and the
     * app-info row below.
     */
    private void buildConditionalCover() {
        RelativeLayout relativeLayout = new RelativeLayout(this.context);
        this.contentLayout = relativeLayout;
        relativeLayout.setId(IdUtils.generateViewId());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(3, this.headerLayout.getId());
        layoutParams.leftMargin = DensityUtils.dp2px(this.context, 18.0f);
        layoutParams.rightMargin = DensityUtils.dp2px(this.context, 18.0f);
        this.container.addView(this.contentLayout, layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(DensityUtils.dp2px(this.context, 176.67f), -2);
        layoutParams2.topMargin = DensityUtils.dp2px(this.context, 6.0f);
        TextView textView = new TextView(this.context);
        this.descText = textView;
        textView.setId(IdUtils.generateViewId());
        this.descText.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 42)));
        this.descText.setTextSize(1, 14.0f);
        this.descText.setMaxLines(2);
        this.descText.setEllipsize(TextUtils.TruncateAt.END);
        this.descText.setTypeface(Typeface.defaultFromStyle(1));
        this.descText.setText(MaterialUtils.getTitle(this.adItem));
        this.contentLayout.addView(this.descText, layoutParams2);
        this.mediaContainer = createRoundedContainer();
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight());
        String imageUrl = getImageUrl(this.adItem);
        // A text-only ad whose image URL ends with the decoded suffix gets cornerImage, filled
        // from raw bytes by AdImageLoader. Any other case uses the plain cover view. Both are
        // sized by the type 5 dimensions, 37.33dp square, and centred (rule 13, CENTER_IN_PARENT).
        if (isTextOnlyAd(this.adItem) && !TextUtils.isEmpty(imageUrl) && imageUrl.endsWith(SecretDecoder.decryptBase64(new byte[]{}, 84))) {
            this.cornerImage = createImageView();
            layoutParams3.addRule(13);
            this.mediaContainer.addView(this.cornerImage, layoutParams3);
            AdImageLoader.getInstance().load(imageUrl, new ImageDataCallback() {
                @Override
                public void onDataLoaded(String url, byte[] data, File file) {
                    // View.post runs setImageData on the UI thread, whichever thread delivers the
                    // data.
                    SmallCardView.this.cornerImage.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            SmallCardView.this.cornerImage.setImageData(data, file);
                        }
                    });
                }
            });
        } else {
            this.coverView = createCoverImage();
            layoutParams3.addRule(13);
            this.mediaContainer.addView(this.coverView, layoutParams3);
        }
        this.mediaContainer.setOnADWidgetClickListener(this.widgetListener);
        // The outer box uses the type 2 and 4 size instead of getMaterialContainerWidth, so the
        // 37.33dp image has a margin all around it.
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getContext(), 90.67f), DensityUtils.dip2px(getContext(), 68.0f));
        layoutParams4.addRule(1, this.descText.getId());
        layoutParams4.topMargin = DensityUtils.dip2px(getContext(), 6.0f);
        layoutParams4.leftMargin = DensityUtils.dip2px(getContext(), 10.67f);
        this.mediaContainer.setId(IdUtils.generateViewId());
        this.contentLayout.addView(this.mediaContainer, layoutParams4);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams5.addRule(11);
        layoutParams5.addRule(10);
        layoutParams5.topMargin = DensityUtils.dp2px(this.context, 12.67f);
        layoutParams5.rightMargin = DensityUtils.dp2px(this.context, 6.67f);
        this.contentLayout.addView(createTagLayout(this.adItem, this.adParams), layoutParams5);
        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(-2, DensityUtils.dp2px(this.context, 16.0f));
        layoutParams6.topMargin = DensityUtils.dip2px(getContext(), 8.0f);
        layoutParams6.addRule(3, this.mediaContainer.getId());
        if (AdValidator.shouldShowAppInfo(this.adItem)) {
            layoutParams6.addRule(14);
            this.contentLayout.addView(createAdTagLayout(this.adItem, MaterialUtils.getMaterialStyle(this.adItem) == 4), layoutParams6);
        } else {
            this.contentLayout.addView(new LinearLayout(this.context), layoutParams6);
        }
        // The icon URL still goes through PageCache and onImageLoaded. When cornerImage was used
        // above, coverView is null, so only the blurred backdrop is added.
        loadImage(AdDataUtils.getIconUrl(this.adItem));
    }

    /**
     * Builds the 40dp top bar at the card's top (rule 10): a 14dp logo centred vertically, the
     * bold single-line brand name 6dp to its right, and a 16dp close button on the right.
     */
    private void buildTopBar() {
        RelativeLayout relativeLayout = new RelativeLayout(this.context);
        this.headerLayout = relativeLayout;
        relativeLayout.setId(IdUtils.generateViewId());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, DensityUtils.dp2px(this.context, 40.0f));
        layoutParams.addRule(10);
        layoutParams.leftMargin = DensityUtils.dp2px(this.context, 18.0f);
        layoutParams.rightMargin = DensityUtils.dp2px(this.context, 18.0f);
        this.container.addView(this.headerLayout, layoutParams);
        NativeClickAdView nativeClickAdView = new NativeClickAdView(this.context, DensityUtils.dip2px(this.context, 4.0f));
        this.logoView = nativeClickAdView;
        int dip2px = DensityUtils.dip2px(this.context, 14.0f);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(dip2px, dip2px);
        layoutParams2.addRule(15);
        this.logoView.setLayoutParams(layoutParams2);
        this.logoView.setId(IdUtils.generateViewId());
        this.logoView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.logoView.setOnADWidgetClickListener(this.widgetListener);
        this.headerLayout.addView(this.logoView);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams3.leftMargin = DensityUtils.dip2px(this.context, 6.0f);
        layoutParams3.addRule(1, this.logoView.getId());
        layoutParams3.addRule(15);
        TextView textView = new TextView(getContext());
        this.brandText = textView;
        textView.setId(IdUtils.generateViewId());
        this.brandText.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 128)));
        this.brandText.setTextSize(1, 12.0f);
        this.brandText.setSingleLine();
        this.brandText.setEllipsize(TextUtils.TruncateAt.END);
        this.brandText.setTypeface(Typeface.defaultFromStyle(1));
        this.headerLayout.addView(this.brandText, layoutParams3);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this.context, 16.0f), DensityUtils.dip2px(this.context, 16.0f));
        layoutParams4.addRule(15);
        layoutParams4.addRule(11);
        ImageView imageView = new ImageView(getContext());
        this.closeButton = imageView;
        // These FrameLayout params are replaced by layoutParams4 when the button is added below.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.dip2px(getContext(), 16.0f), DensityUtils.dip2px(getContext(), 16.0f)));
        this.closeButton.setImageDrawable(ResourceHelper.getDrawable(getContext(), SecretDecoder.decryptBase64(new byte[]{}, 183)));
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The external close listener runs before closeAd, so it is called before the
                // timer stops and the slide-out starts.
                if (SmallCardView.this.closeClickListener != null) {
                    SmallCardView.this.closeClickListener.onClick(view);
                }
                SmallCardView.this.closeAd();
            }
        });
        this.headerLayout.addView(this.closeButton, layoutParams4);
        String imageUrl = getImageUrl(this.adItem);
        Bitmap cardLogoBitmap;
        // A URL ending with the decoded suffix is loaded as raw bytes and put into the logo later.
        // Any other URL is looked up in PageCache right away and set only if already cached, so an
        // uncached logo stays empty.
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.endsWith(StringDecoder.decode(new byte[]{}, 99))) {
            AdImageLoader.getInstance().load(imageUrl, new ImageDataCallback() {
                @Override
                public void onDataLoaded(String url, byte[] data, File file) {
                    SmallCardView.this.logoView.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            SmallCardView.this.logoView.setImageData(data, file);
                        }
                    });
                }
            });
            cardLogoBitmap = null;
        } else {
            cardLogoBitmap = PageCache.getInstance().getBitmap(imageUrl);
        }
        if (cardLogoBitmap != null) {
            this.logoView.setImageBitmap(cardLogoBitmap);
        }
        this.brandText.setText(AdDataUtils.getBrandName(this.adItem));
    }

    /**
     * Made once, from the constructor. The card is a 312dp wide rounded panel centred in this
     * view, and the whole panel is clickable.
     */
    private void buildRootContainer() {
        NativeSmallCardView nativeSmallCardView = new NativeSmallCardView(this.context);
        this.container = nativeSmallCardView;
        nativeSmallCardView.setBackground(createBackground(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 173))));
        this.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting paused makes reportPlayDuration return early from now on, so a card
                // click blocks the play-duration report.
                SmallCardView.this.paused = true;
                // Builds the click info from the touch-down and touch-up coordinates kept in
                // inherited fields, marks it ClickSource.CARD, and forwards it like any widget
                // click.
                AdClickInfo adClickInfo = AdClickInfo.create(SmallCardView.this.downX, SmallCardView.this.downY, SmallCardView.this.upX, SmallCardView.this.upY, false, ClickSource.CARD).setClickView(view);
                SmallCardView.this.onWidgetClick(view, adClickInfo);
            }
        });
        // The 312dp width minus the sections' 18dp side margins leaves 276dp, the widest media
        // size. Rule 13 centres the card, with a 24dp top margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(this.context, 312.0f), -2);
        layoutParams.addRule(13);
        layoutParams.topMargin = DensityUtils.dp2px(this.context, 24.0f);
        addView(this.container, layoutParams);
    }

    /**
     * Step by step: null data gives true, a sub-ad description gives false, and no report info
     * gives true. More than two tags gives false. One or two tags give true unless the link is
     * non-empty and contains the decoded substring. No tags gives true.
     */
    private boolean isTextOnlyAd(AdData adData) {
        if (adData == null) {
            return true;
        }
        if (adData.getSubAd() != null && !TextUtils.isEmpty(adData.getSubAd().getDescription())) {
            return false;
        }
        AdResourceInfo reportInfo = adData.getReportInfo();
        if (reportInfo == null) {
            return true;
        }
        List<String> tags = reportInfo.getTags();
        if (tags != null && !tags.isEmpty()) {
            if (tags.size() > 2) {
                return false;
            }
            String link = reportInfo.getLink();
            return TextUtils.isEmpty(link) || !link.contains(SecretDecoder.decryptBase64(new byte[]{}, 81));
        }
        return true;
    }

    /**
     * Builds the row of three thumbnails and starts a load for each of the first three tag URLs.
     */
    private RelativeLayout buildThumbnailStrip() {
        this.thumbnailLayout = new RelativeLayout(this.context);
        // Needs report info with at least three tags. Only type 2 reaches this method, and
        // getMaterialType gives type 2 only when there are more than two tags.
        List<String> tags = this.adItem.getReportInfo().getTags();
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(0);
        this.thumbnailLayout.addView(linearLayout, new RelativeLayout.LayoutParams(-1, getMaterialContainerHeight()));
        // Three weighted slots of width 0 share the row equally, with 3dp before the second and
        // third. At 276dp wide each slot is (276 - 6) / 3 = 90dp.
        for (int i = 0; i < 3; i++) {
            RoundedImageView createThumbnail = createThumbnail();
            this.thumbnails[i] = createThumbnail;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, getMaterialContainerHeight(), 1.0f);
            if (i > 0) {
                layoutParams.setMargins(DensityUtils.dip2px(getContext(), 3.0f), 0, 0, 0);
            }
            linearLayout.addView(createThumbnail, layoutParams);
            // Loads are started in slot order, but onImageLoaded fills slots in the order results
            // arrive. If the third URL returns first, its bitmap goes into slot 0.
            loadImage(tags.get(i));
        }
        return this.thumbnailLayout;
    }

    /**
     * Player sized to the media area, with videoListener for playback events and the small
     * ending-card style on.
     */
    private VideoPlayerView createVideoView() {
        VideoPlayerView videoView = new VideoPlayerView(this.context, DensityUtils.dip2px(this.context, 12.0f));
        videoView.setMediaListener(this.videoListener);
        videoView.setBtnClickListener(new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, AdClickInfo adClickInfo) {
                // Button clicks set paused, which blocks the play-duration report, only when a
                // widget listener exists to receive them.
                if (SmallCardView.this.widgetListener != null) {
                    SmallCardView.this.paused = true;
                    SmallCardView.this.widgetListener.onWidgetClick(view, adClickInfo);
                }
            }
        });
        videoView.setLayoutParams(new RelativeLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
        videoView.setShowSmallEndingCardStyle(true);
        return videoView;
    }

    /**
     * Called from the close button before closeAd runs.
     */
    public void setCloseClickListener(View.OnClickListener onClickListener) {
        this.closeClickListener = onClickListener;
    }

    /**
     * Until this is set, the pre-draw listener never fires exposure, so the slide-in and the
     * countdown do not start.
     */
    public void setExposureListener(ExposureListener exposureListener) {
        this.exposureListener = exposureListener;
    }

    public void setOnADWidgetItemClickListener(AdWidgetClickListener adWidgetClickListener) {
        this.widgetListener = adWidgetClickListener;
    }

    /**
     * Receives onRenderResult from the image-load paths in onImageLoaded.
     */
    public void setSmallCardRenderCallback(SmallCardRenderCallback smallCardRenderCallback) {
        this.renderCallback = smallCardRenderCallback;
    }

    /**
     * Gets onAdClose from closeAd.
     */
    public void setVivoNativeSmallCardListener(VivoNativeSmallCardListener vivoNativeSmallCardListener) {
        this.listener = vivoNativeSmallCardListener;
    }

    /**
     * Rounded 12dp box: -16777216 is opaque black (0xFF000000), with a full-size overlay view in
     * the decoded colour added as its first child.
     */
    private RoundedContainer createRoundedContainer() {
        RoundedContainer roundedContainer = new RoundedContainer(getContext());
        roundedContainer.setBackgroundColor(-16777216);
        View view = new View(getContext());
        view.setBackground(new ColorDrawable(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 37))));
        roundedContainer.addView(view);
        roundedContainer.setRadius(DensityUtils.dip2px(this.context, 12.0f));
        return roundedContainer;
    }

    /**
     * Same black fill, overlay and 12dp radius as createRoundedContainer, but a
     * RoundedVideoContainer with its own view id.
     */
    private RoundedVideoContainer createVideoContainer() {
        RoundedVideoContainer videoContainer = new RoundedVideoContainer(getContext());
        videoContainer.setBackgroundColor(-16777216);
        View view = new View(getContext());
        view.setBackground(new ColorDrawable(Color.parseColor(StringDecoder.decode(new byte[]{}, 191))));
        videoContainer.addView(view);
        videoContainer.setId(IdUtils.generateViewId());
        videoContainer.setRadius(DensityUtils.dip2px(this.context, 12.0f));
        return videoContainer;
    }

    /**
     * FIT_XY stretches each thumbnail to fill its slot. Clicks go to the widget listener captured
     * now.
     */
    private RoundedImageView createThumbnail() {
        ConfigurableClickAdView configurableClickAdView = new ConfigurableClickAdView(this.context, DensityUtils.dip2px(this.context, 8.0f));
        configurableClickAdView.setScaleType(ImageView.ScaleType.FIT_XY);
        configurableClickAdView.setOnADWidgetClickListener(this.widgetListener);
        return configurableClickAdView;
    }

    /**
     * Only material style 4 gets a video. Any other style gets a rounded container holding a
     * full-size cover image.
     */
    private InterstitialContainer createMediaContainer() {
        if (MaterialUtils.getMaterialStyle(this.adItem) == 4) {
            InterstitialContainer videoContainer = createVideoContainer();
            this.mediaContainer = videoContainer;
            VideoPlayerView videoView = createVideoView();
            this.videoPlayer = videoView;
            // The container gets a copy of the player's own size params, so the video fills the
            // media area set by the type dimensions.
            videoContainer.addView(videoView, new RelativeLayout.LayoutParams(this.videoPlayer.getLayoutParams()));
            AdParams adParams = this.adParams;
            // The app's audio-focus choice is passed through, and it is null when adParams is
            // null.
            Boolean audioFocus = adParams != null ? adParams.getAudioFocus() : null;
            this.videoPlayer.bindData(this.adItem, this.sourceAppend, StringDecoder.decode(new byte[]{}, 50), audioFocus);
        } else {
            InterstitialContainer roundedContainer = createRoundedContainer();
            this.mediaContainer = roundedContainer;
            ImageView coverImage = createCoverImage();
            this.coverView = coverImage;
            roundedContainer.addView(coverImage, new RelativeLayout.LayoutParams(-1, -1));
        }
        // Set on both branches, so the media area forwards clicks to the widget listener captured
        // now.
        this.mediaContainer.setOnADWidgetClickListener(this.widgetListener);
        return this.mediaContainer;
    }

    /**
     * Feeds the play-duration report: it keeps the start time and last position, and sends the
     * report on completion or error.
     */
    private MediaListenerAdapter videoListener = new MediaListenerAdapter() {
        @Override
        public void onVideoCached() {
        }

        @Override
        public void onVideoCompletion() {
            // Completion and error both try to send one play-duration report, differing only in
            // the reason string. reportPlayDuration sends at most one.
            SmallCardView.this.reportPlayDuration(SecretDecoder.decryptBase64(new byte[]{}, 7));
        }

        @Override
        public void onVideoError(VivoAdError galbeTecError) {
            super.onVideoError(galbeTecError);
            SmallCardView.this.reportPlayDuration(SecretDecoder.decryptBase64(new byte[]{}, 0));
        }

        @Override
        public void onVideoPause() {
            super.onVideoPause();
        }

        @Override
        public void onVideoPlay() {
            super.onVideoPlay();
        }

        @Override
        public void onVideoStart() {
            super.onVideoStart();
            // Turns true at the first start, which switches updateVideoState from the auto-play
            // policy to the canShowCard rule.
            SmallCardView.this.videoFinished = true;
            // Becomes the start timestamp that reportPlayDuration sends.
            SmallCardView.this.videoStartTime = System.currentTimeMillis();
            SmallCardView.this.videoPlayer.setVideoViewCallback(null);
        }

        @Override
        public void updateProgress(long position, long duration) {
            super.updateProgress(position, duration);
            // Latest position in milliseconds. reportPlayDuration turns it into whole seconds.
            SmallCardView.this.elapsedMillis = position;
        }
    };
    /**
     * Starts true, so canShowCard does not wait for a focus callback. visible starts false until
     * onAttachedToWindow reads isShown.
     */
    private boolean focused = true;
    private boolean visible = false;
    private ExposureListener exposureListener;
    private long videoStartTime;
    private VivoNativeSmallCardListener listener;
    private String placeholderText = StringDecoder.decode(new byte[]{}, 5);
    /**
     * Main-looper handler built in the constructor. Message 1 is a countdown tick and message 2 is
     * a relayout.
     */
    private Handler timerHandler;
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    private Context context;
    private SmallCardRenderCallback renderCallback;
    /**
     * Number of thumbnails filled so far, which is also the index of the next free slot.
     */
    private int loadedCount;
    /**
     * Countdown ticks counted by message 1. It is only zeroed in the constructor, so a pause and
     * resume continues the same count.
     */
    private int elapsedSeconds;
    /**
     * Set by updateProgress. reportPlayDuration divides it by 1000.
     */
    private long elapsedMillis;
    /**
     * Set by card and video-button clicks. Once true, reportPlayDuration never reports.
     */
    private boolean paused;
    /**
     * Ensures at most one play-duration report per card.
     */
    private boolean reported;

    /**
     * Builds the one-line app-info row: up to three optional fields from the app info, each
     * followed by a divider, then three underlined links that open the info dialog on tabs 0, 1
     * and 2.
     */
    public LinearLayout createAdTagLayout(AdData adData, boolean isVideo) {
        AdWidgetLinearLayout clickableAdTextView;
        // Returns null when there is no ad data or no app info.
        if (adData == null || adData.getAppInfo() == null) {
            return null;
        }
        // The video style gets a ClickableAdTextView and every other style a ClickableAdView. Both
        // lay out children in a horizontal row (orientation 0).
        if (isVideo) {
            clickableAdTextView = new ClickableAdTextView(this.context);
        } else {
            clickableAdTextView = new ClickableAdView(this.context);
        }
        clickableAdTextView.setOrientation(0);
        AdItem appInfo = adData.getAppInfo();
        // One params object sizes every divider: 0.5dp wide, 10dp tall, with 4dp on each side. At
        // density 2 that is 1 px by 20 px with 8 px gaps.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.height = DensityUtils.dip2px(this.context, 10.0f);
        layoutParams.width = DensityUtils.dip2px(this.context, 0.5f);
        layoutParams.leftMargin = DensityUtils.dip2px(this.context, 4.0f);
        layoutParams.rightMargin = DensityUtils.dip2px(this.context, 4.0f);
        // Each optional field appears only when its value is non-empty, together with its divider,
        // so a missing field leaves no gap. The three fields are capped at 7, 4 and 7 ems.
        if (!TextUtils.isEmpty(appInfo.getCoverUrl())) {
            TextView textView = new TextView(this.context);
            textView.setIncludeFontPadding(false);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(1, 10.0f);
            textView.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 89)));
            textView.setMaxEms(7);
            textView.setText(appInfo.getCoverUrl());
            clickableAdTextView.addView(textView);
            View view = new View(this.context);
            view.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 241)));
            clickableAdTextView.addView(view, layoutParams);
        }
        if (!TextUtils.isEmpty(appInfo.getName())) {
            TextView textView2 = new TextView(this.context);
            textView2.setIncludeFontPadding(false);
            textView2.setSingleLine();
            textView2.setEllipsize(TextUtils.TruncateAt.END);
            textView2.setTextSize(1, 10.0f);
            textView2.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 102)));
            textView2.setMaxEms(4);
            textView2.setText(appInfo.getName());
            clickableAdTextView.addView(textView2);
            View view2 = new View(this.context);
            view2.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 124)));
            clickableAdTextView.addView(view2, layoutParams);
        }
        if (!TextUtils.isEmpty(appInfo.getExtra())) {
            TextView textView3 = new TextView(this.context);
            textView3.setIncludeFontPadding(false);
            textView3.setSingleLine();
            textView3.setEllipsize(TextUtils.TruncateAt.END);
            textView3.setTextSize(1, 10.0f);
            textView3.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 113)));
            textView3.setMaxEms(7);
            // The third field shows a decoded prefix before the extra value.
            textView3.setText(StringDecoder.decode(new byte[]{}, 249) + appInfo.getExtra());
            clickableAdTextView.addView(textView3);
            View view3 = new View(this.context);
            view3.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 120)));
            clickableAdTextView.addView(view3, layoutParams);
        }
        // The three links always appear. Each one is underlined (paint flag 8 is
        // UNDERLINE_TEXT_FLAG), sets dialogType, reports the click through AdReporter and opens
        // the dialog.
        TextView textView4 = new TextView(this.context);
        textView4.setIncludeFontPadding(false);
        textView4.setSingleLine();
        textView4.setEllipsize(TextUtils.TruncateAt.END);
        textView4.setTextSize(1, 10.0f);
        textView4.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 134)));
        textView4.setText(SecretDecoder.decryptBase64(new byte[]{}, 166));
        textView4.setPaintFlags(textView4.getPaintFlags() | 8);
        textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // Tab 0. It must be stored before showDialog, which reads dialogType to pick the
                // tab.
                SmallCardView.this.dialogType = 0;
                AdReporter.reportAppInfoClick(adData, SmallCardView.this.sourceAppend);
                SmallCardView.this.showDialog();
            }
        });
        clickableAdTextView.addView(textView4);
        View view4 = new View(this.context);
        view4.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 217)));
        clickableAdTextView.addView(view4, layoutParams);
        TextView textView5 = new TextView(this.context);
        textView5.setIncludeFontPadding(false);
        textView5.setSingleLine();
        textView5.setEllipsize(TextUtils.TruncateAt.END);
        textView5.setTextSize(1, 10.0f);
        textView5.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 251)));
        textView5.setText(SecretDecoder.decryptBase64(new byte[]{}, 9));
        textView5.setPaintFlags(textView5.getPaintFlags() | 8);
        textView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // Tab 1, the same sequence as the link above.
                SmallCardView.this.dialogType = 1;
                AdReporter.reportAppInfoClick(adData, SmallCardView.this.sourceAppend);
                SmallCardView.this.showDialog();
            }
        });
        clickableAdTextView.addView(textView5);
        View view5 = new View(this.context);
        view5.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 195)));
        clickableAdTextView.addView(view5, layoutParams);
        TextView textView6 = new TextView(this.context);
        textView6.setIncludeFontPadding(false);
        textView6.setSingleLine();
        textView6.setEllipsize(TextUtils.TruncateAt.END);
        textView6.setTextSize(1, 10.0f);
        textView6.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 65)));
        textView6.setText(StringDecoder.decode(new byte[]{}, 108));
        textView6.setPaintFlags(textView6.getPaintFlags() | 8);
        textView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // Tab 2, the same sequence again.
                SmallCardView.this.dialogType = 2;
                AdReporter.reportAppInfoClick(adData, SmallCardView.this.sourceAppend);
                SmallCardView.this.showDialog();
            }
        });
        clickableAdTextView.addView(textView6);
        // The row itself forwards to the widget listener as it stands now.
        clickableAdTextView.setOnADWidgetClickListener(this.widgetListener);
        return clickableAdTextView;
    }

    /**
     * Stops the countdown, keeping the ticks already counted. The video is paused only while it is
     * playing and not completed.
     */
    public void pauseCard() {
        toggleTimer(false);
        VideoPlayerView videoPlayerView = this.videoPlayer;
        if (videoPlayerView != null && videoPlayerView.isPlaying() && !this.videoPlayer.isCompleted()) {
            this.videoPlayer.pause();
        }
    }

    /**
     * Restarts the countdown with a fresh one-second delay and keeps the ticks already counted.
     * Any video that is not playing is started directly, not through updateVideoState.
     */
    public void resumeCard() {
        toggleTimer(true);
        VideoPlayerView videoPlayerView = this.videoPlayer;
        if (videoPlayerView != null && !videoPlayerView.isPlaying()) {
            this.videoPlayer.play();
        }
    }

    /**
     * Two 16dp-rounded rectangles in a LayerDrawable: the given colour underneath and a theme
     * colour on top, inset by 1dp on every side, so the given colour shows only as a 1dp border.
     * At density 3 the inset is 3 px and the radius 48 px.
     */
    public Drawable createBackground(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Shape 0 is GradientDrawable.RECTANGLE.
        gradientDrawable.setShape(0);
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(this.context, 16.0f));
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(ThemeColors.parse(StringDecoder.decode(new byte[]{}, 121)));
        gradientDrawable2.setCornerRadius(DensityUtils.dp2px(this.context, 16.0f));
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable, gradientDrawable2});
        int dp2px = DensityUtils.dp2px(this.context, 1.0f);
        layerDrawable.setLayerInset(1, dp2px, dp2px, dp2px, dp2px);
        return layerDrawable;
    }

    /**
     * Holds only the footer button's layout info. When ViewPropertyUtil returns null for it, the
     * result is null, not an empty array.
     */
    @Override
    public JSONArray getBtnCompntInfos() {
        JSONArray jsonArray = new JSONArray();
        JSONObject buildViewJson = ViewPropertyUtil.buildViewJson(this.titleView);
        if (buildViewJson != null) {
            jsonArray.put(buildViewJson);
            return jsonArray;
        }
        return null;
    }

    @Override
    public JSONObject getCloseCompntInfo() {
        // Layout info for the top-bar close button. Before bindAd the button does not exist.
        return ViewPropertyUtil.buildViewJson(this.closeButton);
    }

    /**
     * All shorter constructors end in the three-argument one, which sets up the handler and
     * listeners and builds the root container.
     */
    public SmallCardView(Context context) {
        this(context, null);
    }

    /**
     * Marks the card attached, takes visibility from isShown, and registers the pre-draw listener
     * that leads to exposure. updateVideoState may then start a video if the policy allows.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        this.visible = isShown();
        getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
        updateVideoState(this.visible, this.focused);
    }

    /**
     * Clearing attached makes canShowCard false, so a started video pauses. The pre-draw listener
     * is removed in case exposure never happened.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
        getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
        updateVideoState(this.visible, this.focused);
    }

    /**
     * 0 is View.VISIBLE, and any other value counts as hidden.
     */
    @Override
    public void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
        boolean shown = visibility == 0;
        this.visible = shown;
        updateVideoState(shown, this.focused);
    }

    /**
     * Losing window focus pauses a started video through canShowCard, and regaining it resumes the
     * video.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        this.focused = hasWindowFocus;
        updateVideoState(this.visible, hasWindowFocus);
    }

    public SmallCardView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Describes the parent view, not this card. Returns null while the card has no parent.
     */
    @Override
    public JSONObject getAdCompntInfo() {
        ViewParent parent = getParent();
        if (parent != null) {
            return ViewPropertyUtil.buildViewJson((ViewGroup) parent);
        }
        return null;
    }

    /**
     * Creates the handler and listeners before buildRootContainer. The ad sections are only added
     * later by bindAd.
     */
    public SmallCardView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.elapsedSeconds = 0;
        this.clicked = false;
        this.videoFinished = false;
        // message 1 ticks the auto-close countdown, message 2 relayouts after the enter animation
        this.timerHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // Message 1 is a countdown tick that reads its limit from the ad strategy's player
                // config.
                int what = message.what;
                if (what == 1) {
                    if (SmallCardView.this.adItem != null) {
                        RemoteAdConfig adStrategy = SmallCardView.this.adItem.getAdStrategy();
                        if (adStrategy != null) {
                            Dimensions dimensions = adStrategy.getPlayerConfig();
                            if (dimensions != null) {
                                // Closes once elapsedSeconds reaches the config's getWidth value;
                                // otherwise it counts one more tick and schedules the next one a
                                // second later. With 5, the ticks at 1 to 5 s raise the count to 5
                                // and the tick at 6 s closes. With 0, the first tick closes. A
                                // missing ad, strategy or config ends the countdown without
                                // closing.
                                if (SmallCardView.this.elapsedSeconds >= dimensions.getWidth()) {
                                    SmallCardView.this.closeAd();
                                } else {
                                    SmallCardView.this.elapsedSeconds++;
                                    // Removing pending ticks first keeps exactly one tick queued.
                                    SmallCardView.this.timerHandler.removeMessages(1);
                                    SmallCardView.this.timerHandler.sendEmptyMessageDelayed(1, 1000L);
                                }
                            }
                        }
                    }
                } else if (what == 2) {
                    SmallCardView.this.requestLayout();
                    SmallCardView.this.invalidate();
                }
            }
        };
        // Closing the tag's detail dialog clears clicked, so a started video can resume if the
        // card is still attached, visible and focused.
        this.dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                SmallCardView.this.clicked = false;
                SmallCardView smallCardView = SmallCardView.this;
                smallCardView.updateVideoState(smallCardView.visible, SmallCardView.this.focused);
            }
        };
        // Opening the detail dialog sets clicked, which makes canShowCard false and pauses a
        // started video.
        this.showListener = new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                SmallCardView.this.clicked = true;
                SmallCardView smallCardView = SmallCardView.this;
                smallCardView.updateVideoState(smallCardView.visible, SmallCardView.this.focused);
            }
        };
        // Waits for the first draw pass where the card is attached and visible and an exposure
        // listener is set. Until then it keeps returning without acting.
        this.preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (SmallCardView.this.attached && SmallCardView.this.visible && SmallCardView.this.exposureListener != null) {
                    // Removed before anything else, so exposure, the slide-in and the timer start
                    // happen once per attachment. onAttachedToWindow registers it again.
                    SmallCardView.this.getViewTreeObserver().removeOnPreDrawListener(SmallCardView.this.preDrawListener);
                    SmallCardView.this.exposureListener.onExposure();
                    SmallCardView.this.animateIn();
                    SmallCardView.this.toggleTimer(true);
                }
                // Returns true so drawing is never blocked.
                return true;
            }
        };
        // Assigned before buildRootContainer, which builds every view from this context.
        this.context = context;
        buildRootContainer();
    }

    /**
     * Slides the card out over 300 ms along the property named by the decoded string, then removes
     * it through unregisterFromActivity when the animation ends.
     */
    private void animateOut() {
        float[] values = new float[2];
        values[0] = 0.0f;
        // Ends one full card height past the start: a 600 px tall card animates from 0 to -600.
        values[1] = -(float) getHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, SecretDecoder.decryptBase64(new byte[]{}, 150), values);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animator) {
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                SmallCardView.this.unregisterFromActivity();
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {
            }
        });
        animator.setDuration(300L);
        animator.start();
    }

    /**
     * Does nothing when no render callback is set.
     */
    private void notifyRenderCallback(boolean success) {
        SmallCardRenderCallback smallCardRenderCallback = this.renderCallback;
        if (smallCardRenderCallback != null) {
            smallCardRenderCallback.onRenderResult(success);
        }
    }

    /**
     * Starting always clears pending ticks first, so repeated starts never queue two ticks and the
     * count cannot run at double speed.
     */
    private void toggleTimer(boolean start) {
        if (start) {
            this.timerHandler.removeMessages(1);
            this.timerHandler.sendEmptyMessageDelayed(1, 1000L);
        } else {
            this.timerHandler.removeMessages(1);
        }
    }

    /**
     * Sends one play-duration report, and only when there is a sub-ad. The reported seconds are
     * the whole seconds played plus one, and they must exceed a non-zero status from the sub-ad.
     */
    private void reportPlayDuration(String reason) {
        int seconds = (int) (this.elapsedMillis / 1000);
        boolean overThreshold = false;
        if (this.adItem.getSubAd() != null) {
            int status = this.adItem.getSubAd().getStatus();
            // Example: 4500 ms gives 4, then 5. With status 4 it reports, since 5 > 4. With status
            // 5 or status 0 it does not.
            seconds++;
            if (seconds > status && status != 0) {
                overThreshold = true;
            }
        }
        // No report after a card or video-button click (paused), below the threshold, or after a
        // report was already sent.
        if (this.paused || !overThreshold || this.reported) {
            return;
        }
        this.reported = true;
        // Sends the source from adParams, the seconds, the start and end timestamps and the
        // reason. adItem and adParams are set by bindAd before any video exists.
        VideoPlayReporter.report(this.adItem, ReportScene.NATIVE_SMALL_CARD, this.adParams.getSourceAppend(), 2, String.valueOf(seconds), String.valueOf(this.videoStartTime), String.valueOf(System.currentTimeMillis()), reason, null, null);
    }

    /**
     * Maps the ad to a layout type. Null data gives 5, and a sub-ad description gives 1. More than
     * two tags gives 2. One or two tags with a link containing the decoded marker give 3 or 4.
     * Every other case gives 5.
     */
    public int getMaterialType(AdData adData) {
        if (adData != null) {
            if (adData.getSubAd() != null && !TextUtils.isEmpty(adData.getSubAd().getDescription())) {
                return 1;
            }
            if (adData.getReportInfo() != null && adData.getReportInfo().getTags() != null && !adData.getReportInfo().getTags().isEmpty()) {
                if (adData.getReportInfo().getTags().size() > 2) {
                    return 2;
                }
                if (!TextUtils.isEmpty(adData.getReportInfo().getLink()) && adData.getReportInfo().getLink().contains(StringDecoder.decode(new byte[]{}, 18))) {
                    // The link is split on a decoded separator and its first part is parsed as a
                    // number: 320 gives 3 and 180 gives 4, with 240 itself giving 4.
                    if (NumberUtils.parseInt(adData.getReportInfo().getLink().split(StringDecoder.decode(new byte[]{}, 178))[0]) > 240) {
                        return 3;
                    }
                    return 4;
                }
            } else if (adData.getReportInfo() != null && adData.getReportInfo().getImageUrls() != null && !adData.getReportInfo().getImageUrls().isEmpty() && !TextUtils.isEmpty(adData.getReportInfo().getLink())) {
                adData.getReportInfo().getLink().contains(StringDecoder.decode(new byte[]{}, 145));
            }
        }
        return 5;
    }

    /**
     * Does nothing if either argument is null. Each call adds a new set of sections to the
     * container without removing earlier ones.
     */
    public void bindAd(AdData adData, AdParams adParams) {
        if (adData == null || adParams == null) {
            return;
        }
        this.adItem = adData;
        this.adParams = adParams;
        this.sourceAppend = adParams.getSourceAppend();
        int videoPolicy = adParams.getVideoPolicy();
        // Stores the video policy on the shared VideoPolicyManager instance, which
        // updateVideoState asks before auto-playing.
        VideoPolicyManager.getInstance().setVideoPolicy(videoPolicy);
        // The order matters: the content section is placed below the top bar's id, and the footer
        // below the content's id.
        buildTopBar();
        int materialType = getMaterialType(adData);
        // Types 1 and 3 share the single-image layout, type 2 gets thumbnails, type 4 the
        // side-by-side cover, and type 5 the small centred image.
        if (materialType == 1 || materialType == 3) {
            buildSingleImage();
        } else if (materialType == 2) {
            buildThumbnails();
        } else if (materialType == 4) {
            buildStaticCover();
        } else {
            buildConditionalCover();
        }
        buildTitleAndDesc();
        AdTextHelper.prepare(this.context, adData);
    }

    /**
     * Forwards clicks to the widget listener if one is set. The root card click arrives here.
     */
    @Override
    public void onWidgetClick(View view, AdClickInfo adClickInfo) {
        AdWidgetClickListener adWidgetClickListener = this.widgetListener;
        if (adWidgetClickListener != null) {
            adWidgetClickListener.onWidgetClick(view, adClickInfo);
        }
    }

    /**
     * Called by PageCache for each loadImage request. Thumbnail ads and single-image ads report
     * their render result in different ways.
     */
    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        int materialType = getMaterialType(this.adItem);
        boolean isVideo = false;
        // Type 2 collects three thumbnails and reports once: success when all three are filled, or
        // failure on the first bad result.
        if (materialType == 2) {
            if (this.loadFailed) {
                return;
            }
            // A null bitmap or empty URL latches loadFailed and reports failure. The check above
            // then ignores every later result.
            if (bitmap == null || TextUtils.isEmpty(url)) {
                this.loadFailed = true;
                notifyRenderCallback(false);
            } else {
                int index = this.loadedCount;
                ImageView[] imageViews = this.thumbnails;
                // Guards the slot index, so extra results beyond three are dropped.
                if (index < imageViews.length) {
                    imageViews[index].setImageBitmap(bitmap);
                    this.loadedCount++;
                }
            }
            // Success is reported only when the third slot is filled.
            if (this.loadedCount == this.thumbnails.length) {
                notifyRenderCallback(true);
                return;
            }
            return;
        }
        // Without a usable bitmap, the render result is true only for material style 4 (the video
        // container) and false otherwise. Nothing is reported when no callback is set.
        if (bitmap == null || bitmap.isRecycled()) {
            SmallCardRenderCallback smallCardRenderCallback = this.renderCallback;
            if (smallCardRenderCallback != null) {
                if (MaterialUtils.getMaterialStyle(this.adItem) == 4) {
                    isVideo = true;
                }
                smallCardRenderCallback.onRenderResult(isVideo);
                return;
            }
            return;
        }
        // coverView is null for video containers and for the cornerImage path, so in those cases
        // only the backdrop is added.
        ImageView imageView = this.coverView;
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
        // blurred, scaled-down copy of the image is placed behind it as background
        BlurUtils.blur(BlurUtils.scale(bitmap, getMaterialContainerWidth() / 3, getMaterialContainerHeight() / 3), 3.0f, 50, new BlurUtils.BlurCallback() {
            // A failed blur still counts as a successful render, because the cover is already set.
            @Override
            public void onFailed() {
                SmallCardView.this.notifyRenderCallback(true);
            }

            // The blur input is the bitmap scaled to a third of the media size: 276 by 118dp at
            // density 3 is 828 by 354 px, scaled to 276 by 118 px. Adding at index 0 puts the
            // backdrop under the children already in the container.
            @Override
            public void onSuccess(Bitmap blurred) {
                if (SmallCardView.this.mediaContainer != null) {
                    ImageView backgroundView = new ImageView(SmallCardView.this.getContext());
                    backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    backgroundView.setImageBitmap(blurred);
                    SmallCardView.this.mediaContainer.addView(backgroundView, 0, new RelativeLayout.LayoutParams(-1, -1));
                }
                SmallCardView.this.notifyRenderCallback(true);
            }
        });
    }
}
