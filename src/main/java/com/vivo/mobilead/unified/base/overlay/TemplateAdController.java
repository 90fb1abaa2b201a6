/*
 * Drives one template-rendered ad card. It finds named child views in a virtual-view tree, sets
 * their starting visibility, and then switches between an info/video layout and an embedded
 * template player. Callers store the ad and its collaborators with bindAd, call initViews to
 * resolve the views, and then call showAd or showTemplateLayout to pick a layout; initViews and
 * showAd read fields that only bindAd sets, so that order matters. showAd connects a
 * VideoPresenter and an optional ClickTracker to the video views, hands the call-to-action view to
 * the EndCardController, and starts a one-second ticker that slides a countdown view in and later
 * out. Most other public methods forward to the template view, the play-state manager or the
 * presenter, and do nothing when that target is null.
 */
package com.vivo.mobilead.unified.base.overlay;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdDimension;
import com.vivo.ad.model.AdLayout;
import com.vivo.ad.model.AdSlot;
import com.vivo.ad.model.AdStrategyConfig;
import com.vivo.ad.model.BaseAd;
import com.vivo.ad.model.RemoteAdConfig;
import com.tmall.wireless.vaf.framework.ViewManager;
import com.tmall.wireless.vaf.virtualview.core.IContainer;
import com.tmall.wireless.vaf.virtualview.core.Layout;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.view.image.NativeImage;
import com.tmall.wireless.vaf.virtualview.view.text.NativeText;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.model.AdTemplateModel;
import com.vivo.mobilead.model.BackUrlInfo;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.interaction.EndCardController;
import com.vivo.mobilead.unified.base.view.interaction.AdInteractionListener;
import com.vivo.mobilead.unified.base.ui.template.state.PlayStateManager;
import com.vivo.mobilead.unified.base.view.ClickTracker;
import com.vivo.mobilead.unified.base.view.video.VideoPresenter;
import com.vivo.mobilead.unified.base.ui.widget.AdTemplateView;
import com.vivo.mobilead.unified.base.ui.widget.AdViewBase;
import com.vivo.mobilead.unified.base.ui.widget.NativeTextView;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.ResourceHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TemplateAdController {
    private Context context;
    private AdData adData;
    private BackUrlInfo backUrlInfo;
    private String sourceId;
    private int positionType;
    private int displayMode;
    /**
     * Set from adData.isVideoType() in bindAd; initViews builds the template player only when this
     * is true.
     */
    private boolean hasVideo;
    /**
     * The countdown ticker reads its height and duration fields as the tick numbers at which the
     * countdown view slides in and out.
     */
    private AdDimension adConfig;
    private boolean fullScreen;
    private EndCardController endCardController;
    /**
     * Read by showAd to decide whether the presenter and end card start playing, so it must be set
     * before showAd.
     */
    private boolean autoPlay;
    private AdViewBase videoView;
    private VideoPresenter videoPresenter;
    /**
     * Non-null while the countdown ticker runs. startCountdown returns early when it is set, and
     * stopCountdown and release shut it down and clear it.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Number of ticks run since the countdown started. The scheduled task advances it once per
     * run, and start and stop reset it to 0.
     */
    private int countdownSeconds;
    private ViewBase rootView;
    private AdTemplateView templateView;
    private ViewBase bottomView;
    private ViewBase countdownView;
    private ViewBase adContainer;
    private AdTemplateModel adModel;
    private ViewBase videoContainer, videoHolder;
    private ViewBase ctaView;
    private NativeImage iconImage;
    private NativeText descText;
    private ViewBase infoContainer;
    private ViewBase titleView;
    private NativeImage logoImage;
    /**
     * Created in showAd only when layout 1 is chosen. It is not cleared between calls, so a later
     * showAd that picks layout 2 passes the earlier tracker to the new presenter.
     */
    private ClickTracker clickTracker = null;
    /**
     * True once the slide-in has started; the slide-out runs only when it is true.
     */
    private boolean animationPlayed;
    protected AdInteractionListener interactionListener;
    protected AdWidgetClickListener eventCallback;
    protected PlayStateManager playStateManager = new PlayStateManager();

    public TemplateAdController(Context context) {
        this.context = context;
    }

    // Ticks once per second: slides the countdown view in at the first mark and out again at the second.
    private void startCountdown(AdData adData, boolean autoPlay) {
        // The counter and flag are reset before the early return. Calling this again while the
        // ticker runs therefore restarts the count for the task already scheduled, instead of
        // creating a second task.
        countdownSeconds = 0;
        animationPlayed = false;
        if (scheduler != null) {
            return;
        }
        // Without a native view there is nothing to post the animations to, so no ticker is
        // created.
        if (countdownView == null || countdownView.getNativeView() == null) {
            return;
        }
        scheduler = Executors.newScheduledThreadPool(1);
        // The first run is immediate and later runs follow every 1000 ms, so tick n fires about n
        // seconds after start. Example: with adConfig.height 3 and adConfig.duration 8, the
        // slide-in is posted on the fourth run (about 3 s) and the slide-out on the ninth (about 8
        // s).
        scheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // With no config no tick can match. Returning here also skips the increment, so
                // the counter stays at 0 until a config is present.
                if (adConfig == null) {
                    return;
                }
                // Because this is an else-if chain, when height equals duration only the slide-in
                // runs at that tick. The counter then moves past both values, so the slide-out is
                // never reached.
                if (scheduler != null && countdownSeconds == adConfig.height) {
                    // Layout changes and animators are posted to the native view so they run on
                    // that view's thread, not on the scheduler's worker thread.
                    countdownView.getNativeView().post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (countdownView.getParent() == null) {
                                return;
                            }
                            // The view starts above the parent's top padding. With padding 40,
                            // offset is -40: the margin starts at -40 and the animator runs from 0
                            // to 40, which moves the margin from -40 to 0 over 1200 ms.
                            float offset = -countdownView.getParent().getComPaddingTop();
                            final Layout.Params params = countdownView.getComLayoutParams();
                            if (params == null) {
                                return;
                            }
                            params.mLayoutMarginTop = (int) offset;
                            countdownView.setComLayoutParams(params);
                            // The view is made visible only after the negative margin is in place,
                            // so it first appears at the start position.
                            countdownView.setVisibility(1);

                            ValueAnimator animator = ValueAnimator.ofInt(0, (int) -offset);
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    // Falls back to 0 when the animated value is not an Integer,
                                    // which keeps the view at the start margin for that frame.
                                    int value = animation.getAnimatedValue() instanceof Integer ? (int) animation.getAnimatedValue() : 0;
                                    final Layout.Params params = countdownView.getComLayoutParams();
                                    params.mLayoutMarginTop = (int) offset + value;
                                    countdownView.setComLayoutParams(params);

                                    // The hosting container's views are re-attached after each
                                    // margin change. This is skipped when the model's view is not
                                    // an IContainer.
                                    View nativeView = adModel.getView();
                                    if (nativeView instanceof IContainer) {
                                        ((IContainer) nativeView).attachViews();
                                    }
                                }
                            });
                            animator.setDuration(1200);
                            animator.start();
                            // Set inside the posted runnable, so it becomes true only once the
                            // slide-in has actually started. A duration tick reached before then
                            // skips the slide-out entirely.
                            animationPlayed = true;
                        }
                    });
                } else if (countdownSeconds == adConfig.duration) {
                    if (animationPlayed && countdownView != null) {
                        countdownView.getNativeView().post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                // The slide-out always starts from margin 0 and moves up by the
                                // measured height. For example, a 60 px tall view goes from margin
                                // 0 to -60 over 1200 ms.
                                ValueAnimator animator = ValueAnimator.ofInt(0, (int) (float) countdownView.getComMeasuredHeight());
                                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        int value = animation.getAnimatedValue() instanceof Integer ? (int) animation.getAnimatedValue() : 0;
                                        final Layout.Params params = countdownView.getComLayoutParams();
                                        if (params == null) {
                                            return;
                                        }
                                        params.mLayoutMarginTop = -value;
                                        countdownView.setComLayoutParams(params);
                                        View nativeView = adModel.getView();
                                        if (nativeView instanceof IContainer) {
                                            ((IContainer) nativeView).attachViews();
                                        }
                                    }
                                });
                                animator.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(@NonNull Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(@NonNull Animator animation) {
                                        if (countdownView != null) {
                                            countdownView.setVisibility(2);
                                        }
                                        stopCountdown();
                                    }

                                    @Override
                                    public void onAnimationCancel(@NonNull Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(@NonNull Animator animation) {

                                    }
                                });
                                animator.setDuration(1200);
                                animator.start();
                            }
                        });
                    }
                }
                // Incremented after the checks, so the first run tests tick 0.
                countdownSeconds = countdownSeconds + 1;
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Also called from the slide-out's end listener. shutdownNow stops further ticks, and clearing
     * the field lets a later startCountdown create a new ticker.
     */
    private void stopCountdown() {
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
            animationPlayed = false;
            countdownSeconds = 0;
        }
    }

    /**
     * Restarts the video view from position 0. videoView is set only by showAd's video branch, so
     * before that this does nothing.
     */
    public void playVideo() {
        if (videoView != null) {
            videoView.playFrom(0, true);
        }
    }

    /**
     * Forwards to the template player, which exists only when initViews built it for a video ad.
     */
    public void setProgress(int offsetPercent) {
        if (templateView != null) {
            templateView.setProgress(offsetPercent);
        }
    }

    /**
     * Needs bindAd first. When app info is present, a drawable resource is loaded into the logo
     * only if the logo has no image source yet. Without app info the logo is set to visibility 2,
     * as the other hide paths do.
     */
    public void loadLogo(Context context) {
        if (adData == null) {
            return;
        }
        if (adData.getAppInfo() != null) {
            if (logoImage != null && TextUtils.isEmpty(logoImage.getSrc())) {
                Drawable drawable = ResourceHelper.loadDrawable(context, StringDecoder.decryptString(new byte[]{}, 170));
                logoImage.setImageDrawable(drawable, true);
            }
        } else {
            if (logoImage != null) {
                logoImage.setVisibility(2);
            }
        }
    }

    public void setStatus(String value) {
        if (playStateManager != null) {
            playStateManager.setStatus(value);
        }
    }

    /**
     * A null bitmap hides the icon instead of clearing it, and null or empty text leaves the
     * current description. Both views come from the info container found in initViews.
     */
    public void setIconAndText(String text, Bitmap bitmap) {
        if (bitmap != null) {
            if (iconImage != null) {
                iconImage.setBitmap(bitmap);
            }
        } else {
            if (iconImage != null) {
                iconImage.setVisibility(2);
            }
        }
        if (descText != null && !android.text.TextUtils.isEmpty(text)) {
            descText.setText(text);
        }
    }

    /**
     * Stores the ad and its collaborators for later calls. adData must be non-null because it is
     * dereferenced here. This must run before initViews, which reads hasVideo, adData and adModel.
     */
    public void bindAd(AdData adData, String positionId, BackUrlInfo backUrlInfo,
                       int positionType, int displayMode, AdDimension adConfig,
                       EndCardController endCardController, AdTemplateModel adModel,
                       AdInteractionListener interactionListener,
                       AdWidgetClickListener eventCallback) {
        this.adData = adData;
        this.backUrlInfo = backUrlInfo;
        this.sourceId = positionId;
        adData.getTypeName();
        this.positionType = positionType;
        this.displayMode = displayMode;
        this.hasVideo = adData.isVideoType();
        this.adConfig = adConfig;
        this.endCardController = endCardController;
        this.adModel = adModel;
        this.interactionListener = interactionListener;
        this.eventCallback = eventCallback;
    }

    /**
     * The rootView parameter shadows the field. The field holds a named child found inside the
     * parameter, while playStateManager.bindRoot, the info container lookup and one text lookup
     * use the outer parameter. Nothing is resolved unless both the named root view and the bottom
     * view exist.
     */
    public void initViews(AdTemplateModel model, ViewBase rootView) {
        if (rootView != null && model != null) {
            this.rootView = rootView.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 254));
            this.bottomView = rootView.findViewBaseByName(SecretDecoder.decryptBase64(new byte[]{}, 0));
            if (this.rootView != null && bottomView != null) {
                this.rootView.setVisibility(0);
                this.bottomView.setVisibility(0);
                // The title shows the text of the ad strategy's deeplink URL. It is hidden when
                // there is no strategy or that text is empty.
                this.titleView = this.rootView.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 72));
                if (this.titleView != null) {
                    this.titleView.setVisibility(1);
                    if (this.titleView instanceof NativeText) {
                        NativeText titleText = (NativeText) this.titleView;
                        RemoteAdConfig remoteConfig = adData.getAdStrategy();
                        String linkTitle = remoteConfig != null ? remoteConfig.getDeeplinkUrl() : "";
                        if (!TextUtils.isEmpty(linkTitle)) {
                            titleText.setText(linkTitle);
                        } else {
                            this.titleView.setVisibility(2);
                        }
                    }
                }
                this.videoContainer = this.rootView.findViewBaseByName(SecretDecoder.decryptBase64(new byte[]{}, 99));
                this.ctaView = this.rootView.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 198));
                this.videoHolder = this.rootView.findViewBaseByName(SecretDecoder.decryptBase64(new byte[]{}, 154));
                // The video views stay hidden until showAd decides that the video branch applies.
                if (videoContainer != null) {
                    videoContainer.setVisibility(2);
                }
                if (ctaView != null) {
                    ctaView.setVisibility(0);
                }
                if (videoHolder != null) {
                    videoHolder.setVisibility(2);
                }
                adContainer = this.rootView.findViewBaseByName(SecretDecoder.decryptBase64(new byte[]{}, 190));
                if (adContainer != null) {
                    adContainer.setVisibility(0);
                }
                if (this.rootView != null) {
                    playStateManager.bindRoot(rootView);
                }
                // The template player is built only for video ads. The check reads the model
                // argument, but the build uses the adModel field set by bindAd. The player is
                // added to adContainer with -1 for both dimensions only when the view factory
                // exists and adContainer is a Layout; otherwise it is created but never attached.
                if (hasVideo && adContainer != null && model.getVafContext() != null) {
                    templateView = (AdTemplateView) new AdTemplateView.AdTemplateViewBuilder()
                            .setLayoutType(0)
                            .setCacheEnabled(false)
                            .build(adModel.getVafContext(), adContainer.getViewCache());
                    templateView.setVideoEnabled(hasVideo);
                    if (adModel != null) {
                        if (adModel.getVafContext() != null && adModel.getVafContext().getViewManager() != null
                                && adModel.getVafContext().getViewManager().getViewFactory() != null
                                && adContainer instanceof Layout) {
                            Layout sLayout = (Layout) adContainer;
                            Layout.Params params = sLayout.generateParams();
                            params.mLayoutWidth = -1;
                            params.mLayoutHeight = -1;
                            templateView.setComLayoutParams(params);
                            sLayout.addView(templateView);
                        }
                    }
                    templateView.setVisibility(0);
                }
                // The info container stays hidden until showAd shows it. Its caption and icon
                // children feed setIconAndText, and one further child is kept hidden.
                infoContainer = rootView.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 171));
                if (infoContainer != null) {
                    ViewBase caption = infoContainer.findViewBaseByName(SecretDecoder.decryptBase64(new byte[]{}, 185));
                    if (caption instanceof NativeText) {
                        descText = (NativeText) caption;
                    }
                    ViewBase iconBase = infoContainer.findViewBaseByName(SecretDecoder.decryptBase64(new byte[]{}, 3));
                    if (iconBase instanceof NativeImage) {
                        iconImage = (NativeImage) iconBase;
                    }
                    ViewBase tagView = infoContainer.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 46));
                    if (tagView != null) {
                        tagView.setVisibility(2);
                    }
                    infoContainer.setVisibility(2);
                }
                ViewBase textBase = rootView.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 234));
                if (textBase instanceof NativeText) {
                    NativeText text = (NativeText) textBase;
                }
                // Hidden here; the countdown ticker makes it visible when it slides in.
                this.countdownView = this.rootView.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 59));
                if (this.countdownView != null) {
                    this.countdownView.setVisibility(2);
                }
                ViewBase logoBase = this.rootView.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 252));
                if (logoBase instanceof NativeImage) {
                    logoImage = (NativeImage) logoBase;
                }
            }
        }
    }

    public void setTemplateCallback(TemplateCallback templateCallback) {
        if (templateView != null) {
            templateView.setCallback(templateCallback);
        }
    }

    public void setMute(boolean isMute) {
        if (templateView != null) {
            templateView.setMute(isMute);
        }
    }

    /**
     * Stops playback on both the presenter and the end card. The presenter exists only after
     * showAd's video branch has run.
     */
    public void pause() {
        if (videoPresenter != null) {
            videoPresenter.setPlaying(false);
        }
        if (endCardController != null) {
            endCardController.setPlaying(false);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Destroys the template player and stops the ticker with the same reset that stopCountdown
     * performs. The fields that point to views are kept.
     */
    public void release() {
        if (templateView != null) {
            templateView.destroy();
        }
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
            animationPlayed = false;
            countdownSeconds = 0;
        }
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public ViewBase getRootView() {
        return rootView;
    }

    public void setTemplateEnabled(boolean enable) {
        if (templateView != null) {
            templateView.setTemplateEnabled(enable);
        }
    }

    public AdTemplateView getTemplateView() {
        return templateView;
    }

    public PlayStateManager getPlayStateManager() {
        return playStateManager;
    }

    public void hideRootView() {
        if (rootView != null) {
            rootView.setVisibility(2);
        }
    }

    /**
     * Needs non-null adData from bindAd. Acts only when the block info carries a banner ad and the
     * container is an AdViewBase, the same conditions that showVideoContainer checks.
     */
    public void hideVideoContainer() {
        if (videoContainer == null) {
            return;
        }
        if (adData.getBlockInfo() == null) {
            return;
        }
        if (adData.getBlockInfo().getBannerAd() == null) {
            return;
        }
        if (videoContainer instanceof AdViewBase) {
            if (videoHolder != null) {
                videoHolder.setVisibility(2);
            }
            videoContainer.setVisibility(2);
        }
    }

    public void hideTemplate() {
        if (templateView != null) {
            templateView.setVisibility(2);
        }
        if (adContainer != null) {
            adContainer.setVisibility(2);
        }
    }

    public boolean isPlayStateActive() {
        return playStateManager != null && playStateManager.isActive();
    }

    public void stopTemplate() {
        if (templateView != null) {
            templateView.stop();
        }
    }

    /**
     * Looks up ten children, named by a fixed prefix plus the numbers 1 through 10. Each one that
     * is a NativeTextView gets style 4 when fullScreen is set and 3 otherwise, so setFullScreen
     * must come first.
     */
    public void bindItemViews() {
        for (int i = 1; i < 11; ++i) {
            String itemId = SecretDecoder.decryptBase64(new byte[]{}, 55) + i;
            if (rootView != null) {
                ViewBase subView = rootView.findViewBaseByName(itemId);
                if (subView instanceof NativeTextView) {
                    final NativeTextView textView = (NativeTextView) subView;
                    textView.setAdStyle(fullScreen ? 4 : 3);
                    textView.bindAdData(adData);
                }
            }
        }
    }

    /**
     * Needs bindAd first. Loads the stored ad, source id, back-url info, position type and display
     * mode into the template player with video enabled.
     */
    public void startTemplate() {
        if (templateView != null) {
            templateView.setVideoEnabled(true);
            templateView.loadAd(adData, sourceId, backUrlInfo, positionType, displayMode);
        }
    }

    public void resumeTemplate() {
        if (templateView != null) {
            templateView.resume();
        }
    }

    public void showRootView() {
        if (rootView != null) {
            rootView.setVisibility(1);
        }
        if (bottomView != null) {
            bottomView.setVisibility(1);
        }
    }

    public void resetPlayState() {
        if (playStateManager != null) {
            playStateManager.reset();
        }
    }

    /**
     * Makes the same reset call on the play-state manager as resetPlayState.
     */
    public void resetPlayback() {
        if (playStateManager != null) {
            playStateManager.reset();
        }
    }

    /**
     * Shows the info layout: root, bottom and info container become visible, and the template
     * player is hidden. The video is set up only when the container is an AdViewBase, the block
     * info carries a banner ad, and PageCache holds data for that ad's placement id.
     */
    public void showAd() {
        if (adData == null) {
            return;
        }
        if (rootView != null) {
            rootView.setVisibility(1);
        }
        if (bottomView != null) {
            bottomView.setVisibility(1);
        }
        if (templateView != null) {
            templateView.setVisibility(2);
        }
        if (infoContainer != null) {
            infoContainer.setVisibility(1);
        }
        if (videoContainer != null && videoContainer instanceof AdViewBase
                && adData.getBlockInfo() != null
                && adData.getBlockInfo().getBannerAd() != null
                && PageCache.getInstance().hasData(adData.getBlockInfo().getBannerAd().getPlacementId())) {
            videoView = (AdViewBase) videoContainer;
            VafContext vafContext = adModel.getVafContext();

            ViewManager viewManager = vafContext.getViewManager();
            float scale = adModel.getScale();
            BaseAd baseAd = null;
            if (videoHolder != null) {
                AdSlot adSlot = adData.getBlockInfo();
                if (adSlot != null) {
                    baseAd = adSlot.getBannerAd();
                }
                // Layout 1 keeps the video holder and tracks clicks on it. It is chosen when the
                // banner ad is native, or when it is a template type with valid extra material and
                // a main material. Any other ad, or no ad, keeps 2, which hides the holder.
                int layout = 2;
                if (baseAd != null) {
                    AdLayout adLayout = baseAd.getMainMaterial();
                    if ((baseAd.isTemplateType() && baseAd.hasValidExtraMaterial() && adLayout != null)
                            || baseAd.isNative()) {
                        layout = 1;
                    }
                }
                if (layout == 1) {
                    this.clickTracker = new ClickTracker(videoHolder, videoHolder.getNativeView());
                    clickTracker.setAd(baseAd);
                    if (baseAd != null) {
                        clickTracker.setType(baseAd.getType());
                        // Swipe distance and max offset come from the ad's strategy; when the
                        // strategy is null they are not set.
                        AdStrategyConfig strategyConfig = baseAd.getStrategy();
                        if (strategyConfig != null) {
                            clickTracker.setSwipeDistance(strategyConfig.getSwipeDistance());
                            clickTracker.setMaxOffset(strategyConfig.getMaxOffset());
                        }
                    }
                    clickTracker.setInteractionListener(interactionListener);
                    clickTracker.setContext(vafContext);
                    clickTracker.setScale(scale);
                } else {
                    videoHolder.setVisibility(2);
                }
            }

            // The presenter receives the tracker, which is null if layout 1 was never chosen in
            // this or any earlier call.
            videoPresenter = new VideoPresenter(context, adData, videoView, videoHolder);
            videoPresenter.setClickTracker(clickTracker);
            videoPresenter.setEventCallback(eventCallback);
            videoPresenter.setInteractionListener(interactionListener);
            videoPresenter.setContext(vafContext);
            videoPresenter.setViewManager(viewManager);
            videoPresenter.configure(scale, baseAd);
            videoView.setPresenter(videoPresenter);

            videoContainer.setVisibility(1);
            if (videoHolder != null) {
                videoHolder.setVisibility(1);
            }
            // Playback restarts from 0 on every call. autoPlay then decides whether the presenter
            // is marked playing.
            videoView.playFrom(0, true);
            if (autoPlay) {
                videoPresenter.setPlaying(true);
            } else {
                videoPresenter.setPlaying(false);
            }
            View nativeView = adModel.getView();
            if (nativeView instanceof IContainer) {
                ((IContainer) nativeView).attachViews();
            }
        }
        // The countdown starts whether or not the video branch ran.
        startCountdown(adData, true);
        // The call-to-action view is hidden and handed to the end card together with videoView and
        // videoHolder. When the video branch did not run in this call, videoView is null or left
        // over from an earlier call.
        if (ctaView != null && endCardController != null) {
            ctaView.setVisibility(2);
            endCardController.bind(ctaView, videoView, videoHolder);
            if (autoPlay) {
                endCardController.setPlaying(true);
            }
        }
        if (autoPlay && endCardController != null) {
            endCardController.setAutoPlay(true);
        }
    }

    /**
     * Counterpart of hideVideoContainer: under the same conditions it sets visibility 1 on the
     * holder and container.
     */
    public void showVideoContainer() {
        if (videoContainer == null) {
            return;
        }
        if (adData.getBlockInfo() == null) {
            return;
        }
        if (adData.getBlockInfo().getBannerAd() == null) {
            return;
        }
        if (videoContainer instanceof AdViewBase) {
            if (videoHolder != null) {
                videoHolder.setVisibility(1);
            }
            videoContainer.setVisibility(1);
        }
    }

    public void completePlayState() {
        if (playStateManager != null) {
            playStateManager.complete();
        }
    }

    /**
     * Switches to the template layout, the counterpart of showAd. The bottom view is hidden, the
     * template player and its container are shown, and the play state is set to 0 before show is
     * called.
     */
    public void showTemplateLayout() {
        if (rootView != null) {
            rootView.setVisibility(1);
        }
        if (bottomView != null) {
            bottomView.setVisibility(2);
        }
        if (templateView != null) {
            templateView.setVisibility(1);
            templateView.setPlayState(0);
            templateView.show();
        }
        if (adContainer != null) {
            adContainer.setVisibility(1);
        }
    }
}
