/*
 * Builds the shared parts of a material ad card and leaves sizes, the tag view and image handling
 * to subclasses. bindAd should run before the helpers that use density, because it derives the
 * scale from getMinSize and the screen; until then density is 1. The helpers create containers,
 * media and image views, text and tag overlays. They wire clicks to clickListener with raw touch
 * coordinates and load the first report image into onImageLoaded. adContainer, ctaButton and other
 * view fields are left for subclasses to assign. applyStyle and updateAdContainer do nothing while
 * their field is null.
 */
package com.vivo.mobilead.unified.base.ui.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.appcard.RoundedBackgrounds;
import com.vivo.ad.appcard.FiveElementView;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdResourceInfo;
import com.vivo.ad.model.LayoutConfig;
import com.vivo.ad.view.AdTipView;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdType;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.clickable.NativeClickAdView;
import com.vivo.mobilead.unified.base.widget.InstallTextHolder;
import com.vivo.mobilead.unified.interstitial.view.InterstitialContainer;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.image.AdImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.video.VideoPlayerView;

// The frame of a material (picture or video) ad card: the ad's views are built by the subclass into contentContainer.
public abstract class BaseMaterialView extends FrameLayout {
    /**
     * The constructor's context, kept for subclasses; it is the same object that getContext
     * returns.
     */
    protected Context hostContext;
    /**
     * A scale factor in the range (0, 1], not the screen density. It is 1 until bindAd lowers it
     * on screens smaller than getMinSize.
     */
    protected float density = 1f;
    protected AdData adData;
    protected AdParams adParams;
    /**
     * Set by bindSource and null until then; it is added to every click from bindClickArea.
     */
    protected String sourceAppend;
    /**
     * Created and added in the constructor, so it exists before any bind call; bindAd gives it
     * rounded corners.
     */
    protected FrameLayout contentContainer;
    protected InterstitialContainer adContainer;
    protected VideoPlayerView mediaView;
    protected ImageView backgroundImage;
    protected RelativeLayout closeButton;
    protected InstallTextHolder ctaButton;
    protected FiveElementView adTagView;
    /**
     * May be null, and then clicks are only counted.
     */
    protected AdWidgetClickListener clickListener;
    protected View.OnClickListener closeClickListener;
    /**
     * Incremented on every click of a view wired by bindClickArea, whether or not a listener is
     * set.
     */
    protected int clickCount;

    public BaseMaterialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hostContext = context;
        contentContainer = new FrameLayout(context);
        // Wrap-content, so the container takes the size of whatever the subclass places in it.
        addView(contentContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * createMediaView uses this and the width as the video view's layout size in pixels.
     */
    public abstract int getMaterialContainerHeight();

    public abstract int getMaterialContainerWidth();

    // The card's smallest size in dp: on a smaller screen all its sizes scale down by density.
    public abstract int[] getMinSize();

    public abstract AdTipView createTimerView(Context context);

    public abstract void onImageLoaded(String imgUrl, Bitmap bitmap);

    public void bindAd(AdData adData, AdParams adParams) {
        this.adData = adData;
        this.adParams = adParams;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Must hold the width then the height. A zero entry gives an infinite scale, so that side
        // never limits density.
        int[] minSize = getMinSize();
        float widthScale = metrics.widthPixels / metrics.density / minSize[0];
        float heightScale = metrics.heightPixels / metrics.density / minSize[1];
        // For example, a 1080x2340 px screen at density 3 is 360x780 dp. With a minimum of 400x600
        // the scales are 0.9 and 1.3, so density becomes 0.9. A screen at least the minimum on
        // both sides keeps 1.
        density = Math.min(1f, Math.min(widthScale, heightScale));
        // The 12 dp corners are scaled by density (10.8 dp at 0.9) and then converted to pixels.
        // The array repeats the value because each of the four corners takes an x and a y radius.
        float radius = DensityUtils.dip2px(getContext(), 12f * density);
        contentContainer.setBackground(createBackground(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}));
    }

    /**
     * Expects eight values, an x and y radius pair per corner in pixels, from top-left clockwise.
     */
    public GradientDrawable createBackground(float[] radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radius);
        return drawable;
    }

    public void bindSource(ViewGroup container, AdData adData, String source) {
        // Only the source is kept; each click from bindClickArea later passes it to setSource.
        sourceAppend = source;
    }

    /**
     * A black background behind the material; createPlainContainer gives the same type without it.
     */
    public InterstitialContainer createAdContainer() {
        InterstitialContainer container = new InterstitialContainer(getContext());
        container.setBackgroundColor(Color.BLACK);
        return container;
    }

    public InterstitialContainer createPlainContainer() {
        return new InterstitialContainer(getContext());
    }

    /**
     * Sized from the subclass's container width and height, so those must already be valid when
     * this is called.
     */
    public VideoPlayerView createMediaView() {
        VideoPlayerView videoView = new VideoPlayerView(getContext());
        videoView.setLayoutParams(new LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
        return videoView;
    }

    public ImageView createImageView() {
        ImageView imageView = new ImageView(getContext());
        // FIT_CENTER keeps the whole picture visible at its aspect ratio, leaving empty bands
        // where the shapes differ.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    // A touch on the view is a click on the ad: it goes to the click listener with where it was pressed and let go.
    public void bindClickArea(View view, final AdData adData) {
        // Shared by both listeners: down x and y, then up x and y. All are zero until the first
        // touch.
        final float[] touch = new float[4];
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touch[0] = event.getRawX();
                    touch[1] = event.getRawY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    touch[2] = event.getRawX();
                    touch[3] = event.getRawY();
                }
                // Returning false leaves the event unconsumed, so normal click handling still runs
                // and onClick fires.
                return false;
            }
        });
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counted before the listener check, so clicks with no listener still count.
                clickCount++;
                if (clickListener != null) {
                    // The coordinates are raw screen positions. A click without a fresh touch
                    // reuses the last stored values, or zeros.
                    clickListener.onClick(v, AdClickInfo.create(touch[0], touch[1], touch[2], touch[3], false, AdType.DEFAULT)
                            .withView(v).withAdData(adData).setSource(sourceAppend));
                }
            }
        });
    }

    // Loads the ad's picture; onImageLoaded gets it, or null when it can't be had.
    public void bindAdInfo(AdData adData) {
        // The report info may be null and is checked, but adData itself is dereferenced without a
        // check.
        AdResourceInfo reportInfo = adData.getReportInfo();
        String url = "";
        // Only the first URL is used. With no list, or an empty one, url stays empty and is still
        // handed to the loader.
        if (reportInfo != null && reportInfo.getImageUrls() != null && !reportInfo.getImageUrls().isEmpty()) {
            url = reportInfo.getImageUrls().get(0);
        }
        AdImageLoader.getInstance().load(url, new ImageLoadListener() {
            @Override
            public void onBitmapLoaded(String url, Bitmap bitmap) {
                onImageLoaded(url, bitmap);
            }

            @Override
            public void onLoadFailed(GalbeTecError error) {
                // A failure arrives as a null url and a null bitmap, so onImageLoaded
                // implementations must handle both being null.
                onImageLoaded(null, null);
            }
        });
    }

    // The ad label on the picture: the source's logo and name.
    public View createCoverOverlay(AdData adData, AdParams adParams) {
        AdTipView tagView = createTimerView(getContext());
        // The 4 dp corners scaled by density, for example 3.6 dp at 0.9.
        float radius = DensityUtils.dip2px(getContext(), 4f * density);
        // Black with alpha 0x66, about 40% opacity, with the same radius on all four corners.
        tagView.setBackgroundStyle(0x66000000, new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        // The logo bitmap is looked up in the page cache under the ad's signature, next to the
        // ad's source name.
        tagView.setContent(PageCache.getInstance().getBitmap(adData.getSignature()), adData.getSourceName(), null);
        return tagView;
    }

    public TextView createTextView(int maxLines, AdData adData) {
        TextView textView = new TextView(getContext());
        // Long titles stop at maxLines and end with an ellipsis.
        textView.setMaxLines(maxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // 16 dp scaled by density gives 14.4 at 0.9. DIP units ignore the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f * density);
        textView.setText(adData.getTitle());
        return textView;
    }

    public void bindIcon(final NativeClickAdView iconView, String url) {
        AdImageLoader.getInstance().load(url, new ImageLoadListener() {
            @Override
            public void onBitmapLoaded(String url, Bitmap bitmap) {
                iconView.setImageBitmap(bitmap);
            }

            // A failure is ignored, leaving the icon as it was.
            @Override
            public void onLoadFailed(GalbeTecError error) {
            }
        });
    }

    // The action button takes its colours and corners from the ad's button config.
    public void applyStyle(LayoutConfig style) {
        if (style == null || ctaButton == null) {
            return;
        }
        // The background and the text colour are each applied only when given, so a config can
        // change one and keep the other. The radius is scaled by density.
        if (!TextUtils.isEmpty(style.getBackground())) {
            ctaButton.setBackground(RoundedBackgrounds.create(getContext(), style.getRadius() * density, style.getBackground()));
        }
        if (!TextUtils.isEmpty(style.getColor())) {
            ctaButton.setTextColor(ColorUtils2.parseColor(style.getColor()));
        }
    }

    // The picture container shows once its material is ready and hides when there is none.
    public void updateAdContainer(boolean rendered) {
        if (adContainer != null) {
            // GONE rather than INVISIBLE, so the hidden container takes no layout space.
            adContainer.setVisibility(rendered ? VISIBLE : GONE);
        }
    }

    /**
     * Does nothing in this class; subclasses can override it.
     */
    public void dismissIfPaused() {
    }
}
