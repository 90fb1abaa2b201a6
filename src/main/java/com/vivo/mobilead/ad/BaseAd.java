/*
 * Runs one ad placement's request and load cycle. requestAdFull reports the request, then posts an
 * AdRequestBuilder task whose results come back through the AdLoadCallback methods.
 * onAdDataReceived stores the winning AdData, binds it to the bidding adapter and starts
 * background downloads into PageCache. loadTemplate waits for a template resource and then renders
 * the cached template file into a View through a VafContext. The instance fields shared by these
 * steps are adData, sessionId, showType and adValid, so a request must come before the callbacks,
 * and adData must be set before any preload or render. Bidding price and win or loss calls go to
 * BiddingAdapter.
 */
package com.vivo.mobilead.ad;

import app.crypto.LogBinding;
import app.crypto.SecretDecoder;
import app.device2.ScreenUtils;
import app.util.DeviceInfo;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdAttachment;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdResourceInfo;
import com.vivo.ad.model.AdSlot;
import com.vivo.ad.model.LinkSettings;
import com.vivo.ad.model.AdError;
import com.vivo.advv.vaf.framework.VafContext;
import com.libra.Utils;
import com.tmall.wireless.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.Helper.ImageLoader;
import com.vivo.advv.vaf.virtualview.core.ELIllegalArgumentException;
import com.tmall.wireless.vaf.virtualview.core.IContainer;
import com.tmall.wireless.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.bridge.HostInterface;
import com.vivo.mobilead.cache2.CacheWriter;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.deviceid.DeviceIdManager;
import com.vivo.mobilead.dialog.AdListener;
import app.apkutil.ApkHelper;
import com.vivo.mobilead.model.AdTemplateModel;
import com.vivo.mobilead.model.AdType;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.AdResponseRequest;
import com.vivo.mobilead.net.DownloadRequest;
import com.vivo.mobilead.net.ResponseCallback;
import com.vivo.mobilead.util.AdPrefs;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdLoadTaskBuilder;
import com.vivo.mobilead.unified.base.AdRequestBuilder;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.base.bridge.AdLoadCallback;
import com.vivo.mobilead.unified.base.bridge.PriceReporter;
import com.vivo.mobilead.unified.base.ui.DynamicCondition;
import com.vivo.mobilead.unified.base.ui.widget.AdTemplateView;
import com.vivo.mobilead.unified.base.ui.widget.AdViewBase;
import com.vivo.mobilead.unified.base.ui.widget.BackgroundNativeView;
import com.vivo.mobilead.unified.base.ui.widget.NativeButtonView;
import com.vivo.mobilead.unified.base.ui.widget.NativeImageView;
import com.vivo.mobilead.unified.base.ui.widget.NativeTextView;
import com.vivo.mobilead.unified.base.ui.widget.StateNativeImage;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitFloadAdManager;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.lifecycle.ActivityLifecycleTracker;
import com.vivo.mobilead.util.BlurUtil;
import com.vivo.mobilead.util.EventBuilder;
import com.vivo.mobilead.util.ExtraParamsProvider;
import com.vivo.mobilead.util.broadcast.IdGenerator;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResourceHelper;
import com.vivo.mobilead.util.SystemInfoUtil;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.image.AdImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;
import app.task.TaskExecutor;
import app.util.MainThreadUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the ad type, the position key used in every report, and the reaction to a lost
 * bid; everything else here is shared loading, reporting and template rendering.
 */
public abstract class BaseAd implements AdLoadCallback, PriceReporter, IBidding {
    /**
     * Starts true and is cleared by the first reportRequest; every later request regenerates
     * sessionId and is reported with showType 2 instead of 1.
     */
    private volatile boolean firstRequest = true;
    /**
     * -1 means not computed yet; getSourceType fills it once and returns the cached value from
     * then on.
     */
    private int sourceType = -1;
    protected Context context;
    private static final String TAG = SecretDecoder.decryptBase64(new byte[]{}, 111);
    protected AdParams adParams;
    protected String sessionId;
    protected String deviceId;
    protected AdData adData;

    protected HashMap<Integer, String> extraParams;
    /**
     * 1 for the first request of this instance and 2 for any later one; it goes with the request,
     * error and ad-list reports.
     */
    protected int showType;
    /**
     * Stamped in onAdDataReceived and passed as the request time in the load-result reports from
     * onAdLoaded and onRequestFailed.
     */
    protected long requestTime;
    protected long timeoutMs;
    /**
     * requestAdFull sets this from its mType argument before anything is reported, so later
     * reports carry the latest media type.
     */
    protected int mediaType;
    /**
     * Holds the loadSeq of the latest requestAdFull call; reportAdInfo and error reports send it
     * as the request code.
     */
    protected int requestCode;
    /**
     * Holds the flag of the latest request; it goes to the request report and into the
     * AdRequestBuilder.
     */
    protected int extraFlag;
    // 广告的竞价状态
    protected BiddingAdapter dispatcher;
    /**
     * Once onRequestFailed clears this, reportError still logs but stops sending error reports
     * upstream; requestAdData sets it back to true before it raises its own no-image error.
     */
    private volatile boolean adValid = true;
    protected String requestId;
    protected boolean bidding = false;
    protected AdListener adListener;
    protected Future<Object> loadTask;
    /**
     * Guards reportLoaded so that repeated calls send the channel event only on the first call.
     */
    protected volatile boolean exposed = false;
    /**
     * Set only by sendWinNotification, when the adapter resolves the win with status 2.
     */
    protected int winPrice;
    /**
     * Sent in the request, error, list and ad-info reports so the server can tell requests apart.
     */
    protected int requestSeq = 1;

    /**
     * Each instance gets a new session id and a separate device-level id from IdGenerator. It also
     * gets a snapshot of the extra parameters and its own bidding adapter.
     */
    public BaseAd(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
        sessionId = IdGenerator.generateId();
        deviceId = IdGenerator.generateId();
        extraParams = ExtraParamsProvider.getExtraParams();
        dispatcher = new BiddingAdapter();
    }

    /**
     * Renders a cached binary template into a View. The method sets up a VafContext whose image
     * adapter serves images from PageCache, registers the custom widget builders and loads the
     * file. It then builds the container and binds the slot JSON as view data. Any failure returns
     * null and sends a render report with state 0 and a cause code: 1 for no view, an empty view
     * or missing slot data, 3 for a missing image, 2 for a template argument error, and 4 for
     * anything else.
     */
    private AdTemplateModel loadView(boolean needAddToContainer, String filePath, String baseUrl) throws JSONException {
        try {
            VafContext vafContext = new VafContext(context);
            vafContext.setDynamicCondition(buildDynamicCondition());
            // Image callbacks set this when a needed image is not in the cache. It is read after
            // data binding, so any image failure flagged up to that point rejects the whole
            // template.
            final AtomicBoolean isFailed = new AtomicBoolean(false);
            vafContext.setImageLoaderAdapter(new ImageLoader.DefaultImageLoaderAdapter() {
                // Network path: the image loader's bitmap or file result, or its failure, goes to
                // the template listener after the base class handling runs.
                public void loadImage(String url, final ImageLoader.Listener listener) {
                    AdImageLoader.getInstance().load(url, new ImageLoadListener(){
                        @Override
                        public void onLoadFailed(GalbeTecError error) {
                            super.onLoadFailed(error);
                            if(listener != null){
                                listener.onImageLoadFailed();
                            }
                        }

                        @Override
                        public void onBitmapLoaded(String url, Bitmap bitmap) {
                            super.onBitmapLoaded(url, bitmap);
                            if(listener != null){
                                listener.onImageLoadSuccess(bitmap);
                            }
                        }

                        @Override
                        public void onFileLoaded(String url, byte[] data, File file) {
                            super.onFileLoaded(url, data, file);
                            if(listener != null){
                                listener.onImageLoadSuccess(data,file);
                            }
                        }

                    });
                }

                @Override
                public boolean checkExist(String url, ViewBase viewBase){
                    if (TextUtils.isEmpty(url)) {//Url为空，无需继续获取
                        return false;
                    }
                    if(!url.startsWith(LogBinding.decode(new byte[]{}, 18))) {
                        if (PageCache.getInstance().getImageSize(url) == null) {//图片不存在，标记为失败
                            isFailed.set(true);
                            return false;
                        }
                    }
                    return true;
                }

                @Override
                public void getBitmap(final boolean noLoading, final String url, final ViewBase viewBase, int width, int height, final ImageLoader.Listener listener) {
                    if (TextUtils.isEmpty(url)) {//Url为空，无需继续获取
                        return;
                    }
                    if (url.startsWith(SecretDecoder.decryptBase64(new byte[]{}, 233))) {
                        Drawable drawable;
                        try {
                            // The resource name is whatever follows the first eight characters of
                            // the url.
                            drawable = ResourceHelper.loadDrawable(context, url.substring(8));
                            if (drawable != null) {
                                if (listener != null) {
                                    MainThreadUtil.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadSuccess(drawable);
                                        }
                                    });
                                }
                            } else {
                                if (listener != null) {
                                    MainThreadUtil.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadFailed();
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            VADLog.w(TAG, e.getMessage() + "");
                            if (listener != null) {
                                MainThreadUtil.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onImageLoadFailed();
                                    }
                                });
                            }
                        }
                        return;
                    }
                    try {
                        boolean isFile = false;
                        // A url ending with the decoded suffix is treated as raw file data, not as
                        // a bitmap to decode.
                        if (!TextUtils.isEmpty(url) && url.endsWith(SecretDecoder.decryptBase64(new byte[]{}, 149))) {
                            isFile = true;
                        }
                        boolean load = false;
                        if(isFile){
                            final byte[] bytes = PageCache.getInstance().getBytes(url);
                            final File file = PageCache.getInstance().getFile(url);
                            // Either cached bytes or a cached file is enough; the listener gets
                            // both, and one of them may be null.
                            if(bytes != null || file != null){
                                if (listener != null) {
                                    MainThreadUtil.post(new SafeRunnable(){
                                        @Override
                                        public void safelyRun() {
                                            listener.onImageLoadSuccess(bytes,file);
                                        }
                                    });

                                }
                                load = true;
                            }
                        }else {
                            // With unknown target dimensions the bitmap is decoded at full size
                            // (sample 1). Otherwise PageCache picks a sample size for the
                            // requested width and height.
                            int subSample = 1;
                            if (width > 0 && height > 0) {
                                //获取最佳采样率
                                subSample = PageCache.getInstance().getSampleSize(url, width, height);
                            }
                            final Bitmap bitmap = PageCache.getInstance().getSampledBitmap(url, subSample);
                            if (bitmap != null) {
                                // Giving the view the bitmap's real size lets template elements
                                // with automatic dimensions size themselves from the image.
                                viewBase.setAutoDimX(bitmap.getWidth());
                                viewBase.setAutoDimY(bitmap.getHeight());
                                if (listener != null) {
                                    MainThreadUtil.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadSuccess(bitmap);
                                        }
                                    });
                                }
                                load = true;
                            }
                        }
                        // On a cache miss, noLoading means the image must already be cached, so
                        // the render is marked failed. Otherwise the image is fetched over the
                        // network through loadImage.
                        if(!load) {
                            if (noLoading) {//就从缓存取，如果缓存没有就显示失败
                                isFailed.set(true);
                                if (listener != null) {
                                    MainThreadUtil.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadFailed();
                                        }
                                    });
                                }
                            } else {
                                loadImage(url, listener);
                            }
                        }
                    } catch (Exception e) {
                        // An exception while reading the cache follows the same rule as a miss:
                        // fail in cache-only mode, otherwise fall back to the network.
                        if (noLoading) {//就从缓存取，如果缓存没有就显示失败
                            isFailed.set(true);
                            if (listener != null) {
                                MainThreadUtil.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onImageLoadFailed();
                                    }
                                });
                            }
                        } else {
                            loadImage(url, listener);
                        }
                        VADLog.w(TAG, e.getMessage() + "");
                    }
                }

                @Override
                public void getBlurBitmap(Bitmap bitmap, ViewBase view, float radiusRatio, int blurDegree,final ImageLoader.Listener listener) {
                    // A ratio of zero returns without calling the listener. Otherwise the blur
                    // radius is its inverse; for example, a ratio of 0.25 gives a radius of 4.
                    if (radiusRatio == 0) {
                        return;
                    } else {
                        float radius = 1 / radiusRatio;
                        BlurUtil.blur(bitmap, radius, blurDegree, new BlurUtil.Callback() {
                            @Override
                            public void onFailed() {
                                if(listener != null){
                                    listener.onImageLoadFailed();
                                }
                            }

                            @Override
                            public void onSuccess(Bitmap bitmap1) {
                                if(listener != null){
                                    listener.onImageLoadSuccess(bitmap1);
                                }
                            }
                        });
                    }
                }
            });
            ViewManager viewManager = vafContext.getViewManager();
            viewManager.init(context);
            // The layout utilities get the real density and measured screen width. The design
            // width they receive is the fixed value from getScreenHeight, 1080 or 2160.
            Utils.init(context.getResources().getDisplayMetrics().density, getScreenWidth());
            Utils.setUedScreenWidth(getScreenHeight());

            // Template widget ids 8001 to 8007 map to this SDK's native widgets. The container
            // widget 8005 is registered only when the template is rendered into a container.
            viewManager.getViewFactory().registerBuilder(8001, new NativeImageView.Builder());
            viewManager.getViewFactory().registerBuilder(8002, new StateNativeImage.Builder());
            viewManager.getViewFactory().registerBuilder(8003, new NativeButtonView.Builder());
            viewManager.getViewFactory().registerBuilder(8004, new BackgroundNativeView.Builder());
            if (needAddToContainer) {//添加容器
                viewManager.getViewFactory().registerBuilder(8005, new AdTemplateView.AdTemplateViewBuilder());
            }
            viewManager.getViewFactory().registerBuilder(8006, new AdViewBase.Builder());
            viewManager.getViewFactory().registerBuilder(8007, new NativeTextView.Builder());

            // The template is parsed synchronously from the cached file path that loadTemplate
            // resolved.
            viewManager.loadBinFileSync(filePath);
            float ratio = getPriceRatio();
            View view = null;
            if (needAddToContainer) {
                // The container is built on the main thread while this thread blocks on the latch.
                // The finally block releases the latch even if creation throws. An interrupted
                // wait is ignored, and whatever view was stored, possibly null, is used.
                final AtomicReference<View> viewAtomic = new AtomicReference<>();
                final CountDownLatch latch = new CountDownLatch(1);
                final float priceRatio = ratio;
                // 在另一线程创建容器，并阻塞等待结果
                MainThreadUtil.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        try {
                            View viewResult = vafContext.getContainerService().getContainer(baseUrl, true);
                            viewAtomic.set(viewResult);
                        }finally {
                            latch.countDown();
                        }
                    }
                });
                try {
                    latch.await();
                }catch (Exception e){
                    // ignore
                }
                view = viewAtomic.get();
            } else {
                // Without a container the view is built on the calling thread. Any throwable
                // leaves view null, which is reported as a failed render just below.
                try {
                    view = vafContext.getContainerService().getContainer(baseUrl, true);
                } catch (Throwable e) {
                    // ignore
                }
            }
            if (view == null) {
                AdReporter.reportTemplateRender(getPositionKey(), adData, 0, 1, "");
                return null;
            } else {
                // A ViewGroup with no children means the template produced nothing, so it counts
                // as a render failure.
                if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 0) {////view不为null，得看是否添加成功
                    AdReporter.reportTemplateRender(getPositionKey(), adData, 0, 1, SecretDecoder.decryptBase64(new byte[]{}, 175));
                    return null;
                }

                // The slot's name string carries the JSON data bound to the template. If it is not
                // valid JSON, the JSONException lands in the generic catch and is reported with
                // code 4.
                AdSlot block = adData.getBlockInfo();
                if (block == null || block.getRawJson() == null) {
                    AdReporter.reportTemplateRender(getPositionKey(), adData, 0, 1, LogBinding.decode(new byte[]{}, 161));
                    return null;
                }
                String slotName = block.getSlotName();
                if (TextUtils.isEmpty(slotName)) {
                    AdReporter.reportTemplateRender(getPositionKey(), adData, 0, 1, LogBinding.decode(new byte[]{}, 241));
                    return null;
                }

                JSONObject vData = new JSONObject(slotName);

                ((IContainer) view).getVirtualView().setVData(vData);
                if (isFailed.get()) {
                    AdReporter.reportTemplateRender(getPositionKey(), adData, 0, 3, LogBinding.decode(new byte[]{}, 158));
                    return null;
                }
                // The virtual view's computed width, height and four margins are copied into
                // FrameLayout parameters so that a FrameLayout parent can place the real view.
                Layout.Params deviceParams = ((IContainer) view).getVirtualView().getComLayoutParams();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(deviceParams.mLayoutWidth, deviceParams.mLayoutHeight);
                params.leftMargin = deviceParams.mLayoutMarginLeft;
                params.topMargin = deviceParams.mLayoutMarginTop;
                params.rightMargin = deviceParams.mLayoutMarginRight;
                params.bottomMargin = deviceParams.mLayoutMarginBottom;
                view.setLayoutParams(params);
            }
            // The model keeps the VafContext alive with the view and records the price ratio that
            // was in effect at render time.
            AdTemplateModel adModel = new AdTemplateModel(vafContext, view);
            adModel.setPriceRatio(ratio);
            return adModel;
        } catch (ELIllegalArgumentException e) {
            // Messages longer than 108 characters are cut to their first 108 characters, and a
            // null or empty message becomes an empty string; for example, a 150-character message
            // sends characters 0 to 107.
            String errorMsg = e.getMessage();
            if (!TextUtils.isEmpty(errorMsg)) {
                if (errorMsg.length() > 108) {
                    errorMsg = errorMsg.substring(0, 108);
                }
            } else {
                errorMsg = "";
            }
            AdReporter.reportTemplateRender(getPositionKey(), adData, 0, 2, errorMsg);
            VOpenLog.w(TAG, LogBinding.decode(new byte[]{}, 4) + e.getMessage());
        } catch (Throwable e) {
            String errorMsg = e.getMessage();
            if (!TextUtils.isEmpty(errorMsg)) {
                if (errorMsg.length() > 108) {
                    errorMsg = errorMsg.substring(0, 108);
                }
            } else {
                errorMsg = "";
            }
            AdReporter.reportTemplateRender(getPositionKey(), adData, 0, 4, errorMsg);
            VOpenLog.w(TAG, LogBinding.decode(new byte[]{}, 212) + e.getMessage());
        }
        return null;
    }

    /**
     * 等待模板资源加载（最多到剩余超时时间），然后渲染模板
     */
    public AdTemplateModel loadTemplate(boolean needAddToContainer, Future future, long timeout, long startTime) throws JSONException {
        // A null slot or future skips everything and returns null without changing any state or
        // sending reports.
        AdSlot block = adData.getBlockInfo();
        AdTemplateModel adModel = null;
        if (block != null && future != null) {
            // The slot is tagged with source 1 when this instance's source type is 1, and with 2
            // for any other value.
            if (getSourceType() == 1) {
                block.setSourceType(1);
            } else {
                block.setSourceType(2);
            }
            // The wait is the slot's timestamp, capped by the time left in the overall budget. For
            // example, with a timeout of 3000 started 1000 ms ago, 2000 remain, so a timestamp of
            // 5000 waits 2000 and a timestamp of 500 waits 500. A timestamp of zero or less skips
            // waiting.
            long waitTime = block.getTimestamp();
            if (waitTime > 0L) {
                long remaining = timeout - (System.currentTimeMillis() - startTime);
                try {
                    if (remaining <= waitTime) {
                        waitTime = remaining;
                    }
                    // Timeouts and failures are only reported: rendering below still runs with
                    // whatever the cache holds by then.
                    future.get(waitTime, TimeUnit.MILLISECONDS);
                } catch (TimeoutException e) {
                    AdReporter.reportTemplateLoad(getPositionKey(), adData, 0, 1, "");
                    VOpenLog.w(TAG, SecretDecoder.decryptBase64(new byte[]{}, 154) + e.getMessage());
                } catch (Throwable e) {
                    String errorMsg = e.getMessage();
                    if (!TextUtils.isEmpty(errorMsg)) {
                        if (errorMsg.length() > 108) {
                            errorMsg = errorMsg.substring(0, 108);
                        }
                    } else {
                        errorMsg = "";
                    }
                    AdReporter.reportTemplateLoad(getPositionKey(), adData, 0, 2, errorMsg);
                    VOpenLog.w(TAG, LogBinding.decode(new byte[]{}, 247) + e.getMessage());
                }
            }
            String templateUrl = block.getUrl();
            String templateName = block.getDescription();
            // Rendering needs both a cached file for the slot's url and a non-empty description,
            // which loadView receives as the template name to instantiate.
            String filePath = PageCache.getInstance().getCachedPath(context, templateUrl);
            if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(templateName)) {
                AdReporter.reportTemplateLoad(getPositionKey(), adData, 1, -1, "");
                adModel = loadView(needAddToContainer, filePath, templateName);
            }
            // The slot's loaded flag mirrors the result, and a success render report is sent only
            // when a model was produced.
            if (adModel == null) {
                block.setLoaded(false);
            } else {
                block.setLoaded(true);
                AdReporter.reportTemplateRender(getPositionKey(), adData, 1, 1, "");
            }
        }
        return adModel;
    }

    /**
     * Runs on the preload thread and downloads synchronously. It acts only when the material is
     * valid and its placement id, used as the download url, is not already in PageCache.
     * CacheWriter stores the bytes, and a failed download is reported with adData's details when
     * adData is set.
     */
    private void reportDownload(com.vivo.ad.model.BaseAd ad) throws JSONException{
        if (ad != null && ad.isMaterialValid() && !PageCache.getInstance().hasData(ad.getPlacementId())) {
            long startTime = System.currentTimeMillis();
            final String url = ad.getPlacementId();
            DownloadRequest request = new DownloadRequest(url, new CacheWriter(adData, url));
            AdHttpExecutor executor = new AdHttpExecutor(request);
            try {
                executor.execute();
            } catch (AdException e) {
                if (adData != null) {
                    AdReporter.reportDownloadFailure(adData.getTypeName(), adData, adData.getConfigValue(), startTime, 0, url, 0L);
                }
            }
        }
    }
    /**
     * Static wrapper so the preload runnable can call the private download step for each material.
     */
    public static void handleAdDownload(BaseAd baseAd, com.vivo.ad.model.BaseAd ad) throws JSONException {
       baseAd.reportDownload(ad);
    }

    private boolean checkPackage(String thirdPackage) {
        return ApkHelper.isInstalled(context, thirdPackage);
    }
    /**
     * Must run before the request is built, because on repeat requests it replaces sessionId, and
     * the builder reads the new id.
     */
    private void reportRequest(int loadSeq, int mType) {
        if (firstRequest) {//第一次请求为1，再次请求时强制刷新session，第二次请求为2（如无再次请求，则一直为1）
            firstRequest = false;
            showType = 1;
        } else {
            this.refreshSessionId();
            showType = 2;
        }
        AdReporter.reportRequest(getPositionKey(), sessionId, adParams.getPositionId(), adParams.getSourceAppend(), getSourceType(), loadSeq, showType, requestSeq, mType, extraFlag, adParams.getFloorPrice(), getAdType(), isBidding());

    }
    /**
     * A null adData sends empty strings for its fields. The banner flag is 1 only when banner info
     * exists and has type 1, otherwise 0.
     */
    private void reportAdInfo(AdData adData) throws JSONException {
        String appLabel = adData == null ? "" : String.valueOf(adData.getActionType());//广告类型
        String packageName = adData == null ? "" : adData.getPackageName();//包名
        String title = adData == null ? "" : adData.getSignature();
        String oaid = DeviceIdManager.getInstance().getOaid();
        String positionId = adParams != null ? adParams.getPositionId() : "";//广告位ID
        LinkSettings bannerInfo = adData == null ? null : adData.getBannerInfo();
        String useBanner = bannerInfo != null && 1 == bannerInfo.getType() ? String.valueOf(1) : String.valueOf(0);
        String requestTime = String.valueOf(requestCode);
        String requestNum = String.valueOf(mediaType);

        ReportUtil.reportAdDetail(title,positionId,oaid,appLabel,useBanner,sessionId,requestTime,packageName, LogBinding.decode(new byte[]{}, 73),requestNum,String.valueOf(requestSeq),String.valueOf(getAdType()));
    }

    /**
     * The log line needs a non-null error, but the upstream report is decided only by adValid.
     */
    private void reportError(@NonNull AdError ex) {
        if (ex != null) {
            VADLog.d(TAG, LogBinding.decode(new byte[]{}, 248) + sessionId + SecretDecoder.decryptBase64(new byte[]{}, 55) +ex.getSubCode() + SecretDecoder.decryptBase64(new byte[]{}, 138) + ex.getSubMsg());
        }
        //异常上报
        if (!adValid) {//有效广告后续的失败都不上报
            return;
        }
        AdReporter.reportRequestError(ex, adParams.getPositionId(), adParams.getSourceAppend(), getPositionKey(), getSourceType(), showType, requestSeq,mediaType, getAdType(), requestCode, isBidding());

    }

    private int getPlatformId() {
        return SystemInfoUtil.getIntValue(context, SecretDecoder.decryptBase64(new byte[]{}, 163));
    }

    /**
     * Reads adData into a local once, so the ad and its slot tags are taken from the same object
     * even if the field changes.
     */
    private DynamicCondition buildDynamicCondition() {
        DynamicCondition dynamicCondition = new DynamicCondition();
        AdData adData = this.adData;
        dynamicCondition.setAdData(adData);
        if (adData != null) {
            AdSlot block = adData.getBlockInfo();
            if (block != null) {
                dynamicCondition.setTags(block.getTagList());
            }
        }
        return dynamicCondition;
    }

    private void refreshSessionId() {
        this.sessionId = IdGenerator.generateId();
    }
    public abstract int getAdType();
    public abstract String getPositionKey();

    public int getScreenWidth() {
        return ScreenUtils.getScreenWidth(context);
    }

    public int getScreenHeight() {
        // Returns a fixed design height chosen by screen class, not a measured value: 2160 on
        // large screens and 1080 otherwise.
        if (DeviceInfo.isLargeScreen(context)) {
            return 2160;
        } else {
            return 1080;
        }
    }
    public boolean isBidding() {
        return bidding;
    }
    /**
     * Each overload fills one default and passes on: loadSeq 1, media type 1, flag -1, refresh
     * true and no extra map.
     */
    public void loadAd2() {
        requestAd(1);
    }
    public void requestAd(int loadSeq) {
        requestAdWithType(loadSeq, 1);
    }
    public void requestAdWithType(int loadSeq, int mType) {
        requestAdWithFlag(loadSeq, mType, -1);
    }
    public void requestAdWithFlag(int loadSeq, final int mType, final int flag) {
        requestAdWithRefresh(loadSeq, mType, flag, true);
    }
    public void requestAdWithRefresh(int loadSeq, final int mType, final int flag , boolean refresh){
        requestAdFull(loadSeq, mType, flag, refresh, null);
    }
    /**
     *
     * @param loadSeq 加载的次数序
     * @param mType 媒体类型
     * @param flag 标志位
     * @param refresh 刷新标志
     * @param extraMap 额外参数
     */
    public void requestAdFull(final int loadSeq, final int mType, final int flag , boolean refresh, Map<String,String> extraMap){
        // Stored first because reportRequest and the later error and info reports read these
        // fields, not the arguments.
        this.mediaType = mType;
        this.requestCode = loadSeq;
        this.extraFlag = flag;
        boolean listLoadFlag = SystemInfoUtil.isListLoadEnabled();

        HostInterface hostInterface = SystemInfoUtil.getHostInterface();
        if (hostInterface != null) {
            hostInterface.touchUpdatePlugin();
        }
        // When list loading is enabled, the activity lifecycle tracker is registered off the
        // calling thread, and only if the application context really is an Application.
        if (listLoadFlag) {
            TaskExecutor.getInstance().postImmediate(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (context.getApplicationContext() instanceof Application) {
                        ActivityLifecycleTracker.getInstance().register((Application) context.getApplicationContext());
                    }
                }
            });
        }
        reportRequest(loadSeq, mType);
        ReportManager.getInstance().reportCachedData();

        // The exit-float ad preload is skipped only when the ad type is 5 and the flag is 43;
        // every other combination triggers it.
        if (getAdType() != 5 || flag != 43) {
            // 预加载退出浮层广告
            UnifiedVivoExitFloadAdManager.from().loadAd();
        }

        System.currentTimeMillis();


        // The builder is itself the task posted to TaskExecutor. Its callback is this object, so
        // the outcome returns through onAdListLoaded, onAdLoaded, onRequestFailed or onAdError.
        AdRequestBuilder builder = AdRequestBuilder.create().setSessionId(sessionId).setAdType(getAdType()).setLoadSeq(loadSeq).setPositionId(adParams.getPositionId()).setPackageName(context == null ? "" : context.getPackageName()).setTimeout(getTimeout())
                .setFlag(extraFlag).setSourceAppend(adParams.getSourceAppend()).setMediaType(mType).setMediaInfo(SystemInfoUtil.getMediaInfo()).setRefresh(refresh).setFloorPrice(adParams.getFloorPrice())
                .setWxAppId(adParams.getWxAppId()).setPlatformId(getPlatformId()).setExtraParams(extraMap).setRequestSeq(requestSeq).setAdCount(adParams.getAdCount()).setCallback(this);
        // The install check runs only when an app id was given, and it is done on the calling
        // thread before the request is posted.
        if (!TextUtils.isEmpty(adParams.getWxAppId())) { // 检查包名是否已经存在
            builder.setInstalled(checkPackage(adParams.getWxAppId()));
        }
        VADLog.d(TAG, SecretDecoder.decryptBase64(new byte[]{}, 163) + sessionId + SecretDecoder.decryptBase64(new byte[]{}, 238) + getAdType() + LogBinding.decode(new byte[]{}, 151) + adParams.getPositionId());

        TaskExecutor.getInstance().postImmediate(builder);

        // Runs after the request is posted, so it never delays the request task.
        AdPrefs.getInstance().bindIfExpired();
    }
    /**
     * Defaults to 1. loadView stores whatever ratio this returns in the rendered model.
     */
    public float getPriceRatio() {
        return 1f;
    }

    @Override
    public void onAdLoaded(@NonNull AdData adData) throws JSONException {
        AdReporter.reportLoadResult(getPositionKey(), adData, sessionId, requestTime, 1);
        if (adData != null) {
            VADLog.d(TAG, SecretDecoder.decryptBase64(new byte[]{}, 24) + sessionId + LogBinding.decode(new byte[]{}, 139)  + adData.getAppName() + LogBinding.decode(new byte[]{}, 26)  + adData.getTitle() + SecretDecoder.decryptBase64(new byte[]{}, 196)  + adData.getSource() + SecretDecoder.decryptBase64(new byte[]{}, 212) + adData.getActionType());
        }
        reportLoaded();
    }
    /**
     * Final, so subclasses cannot change how bid results reach the adapter.
     */
    public final void dispatchAction(AdData adData, boolean win ,int winPrice, int secPrice, int priceRatio, String secPriceLevel) {
            dispatcher.reportBidResult(adData, win, winPrice, secPrice, priceRatio, secPriceLevel);
    }

    @Override
    public void onRequestFailed(@NonNull AdError error) throws JSONException{
        //上报日志有效广告后续加载失败统计
        AdReporter.reportLoadResult(getPositionKey(), adData, sessionId, requestTime, 0);
        reportAdInfo(adData);
        adValid = false;
        if (adData != null) {
            VADLog.d(TAG, SecretDecoder.decryptBase64(new byte[]{}, 234) + error.getRequestId() + LogBinding.decode(new byte[]{}, 42)  + adData.getAppName() + LogBinding.decode(new byte[]{}, 100)  + adData.getTitle() + SecretDecoder.decryptBase64(new byte[]{}, 38)  + adData.getSource() + LogBinding.decode(new byte[]{}, 68) + adData.getActionType());
        }
        String requestId = error.getRequestId();
        String token = error.getToken();
        int[] showPriority = error.getShowPriority();
        onAdError(new AdError(40214, SecretDecoder.decryptBase64(new byte[]{}, 95), requestId, token, showPriority));
    }


    public void onResponse(AdResponseRequest.AdResponse response){}
    public void onNetError(AdException ex) {}

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
    /**
     * Turns an AdError into a failure event for the registered listener; without a listener
     * nothing happens.
     */
    public void notifyListener(@NonNull AdError ex) {
        if (adListener != null) {
            adListener.onEvent(new EventBuilder().setAdType(getAdType()).setSuccess(false)
                    .setAdId(ex.getRequestId()).setToken(ex.getToken())
                    .setShowPriority(ex.getShowPriority()).setErrorCode(ex.getErrorCode())
                    .setErrorMsg(ex.getErrorMsg()));
        }
    }

    @Override
    public void onAdError(@NonNull AdError error) {
        reportError(error);
    }

    public void reportList(List<AdData> adDataList){
        AdReporter.reportAdList(adDataList, getPositionKey(), adParams.getSourceAppend(), getSourceType(), showType, requestSeq, getAdType(), requestCode, isBidding());
    }

    @Override
    public void onAdListLoaded(@NonNull List<AdData> adDataList, long timeout) throws JSONException {
        if (adDataList.size() == 0 || adDataList.get(0) == null) {
            onAdError(new AdError(40218, LogBinding.decode(new byte[]{}, 203), sessionId, null, null));
            return;
        }
        AdData adData = adDataList.get(0);

        VADLog.d(TAG, SecretDecoder.decryptBase64(new byte[]{}, 123) + adData.getConfigValue() + LogBinding.decode(new byte[]{}, 196) + adData.getSource() + LogBinding.decode(new byte[]{}, 42) + adData.getTitle() + SecretDecoder.decryptBase64(new byte[]{}, 50) + adData.getAppName() + SecretDecoder.decryptBase64(new byte[]{}, 148) + adData.getActionType());

        if (isAdValid(adData, 1)) {
            reportList(adDataList);
        }
    }
    public void setBidding(boolean bidding) {
        this.bidding = bidding;
    }

    public boolean requestAdData(long timeout) throws JSONException{
        // Without ad data there is nothing to load, so the method returns false before any
        // downloads start.
        if (adData == null) {
            return false;
        }
        // Downloads start before validation, so they run even when the ad is rejected just below.
        preloadResources();
        AdResourceInfo resourceInfo = adData.getReportInfo();
        // An ad with no resource info or no image urls is rejected with error 40219. Because
        // adValid is set to true first, that error is still reported upstream.
        if (resourceInfo == null || resourceInfo.getImageUrls() == null || resourceInfo.getImageUrls().size() <= 0) {
            adValid = true;
            String blockCode = adData.getConfigValue();
            String blockName = adData.getSignature();
            int[] showPriority = adData.getTypeIds();
            onAdError(new AdError(40219, LogBinding.decode(new byte[]{}, 26), blockCode, blockName, showPriority));
            return false;
        }
        // The asset load task runs with the given timeout and reports back through this object's
        // callbacks.
        TaskExecutor.getInstance().postImmediate(AdLoadTaskBuilder.create().withAdData(adData).withTimeout(timeout).withCallback(this));
        return true;
    }

    public boolean isAdValid(AdData adData, int bType) {
        return dispatcher.isValidPrice(adData, bType);
    }


    /**
     * Order matters here. The ad is stored and bound to the adapter with the source append, or an
     * empty one when adParams is null. It then gets ids and the current media type. requestTime is
     * stamped before requestAdData starts preloading. A rejection also sends a failure report in
     * which the banner flag is 1 only for banner type 1.
     */
    public boolean onAdDataReceived(@NonNull AdData adDataSpecial, long timeout) throws JSONException {
        adData = adDataSpecial;
        dispatcher.bindAd(adData, adParams == null ? "" : adParams.getSourceAppend());
        IdGenerator.assignIds(adData);
        adData.getConfig().setMediaType(mediaType);

        adData.setSourceName(adParams.getWxAppId());

        requestTime = System.currentTimeMillis();
        boolean result = requestAdData(timeout);
        if(!result){
            String oaid = DeviceIdManager.getInstance().getOaid();
            String requestTime = String.valueOf(0);
            LinkSettings bannerInfo = adData.getBannerInfo();
            requestTime = bannerInfo != null && 1 == bannerInfo.getType() ? String.valueOf(1) : requestTime;

            ReportUtil.reportAdFailure(adParams.getPositionId(),oaid,String.valueOf(adData.getActionType()),requestTime,sessionId,adData.getPackageName(),SecretDecoder.decryptBase64(new byte[]{}, 225),String.valueOf(mediaType),String.valueOf(requestSeq),String.valueOf(getAdType()));
        }

        // Ids are assigned a second time after the load attempt, whatever its result.
        IdGenerator.assignIds(adData);

        return result;
    }

    /**
     * Called when a win notification resolves with status 3.
     */
    public abstract void handleLoss();
    /**
     * Does nothing until an ad has been received.
     */
    public void setExposeTime(long exposeTime) {
        AdData adData = this.adData;
        if (adData != null) {
            adData.setLastShowTime(exposeTime);
        }
    }
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * One background task fetches every resource the ad needs into PageCache: the first and second
     * ad material, the slot's splash and banner material, the native attachment, the interaction
     * resource, the monitor urls, the slot tag urls and, when the strategy allows preloading, the
     * fifth material. Each failure is reported and the task moves on. The adData field is read
     * when the task runs, not when it is posted.
     */
    public void preloadResources(){
        TaskExecutor.getInstance().postImmediate(new SafeRunnable() {
            @Override
            public void safelyRun() throws JSONException {
                if (adData != null) {
                    handleAdDownload(BaseAd.this, adData.getFirstAd());
                    handleAdDownload(BaseAd.this, adData.getSecondAd());
                    AdSlot block = adData.getBlockInfo();
                    if (block != null) {
                        handleAdDownload(BaseAd.this, block.getSplashAd());
                        handleAdDownload(BaseAd.this, block.getBannerAd());
                    }
                    // Taken once, so every later download-failure report in this task uses this
                    // start time, not the start of its own download.
                    final long downloadTime = System.currentTimeMillis();
                    AdAttachment attach = adData.getNativeInfo();
                    if (attach != null && attach.enabled) {
                        String versionLog = attach.getName();
                        // If the attachment is already cached, no network call is made. onResponse
                        // is posted to the main thread with an empty response, so subclasses get
                        // the same callback either way.
                        if (!TextUtils.isEmpty(PageCache.getInstance().getFilePath(versionLog))) {
                            MainThreadUtil.runOnMainThread(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    onResponse(new AdResponseRequest.AdResponse());
                                }
                            });
                        } else {
                            final long startTime = System.currentTimeMillis();
                            AdResponseRequest request = new AdResponseRequest(versionLog, new ResponseCallback<AdResponseRequest.AdResponse>() {
                                @Override
                                public void onResponse(AdResponseRequest.AdResponse adResponse) {
                                    // The subclass callback runs first. The report then records
                                    // the server-side elapsed time and the total wall time since
                                    // this request started.
                                    BaseAd.this.onResponse(adResponse);
                                    long finishTime = System.currentTimeMillis();
                                    AdReporter.reportNetResource(adData,getPositionKey(), deviceId, adResponse.elapsed, finishTime - startTime, LogBinding.decode(new byte[]{}, 226), 1);
                                }
                            });
                            AdHttpExecutor executor = new AdHttpExecutor(request);
                            try {
                                executor.execute();
                            } catch (final AdException ex) {
                                // Network failure goes to onNetError on the main thread and is
                                // reported with zero times and status 0.
                                MainThreadUtil.runOnMainThread(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        onNetError(ex);
                                        AdReporter.reportNetResource(adData, getPositionKey(), deviceId, 0L, 0L, SecretDecoder.decryptBase64(new byte[]{}, 203), 0);
                                    }
                                });
                            }
                        }
                    }
                    // The interaction resource is downloaded only when the strategy and its config
                    // exist, the config is enabled, its url is non-empty and the url is not
                    // already cached.
                    if (adData.getAdStrategy() != null && adData.getAdStrategy().getInteractConfig() != null && adData.getAdStrategy().getInteractConfig().isEnabled() && !TextUtils.isEmpty(adData.getAdStrategy().getInteractConfig().getUrl()) && !PageCache.getInstance().hasData(adData.getAdStrategy().getInteractConfig().getUrl())) {
                        DownloadRequest request = new DownloadRequest(adData.getAdStrategy().getInteractConfig().getUrl(), new CacheWriter(adData, adData.getAdStrategy().getInteractConfig().getUrl()));
                        AdHttpExecutor executor = new AdHttpExecutor(request);
                        try {
                            executor.execute();
                        } catch (AdException e) {
                            AdReporter.reportDownloadFailure(adData.getTypeName(), adData, adData.getConfigValue(), downloadTime, 0, adData.getAdStrategy().getInteractConfig().getUrl(), 0L);
                        }
                    }
                    List<String> monitorUrls = adData.getMonitorUrls();
                    if (monitorUrls != null && monitorUrls.size() > 0) {
                        for (String url : monitorUrls) {
                            // Empty urls and urls already in the cache are skipped, so repeated
                            // preloads do not download them again.
                            if (TextUtils.isEmpty(url) || PageCache.getInstance().hasData(url)) {
                                continue;
                            }
                            DownloadRequest request = new DownloadRequest(url, new CacheWriter(adData, url));
                            AdHttpExecutor executor = new AdHttpExecutor(request);
                            try {
                                executor.execute();
                            } catch (AdException e) {
                                AdReporter.reportDownloadFailure(adData.getTypeName(), adData, adData.getConfigValue(), downloadTime, 0, url, 0L);
                            }
                        }
                    }
                    if(adData.getBlockInfo() != null){
                        List<String> urls = adData.getBlockInfo().getTagList();
                        if(urls != null && urls.size() > 0){
                            for (String url : urls) {
                                // Tag urls follow the same rule: skip empty or already cached ones
                                // and report each failed download separately.
                                if (TextUtils.isEmpty(url) || PageCache.getInstance().hasData(url)) {
                                    continue;
                                }
                                DownloadRequest request = new DownloadRequest(url, new CacheWriter(adData, url));
                                AdHttpExecutor executor = new AdHttpExecutor(request);
                                try {
                                    executor.execute();
                                } catch (AdException e) {
                                    AdReporter.reportDownloadFailure(adData.getTypeName(), adData, adData.getConfigValue(), downloadTime, 0, url, 0L);
                                }
                            }
                        }
                    }
                    if (adData.getAdStrategy() != null && adData.getAdStrategy().isPreloadEnabled()) {
                        handleAdDownload(BaseAd.this, adData.getFifthAd());
                    }
                }
            }
        });
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
    /**
     * Empty by default; subclasses release their resources here.
     */
    public void destroy() {
    }

    /**
     * 获取广告的超时时间
     */
    public long getTimeout() {
        // Default request timeout of 10000 ms, which requestAdFull passes to the builder.
        return 10000L;
    }



    @Override
    public int getPrice() {
        return dispatcher.getPrice();
    }

    @Override
    public String getPriceLevel() {
        return dispatcher.getPriceLevel();
    }

    /**
     * Computed once per instance. Ad type 2 reads a stored integer with default 1, and every other
     * type uses the stored source type.
     */
    public int getSourceType(){
        if (sourceType != -1) {
            return sourceType;
        }
        sourceType = getAdType() == 2 ? (AdPrefs.getInstance().getInt(LogBinding.decode(new byte[]{}, 220), 1)) : AdPrefs.getInstance().getSourceType();
        return sourceType;
    }
    /**
     * Records the exposure time and sends a success event built from adData's fields. When a
     * listener is set, adData must already be present.
     */
    public void onExposed() {
        setExposeTime(System.currentTimeMillis());
        if (adListener != null) {
            adListener.onEvent(new EventBuilder().setAdType(getAdType()).setSuccess(true)
                    .setAdId(adData.getPackageName()).setToken(adData.getSignature())
                    .setShowPriority(adData.getTypeIds()).setRequestId(adData.getConfigValue()));
        }
    }
    /**
     * Sends the channel event with the current ad and the source append the first time it is
     * called; later calls do nothing.
     */
    public void reportLoaded() {
        if (!exposed) {
            exposed = true;
            AdReporter.reportEvent(adData, AdType.AdData.CHANNEL_DATA, adParams.getSourceAppend(), null);
        }
    }
    @Override
    public void sendLossNotification(int winPrice, int secPrice, int priceRatio, String secPriceLevel) {
        dispatcher.sendLossNotification(winPrice, secPrice, priceRatio, secPriceLevel);
    }
    @Override
    public void sendWinNotification(int secPrice) {
        // Status 2 accepts the win and keeps secPrice as the win price. Status 3 logs the price
        // and treats the result as a loss through handleLoss. Any other status changes nothing.
        int status = dispatcher.resolveWin(secPrice);
        if (status == 2) {
            this.winPrice = secPrice;
        } else if (status == 3) {
            VOpenLog.w(TAG, LogBinding.decode(new byte[]{}, 230) + secPrice + SecretDecoder.decryptBase64(new byte[]{}, 205));
            handleLoss();
        }
    }
}
