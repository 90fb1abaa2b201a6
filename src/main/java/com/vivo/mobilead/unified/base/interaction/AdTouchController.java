/*
 * Drives touch and shake interaction for one VAF-rendered ad slot. The caller first hands over the
 * rendered canvas with attachAdView, which looks up the content, corner and secondary child views.
 * bind then checks the slot against PageCache and, through bindAdView, binds data, builds an
 * optional ClickTracker and ShakeManager, installs a touch listener on the container's native view
 * and moves the state to bound. The listener turns each gesture into a slide callback on
 * AdInteractionListener or a click on AdWidgetClickListener. For special ads it also uses a
 * main-looper Handler to raise press and release events on AdEventListener. setAdVisible,
 * hideAdView and onDetach show or hide the views and start or stop shake detection, while the
 * getters return tracker and shake readings, or 0 when those objects were not built.
 */
package com.vivo.mobilead.unified.base.interaction;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.dialog.AnimationView;
import com.vivo.ad.dialog.ShakeAction;
import com.vivo.ad.dialog.ShakeManager;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdLayout;
import com.vivo.ad.model.AdSlotInfo;
import com.vivo.ad.model.AdStrategyConfig;
import com.vivo.ad.model.BaseAd;
import com.vivo.ad.model.RemoteAdConfig;
import com.tmall.wireless.vaf.virtualview.core.Layout;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdType;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.ui.widget.AdViewBase;
import com.vivo.mobilead.unified.base.view.ClickTracker;
import com.vivo.mobilead.unified.base.view.interaction.AdInteractionListener;
import com.vivo.mobilead.unified.base.widget.interaction.AdEventListener;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceHelper;
import com.vivo.mobilead.util.VOpenLog;

import java.util.concurrent.atomic.AtomicInteger;

public class AdTouchController {

    /**
     * Log tag for the warnings written by the touch listener and by the failure path of
     * bindAdView.
     */
    private static final String TAG = SecretDecoder.decryptBase64(new byte[]{}, 129);

    // 状态常量
    private static final int STATE_READY   = 0;  // 初始状态
    private static final int STATE_BOUND   = 1;  // 绑定成功
    /**
     * The error state is set by bind when validation fails and by bindAdView when any step throws;
     * setAdVisible(true) does nothing unless the state is bound.
     */
    private static final int STATE_ERROR   = 2;  // 绑定失败

    // 核心成员变量
    private int state = STATE_READY;
    /**
     * Assigned only when attachAdView finds an AdViewBase. It is the view passed to onClick and to
     * the press and release callbacks, so it stays null if that lookup fails.
     */
    protected android.view.View nativeView;                // 内容控件的原生 view，用于点击与按压回调
    protected AdWidgetClickListener adParams;           // 点击回调
    private VafContext vafContext;
    private Context context;
    private AdData adData;
    /**
     * Receives onSlide from the touch listener and is also handed to the ClickTracker and
     * ShakeAction created in bindAdView.
     */
    private AdInteractionListener interactionHelper;           // 滑动交互回调

    // VAF 控件
    private ViewBase adContainer;                  // 广告容器，管理广告展示
    private AdViewBase innerView;                         // 内容view
    private ViewBase cornerView;                // 角标view
    private ViewBase secondaryView;
    /**
     * Slot given to the constructor. getEcpm reads this one, whereas bindAdView and the touch
     * listener use the slot passed to bind, which shadows it.
     */
    private AdSlotInfo adObject;                    // 当前绑定的广告数据

    // 摇一摇管理
    private ShakeManager shakeManager;
    /**
     * Kept so that setSuspended can forward the suspended flag after binding.
     */
    private ShakeAction shakeAction;

    // 事件监听
    private AdEventListener eventListener;


    ///////////////// 点击追踪器相关
    private ClickTracker touchTracker;

    //////////////////////// handler 相关
    private boolean clickPending;
    /**
     * Counts press timers in flight for special ads. It is created with the handler on the first
     * ACTION_DOWN of such an ad, so it is null until then; clickPending records whether the 200 ms
     * press message was handled.
     */
    private AtomicInteger pendingCount;
    /**
     * Main-looper handler created lazily by createHandler; message 0 is the delayed press and
     * message 1 the release.
     */
    private Handler handler;
    /**
     * Minimum straight-line travel in raw pixels before a native-ad gesture is treated as a slide;
     * bindAdView sets it to 5 for type 9 and to 24 otherwise.
     */
    private double slopDistance; //判定细滑的限定值

    /**
     * Returns the ClickTracker's slide angle for the given ad, or 0 when bindAdView built no
     * tracker or the ad is null.
     */
    public double getBidPrice(BaseAd adInfo) {
        return touchTracker != null && adInfo != null ? touchTracker.getSlideAngle(adInfo) : 0.0;
    }


    //////////////////////////////////////////////////////////////////////////
    //   构造方法
    //   目的：创建控制器并保存外部注入的依赖，不触发任何渲染或事件注册。
    //////////////////////////////////////////////////////////////////////////
    public AdTouchController(
            VafContext vafContext,
            Context context,
            AdData adData,
            int sceneType,
            AdWidgetClickListener adParams,
            AdSlotInfo adObject,
            AdInteractionListener interactionHelper
    ) {
        // Only stores the dependencies; nothing is looked up or rendered until attachAdView and
        // bind run.
        this.vafContext = vafContext;
        this.context = context;
        this.adData = adData;
        this.adParams = adParams;
        this.interactionHelper = interactionHelper;
        this.adObject = adObject;
    }


    //////////////////////////////////////////////////////////////////////////
    //   公共方法
    //   目的：为外部 UI/模块提供稳定的调用入口，封装内部流程与状态切换。
    //////////////////////////////////////////////////////////////////////////

    /**
     * 绑定 VAF 控件及相关事件，完成广告数据、动效与热区的整套初始化。
     *
     * @param reactZone 交互热区参数。
     * @param adSlotInfo 广告请求的详细信息，为空时直接进入异常流程。
     */
    public void bind(float reactZone, AdSlotInfo adSlotInfo) {
        // 校验广告槽位信息与缓存。
        if (adSlotInfo == null
                || !adSlotInfo.isValidSize()
                || !PageCache.getInstance().hasData(adSlotInfo.getPlacementId())) {
            // A null, wrongly sized or uncached slot marks the controller as failed and hides
            // whatever views attachAdView already found, so a later setAdVisible(true) stays a
            // no-op.
            state = STATE_ERROR;
            resetViews();
            return;
        }

        // attachAdView must have run first. bindAdView dereferences innerView and adContainer, and
        // if either is null the exception is caught there and the state becomes error.
        bindAdView(adSlotInfo, adData, reactZone,innerView,secondaryView);
    }

    /**
     * 调整角标元素的可见性。
     *
     * @param visibility 控件可见性。
     */
    public void setCornerVisibility(int visibility) {
        if (cornerView != null) {
            cornerView.setVisibility(visibility);
        }
    }

    /**
     * 将外部创建的 VAF 画布关联到控制器，完成容器、内容 view、角标与副 view 的查找。
     *
     * @param canvas 承载广告元素的容器。
     */
    public void attachAdView(ViewBase canvas) {
        if (canvas == null) {
            return;
        }

        // The canvas is kept even if none of the named children below are found, so hideAdView and
        // setAdVisible can still act on the container.
        adContainer = canvas;
        ViewBase boundViewBase = canvas
                .findViewBaseByName(
                        SecretDecoder
                                .decryptBase64(
                                        new byte[]{
                                        },
                                        88));
        // The content view only counts when it is an AdViewBase; otherwise innerView and
        // nativeView keep their earlier values.
        if (boundViewBase instanceof AdViewBase) {
            innerView = (AdViewBase) boundViewBase;
            nativeView = innerView.getNativeView();
        }
        cornerView =
                canvas.findViewBaseByName(
                        LogBinding.decode(new byte[]{
                        }, 187));
        if (cornerView != null) {
            if (cornerView instanceof NativeImage) {
                NativeImage nativeImage = (NativeImage) cornerView;
                // An image with no source gets a drawable loaded through ResourceHelper, so the
                // corner has an image even when the template gave it no src.
                if (TextUtils.isEmpty(nativeImage.getSrc())) {
                    nativeImage.setImageDrawable(
                            ResourceHelper.loadDrawable(
                                    context,
                                    LogBinding.decode(
                                                    new byte[]{
                                                    }, 255)
                            ),
                            true
                    );
                }
            }
            // The corner gets visibility code 2 right after lookup; bindAdView may set the same
            // code again from the remote strategy bit.
            cornerView.setVisibility(2);
        }


        secondaryView =
                canvas.findViewBaseByName(
                        LogBinding.decode(new byte[]{
                        }, 143));
        if(secondaryView != null)secondaryView.setBackground(0);
    }

    /**
     * 绑定广告事件监听器，供外部处理按压等事件。
     *
     * @param listener 广告事件回调。
     */
    public void setEventListener(AdEventListener listener) {
        this.eventListener = listener;
    }


    /**
     * 暂停或恢复触摸处理，并同步给摇一摇动作。
     */
    public void setSuspended(boolean suspended) {
        // The flag is read at the top of every touch event and passed to ShakeAction when
        // bindAdView creates it; this call also updates a ShakeAction that already exists.
        this.suspended = suspended;
        if (shakeAction != null) {
            shakeAction.setDisabled(suspended);
        }
    }
    /**
     * While true, handleTouch returns false, so the touch is not consumed and no points or timers
     * are recorded.
     */
    private boolean suspended;
    /**
     * 获取摇一摇控制器的灵敏度，若未初始化则返回 0。
     *
     * @return 当前摇一摇灵敏度。
     */
    public double getShakeSensitivity() {
        // This and the axis getters below return 0 until bindAdView builds a ShakeManager for a
        // direct ad, and again after a bind of a non-direct ad, which sets the manager to null.
        return shakeManager != null ? shakeManager.getShakeStrength() : 0.0;
    }

    /**
     * 控制广告内容的显隐，组合调用 {@link #showContent()}/{@link #hideContent()} 并联动其他区域。
     * @param visible 是否展示广告内容。
     */
    public void setAdVisible(boolean visible) {
        if (visible) {
            // Showing is refused unless bind completed; the hiding branch below runs in any state.
            if (state != STATE_BOUND) {
                return;
            }
            if (innerView != null) {
                innerView.setVisibility(1);
            }
            // The show order is content view, onShow, secondary view, container, then shake start;
            // code 1 is the value this method uses for showing.
            showContent();
            if (secondaryView != null) {
                secondaryView.setVisibility(1);
            }
            if (adContainer != null) {
                adContainer.setVisibility(1);
            }
            if (shakeManager != null) {
                // Shake detection runs only while the ad is shown, and the manager exists only for
                // direct ads.
                shakeManager.start();
            }
        } else {
            // Hiding mirrors showing with code 0, calls onHide through hideContent and stops shake
            // detection.
            if (innerView != null) {
                innerView.setVisibility(0);
            }
            hideContent();
            if (secondaryView != null) {
                secondaryView.setVisibility(0);
            }
            if (adContainer != null) {
                adContainer.setVisibility(0);
            }
            if (shakeManager != null) {
                shakeManager.stop();
            }
        }
    }

    /**
     * 获取当前广告的 eCPM 估算值，若行为管理器未准备好则返回 0。
     *
     * @return 广告 eCPM。
     */
    public double getEcpm() {
        // Returns the tracker's slide distance for the slot given to the constructor, or 0 when
        // the tracker, that slot or the context is missing.
        return touchTracker != null && adObject != null && context != null
                ? touchTracker.getSlideDistance(adObject)
                : 0.0;
    }


    /**
     * 获取广告主容器，供外部进行布局或视觉调整。
     *
     * @return 广告容器 view。
     */
    public ViewBase getContainerView() {
        return adContainer;
    }


    /**
     * 获取摇一摇加速度 X 轴数值。
     *
     * @return 加速度 X，若不可用则为 0。
     */
    public double getShakeAccX() {
        return shakeManager != null ? shakeManager.getShakeX() : 0.0;
    }

    /**
     * 获取摇一摇加速度 Y 轴数值。
     *
     * @return 加速度 Y，若不可用则为 0。
     */
    public double getShakeAccY() {
        return shakeManager != null ? shakeManager.getShakeY() : 0.0;
    }

    /**
     * 获取摇一摇加速度 Z 轴数值。
     *
     * @return 加速度 Z，若不可用则为 0。
     */
    public double getShakeAccZ() {
        return shakeManager != null ? shakeManager.getShakeZ() : 0.0;
    }

    //////////////////////////////////////////////////////////////////////////
    //   生命周期方法
    //   目的：集中处理页面销毁、资源释放等兜底逻辑，保持与宿主生命周期一致。
    //////////////////////////////////////////////////////////////////////////
    /**
     * 通知事件监听器后隐藏广告视图并停止摇一摇。
     */
    public void onDetach() {
        if (eventListener != null) {
            // The listener is released first. hideAdView then does nothing if no canvas was
            // attached; otherwise it hides all views and stops shake.
            eventListener.release();
        }
        hideAdView();
    }

    //////////////////////////////////////////////////////////////////////////
    //   内部私有方法
    //   目的：封装模块自己的处理逻辑，保持调用方只与公共 API 交互。
    //////////////////////////////////////////////////////////////////////////
    @SuppressLint("ClickableViewAccessibility")
    private void bindAdView(
            final AdSlotInfo adObject,
            AdData adData,
            float reactZone,
            AdViewBase contentView,
            ViewBase stampView
    ) {
        try {
            // bindData receives the secondary view and the slot passed to bind; the parameter
            // adObject here shadows the field of the same name.
            contentView.bindData(adData, stampView, adObject);

            // rootView is the view that receives the touch listener installed below.
            final View rootView = adContainer.getNativeView();
            final AdStrategyConfig strategy = adObject.getStrategy();

            //存在素材时，按广告类型决定是否创建点击追踪器。
            if(adObject.getMaterial() != null){
                //模版类广告+副素材存在
                AdLayout material = adObject.getMainMaterial();
                // A tracker is built for template ads that have valid extra material and a main
                // material, or for any native ad. Other ads that have material hide the secondary
                // view with code 2 instead.
                boolean isNativeRender =
                        ((adObject.isTemplateType()
                                && adObject.hasValidExtraMaterial()
                                && material != null)
                                || adObject.isNative());
                if (isNativeRender) {
                    ClickTracker tracker = new ClickTracker(adContainer, adContainer.getNativeView());

                    tracker.setAd(adObject);
                    tracker.setType(adObject.getType());
                    if(strategy != null){
                        // Swipe thresholds are copied from the strategy only when one is present;
                        // otherwise they are not set here.
                        tracker.setSwipeDistance(strategy.getSwipeDistance());
                        tracker.setMaxOffset(strategy.getMaxOffset());
                    }
                    tracker.setInteractionListener(interactionHelper);
                    tracker.setContext(vafContext);
                    // The reactZone passed to bind becomes the tracker's scale.
                    tracker.setScale(reactZone);
                    this.touchTracker = tracker;
                } else {
                    if (secondaryView != null) {
                        secondaryView.setVisibility(2);
                    }
                }
            }



            //统一配置防误滑参数
            if(adObject.getType() == 9){
                // Example: a press at raw (100,100) released at (103,104) travels exactly 5. For
                // type 9 that is not greater than 5, so it is not a slide, and for other types it
                // is far below 24.
                slopDistance = 5;
            }else {
                slopDistance = 24;
            }
            ////////////////// 尺寸适配
            AdLayout attr = adObject.getMainMaterial();
            AdLayout attr1 = adObject.getMaterial();

            float adapterScale = DensityUtils.getModules(context);
            float modulesX = DensityUtils.getFloatViewXModules(context);
            float modulesY = DensityUtils.getFloatViewYModules(context);

            // The main material gets the density scale for width; the material gets its height and
            // padding scales from the float-view X and Y modules.
            attr.setWidthScale(adapterScale);
            attr1.setHeightScale(modulesX);
            attr1.setPaddingScale(modulesY);

            if (strategy != null) {
                // The strategy receives the same scale that was applied to the main material
                // width.
                strategy.setScale(adapterScale);
            }
            ////////////////// 点击处理
            rootView.setOnTouchListener(new View.OnTouchListener() {
                // Down coordinates are stored on the listener and read when the matching ACTION_UP
                // arrives. The raw values give the travel distance, and downY is the in-view y
                // used by the detail-type click test.
                public float downRawX;
                public float downRawY;
                private float downY;


                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    try {
                        // Any throwable from gesture handling is logged, and the event is still
                        // reported as consumed.
                        return handleTouch(view, event);
                    } catch (Throwable throwable) {
                        VOpenLog.w(TAG,
                                LogBinding.decode(new byte[]{},
                                        148) + throwable.getMessage());
                    }
                    return true;
                }

                public boolean handleTouch(View view, MotionEvent event) {

                    if(suspended)return false;

                    //细滑处理
                    if(event.getAction() == MotionEvent.ACTION_DOWN) {
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        downY = event.getY();

                        // For special ads a press timer starts only when none is pending:
                        // clickPending is cleared, and message 0 fires after 200 ms unless the
                        // finger lifts first.
                        if(adObject.isSpecial()) {
                            createHandler();
                            if(pendingCount.get()==0){
                                clickPending = false;
                                pendingCount.incrementAndGet();
                                handler.sendEmptyMessageDelayed(0, 200);
                            }
                        }

                        //重置状态
                        if (touchTracker != null) {
                            // Each new gesture starts the tracker from an empty path with the down
                            // point first.
                            touchTracker.reset();

                            //传递按下时候的 raw坐标
                            touchTracker.addPoint(new Pair<>(downRawX,downRawY));
                        }
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float x = event.getRawX();
                        float y = event.getRawY();

                        if (touchTracker != null) touchTracker.addPoint(new Pair<>(x,y));

                        if(adObject.isSpecial()) {

                            // Example: lifting at 150 ms brings the count to 0, removes the
                            // pending press message and sends the release, so clickPending stays
                            // false. Lifting at 300 ms finds message 0 already handled,
                            // clickPending is true, and the click branch below can fire.
                            if (pendingCount.decrementAndGet() == 0) {
                                handler.removeMessages(0);
                                handler.sendEmptyMessage(1);
                            }
                        }
                        // Travel from down to up in raw pixels; for example, (0,0) to (30,40)
                        // gives 50, which exceeds both slop values.
                        double offsetDistance =
                                Math.sqrt(Math.pow(x - downRawX, 2) + Math.pow(y - downRawY, 2)); //细滑程度计算
                        // Native ads that travel beyond the slop always take this branch, even
                        // when the tracker rejects the slide, so such a gesture never reaches the
                        // click branch below.
                        if(adObject.isNative() && offsetDistance > slopDistance) {
                            if (touchTracker != null) {
                                double adValue = touchTracker.getSlideDistance(adObject);
                                // Only a slide the tracker accepts by distance goes on.
                                // Landing-type ads must also pass the angle check, and a failed
                                // angle ends the gesture as consumed with no callback.
                                if(touchTracker.checkDistance(adValue)) {
                                    int tag = -1;
                                    //这里需要对部分广告类型检测。
                                    if(adObject.isLandingType(adObject.getType())){
                                        adObject.isSplashType();
                                        double raw = touchTracker.getSlideAngle(adObject);
                                        if(!touchTracker.checkAngle(raw)){
                                            return true;
                                        }
                                        // tag stays -1 for other types and becomes 1 only after
                                        // the angle check passes; it is sent as the trigger type.
                                        tag = 1;
                                    }
                                    if(interactionHelper != null) {
                                        AdClickInfo adClickInfo =
                                                new AdClickInfo().setTriggerType(tag).setDistance(adValue).setRawX((int) event.getRawX()).setRawY((int) event.getRawY())
                                                        .setX((int) event.getX()).setY((int) event.getY()).setAd(adObject).setScene(1)
                                                        .setClickArea(
                                                                (adContainer != null
                                                                        ? "" + NativeViewBase.getClickArea(adContainer)
                                                                        : ""))
                                                        .withView(view);
                                        // The click area is the container's NativeViewBase click
                                        // area as a string, or empty when there is no container.
                                        interactionHelper.onSlide(view, adClickInfo);
                                    }
                                    return true;
                                }
                            }
                        }else if(adObject.isVideo() || (adObject.isSpecial() && clickPending)
                                || (adObject.getCloseDelay() == 1 && adObject.isDetailType() && Math.abs(downY - event.getY()) == 0)
                        ) {
                            // A click is reported for video ads, for special ads whose press timer
                            // fired, and for detail-type ads with close delay 1 when the in-view y
                            // at up equals the y at down exactly.
                            reportClick(event, view, adObject);
                        }

                    }else if(event.getAction() == MotionEvent.ACTION_MOVE) {

                        //传递事件坐标
                        float x = event.getRawX();
                        float y = event.getRawY();
                        if (touchTracker != null) {
                            // Move points build the path that the tracker later measures for
                            // distance and angle.
                            touchTracker.addPoint(new Pair<>(x,y));
                        }
                    }else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        // A cancelled gesture releases the press timer the same way ACTION_UP
                        // does, but never reports a click or a slide.
                        if(adObject.isSpecial()) {
                            if (pendingCount.decrementAndGet() == 0) {
                                handler.removeMessages(0);
                                handler.sendEmptyMessage(1);
                            }
                        }
                    }
                    return true;
                }

                private void reportClick(MotionEvent event, View view, AdSlotInfo adObject) {
                    // Clicks go to AdWidgetClickListener with nativeView as the view argument and
                    // autoClick false; nothing is sent when no listener was given.
                    if (adParams != null) {
                        AdClickInfo adClickInfo =
                                new AdClickInfo().setRawX((int) event.getRawX()).setRawY((int) event.getRawY())
                                        .setX((int) event.getX()).setY((int) event.getY())
                                        .setAutoClick(false).setAd(adObject).setScene(1).setClickArea(
                                        (adContainer != null ? "" + NativeViewBase.getClickArea(adContainer) : ""))
                                        .setSource(((AdType.ClickSource) null).type)
                                        .withView(view);
                        adParams.onClick(nativeView, adClickInfo);
                    }
                }
            });

            ////////////////// 摇一摇处理
            AnimationView animationView = (AnimationView) contentView.getNativeView();
            // Only direct ads get shake detection. ShakeAction takes the current suspended flag,
            // and later setSuspended calls reach it through setDisabled.
            if (adObject.isDirect()) {
                shakeManager = new ShakeManager(context);
                shakeManager.setType(adObject.getType());
                shakeManager.setStrategyConfig(strategy);
                shakeManager.setShakeEnabled(true);
                shakeAction = new ShakeAction(
                        context,
                        adObject,
                        shakeManager,
                        animationView,
                        interactionHelper,
                        null,
                        suspended
                );
                shakeManager.setShakeAction(shakeAction);
                animationView.setShakeManager(shakeManager);
            } else {
                // Non-direct ads disable shake on the animation view and drop any manager from an
                // earlier bind, so the shake getters return 0.
                animationView.disableShake();
                shakeManager = null;
            }

            ////////////////// 刷新容器尺寸
            Layout.Params params = adContainer.getComLayoutParams();
            AdLayout materialInfo = adObject.getMaterial();
            // The container width is converted from the material's getBottom value and its height
            // from getLeft, both through SizeConverter with the VAF context.
            if (params != null && materialInfo != null) {
                params.mLayoutWidth =
                        com.vivo.mobilead.unified.base.template.util.SizeConverter.convert(vafContext,
                                materialInfo.getBottom());
                params.mLayoutHeight =
                        com.vivo.mobilead.unified.base.template.util.SizeConverter.convert(vafContext,
                                materialInfo.getLeft());
            }

            // The container background keeps its color but takes an alpha equal to getMaxHeight
            // times 2.55, truncated to int.
            adContainer.setBackground(
                    ColorUtils2.applyAlpha(
                            adContainer.getBackground(),
                            (int) (adObject.getMaxHeight() * 2.55)
                    )
            );

            RemoteAdConfig remoteAdStrategy = adData.getAdStrategy();
            // The corner is hidden with code 2 when the remote strategy exists and
            // CommonHelper.getBit returns 1 for bit index 2 of getMaxExposure.
            boolean hideCorner =
                    remoteAdStrategy != null
                            && CommonHelper.getBit(remoteAdStrategy.getMaxExposure(), 2) == 1;
            if (hideCorner && cornerView != null) {
                cornerView.setVisibility(2);
            }

            // Reached only when every step above completes, and this state is what lets
            // setAdVisible(true) show the ad.
            state = STATE_BOUND;
        } catch (Exception ex) {
            VOpenLog.w(TAG,
                    SecretDecoder
                            .decryptBase64(
                                    new byte[]{
                                    }, 18)
                            + ex.getMessage());
            // A failure at any step leaves the state as error and hides the views; the touch
            // listener may already be installed by then.
            state = STATE_ERROR;
            resetViews();
        }
    }

    /**
     * Hides the container, content and secondary views with code 0, calls onHide on the content
     * view and stops shake; it does not clear the tracker or the shake manager.
     */
    private void resetViews() {
        if (adContainer != null) {
            adContainer.setVisibility(0);
        }
        if (innerView != null) {
            innerView.setVisibility(0);
            innerView.onHide();
        }
        if (secondaryView != null) {
            secondaryView.setVisibility(0);
        }
        if (shakeManager != null) {
            shakeManager.stop();
        }
    }

    private void createHandler() {
        // Created once; later calls reuse the same handler and counter.
        if(handler != null)return;
        pendingCount = new AtomicInteger();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (eventListener != null) {
                    // Message 0 marks the press as long enough for a click and reports it, and any
                    // other message reports a release. With no listener set, messages are dropped
                    // and clickPending stays false, so special ads report no click through the
                    // timer path.
                    if (msg.what == 0) {
                        clickPending = true;
                        eventListener.onPressed(nativeView);
                    } else {
                        eventListener.onReleased(nativeView);
                    }
                }
            }
        };
    }

    /**
     * 通知内容 view 隐藏。
     */
    public void hideContent() {
        if (innerView != null) {
            innerView.onHide();
        }
    }
    /**
     * 隐藏广告容器与相关视图，并停止摇一摇监听。
     */
    public void hideAdView() {
        // Does nothing if attachAdView never ran; otherwise it hides every view that was found,
        // through setAdVisible(false), whatever the state.
        if (adContainer == null) {
            return;
        }
        setAdVisible(false);
    }

    /**
     * 通知内容 view 展示。
     */
    public void showContent() {
        if (innerView != null) {
            innerView.onShow();
        }
    }
}
