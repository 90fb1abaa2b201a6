/*
 * Loads and shows a small native card ad. requestAdData rejects ad data without usable content,
 * gathers the media URLs and hands a download job to TaskScheduler with this object as listener.
 * When the ad is loaded, onAdLoaded builds a SmallCardView and attaches render, close, click and
 * exposure listeners to it. Exposure is reported either at once or later through
 * ReportTaskManager, and that deferred task is keyed by startTime, which close, click and destroy
 * also use. The static helpers fill report parameter maps depending on whether the source type is
 * 54.
 */
package com.vivo.mobilead.nativecard;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.data.AdConfig;
import com.vivo.ad.data.AdData;
import com.vivo.ad.model.AdNotice;
import com.vivo.ad.model.AdPosition;
import com.vivo.ad.model.AdResourceInfo;
import com.vivo.ad.model.Dimensions;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.config.constant.ReportConstants;
import com.vivo.mobilead.ad.BaseAd;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.event.AdEventType;
import com.vivo.mobilead.nnative.NativeAdHelper;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.DownloadParams;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.bridge.AdWidgetExposureListener;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.ClickUtils;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.ReportTaskManager;
import com.vivo.mobilead.util.broadcast.BroadcastSender;
import com.vivo.mobilead.util.broadcast.ReceiverCallback;
import com.vivo.mobilead.util.broadcast.ReceiverMessage;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.ClientConfig;
import com.vivo.mobilead.util.TaskScheduler;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdTextHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class NativeSmallCardAd extends BaseAd {

    private VivoNativeSmallCardListener smallCardListener;
    private NativeCardCallback callback;
    /**
     * Own copies of the constructor's context and params; onAdLoaded uses them to build and bind
     * the card view.
     */
    private Context context2;
    private AdParams adParams2;

    /**
     * Stays 0 until reportShow schedules a deferred exposure; it is the key that cancel and
     * runPending use on ReportTaskManager.
     */
    private long startTime;

    public NativeSmallCardAd(Context context, AdParams adParams, VivoNativeSmallCardListener smallCardListener, NativeCardCallback callback) {
        super(context, adParams);
        this.context2 = context;
        this.adParams2 = adParams;
        this.smallCardListener = smallCardListener;
        this.callback = callback;
    }

    protected SmallCardView cardView;

    @Override
    public int getAdType() {
        // The same 5 is passed to AdTextHelper.onAdClick when the card is clicked.
        return 5;
    }

    @Override
    public String getPositionKey() {
        return SecretDecoder.decode(new byte[]{}, 125);
    }

    @Override
    public boolean requestAdData(long mediaSize) {
        if (adData == null) {
            return false;
        }

        // Ids are updated before the content check, so they are updated even when the request is
        // then rejected.
        IdUtils.updateIds(adData, null);
        boolean hasContent = hasContent(adData);
        // Ad data failing hasContent ends the request with error 40219 through onAdError, which
        // also tells the card callback it failed.
        if (!hasContent) {
            onAdError(new AdError(40219, SecretDecoder.decode(new byte[]{}, 106), sessionId, adData.getAdToken(), adData.getShowPriority()));
            return false;
        }
        List<String> urlList = new ArrayList<>();
        // A sub ad with a non-empty URL queues only its cover URL, and skips the material and
        // cover-image collection below.
        if (adData.getSubAd() != null && !TextUtils.isEmpty(adData.getSubAd().getUrl())) {
            String videoUrl = adData.getSubAd().getCoverUrl();
            urlList.add(videoUrl);
        } else {
            AdResourceInfo materials = adData.getMaterials();
            if (materials != null) {
                List<String> imageList = materials.getImages();
                if (imageList != null && !imageList.isEmpty()) {
                    // Empty image and icon entries are skipped so the download job gets only real
                    // URLs.
                    for (String imageUrl : materials.getImages()) {
                        if (!TextUtils.isEmpty(imageUrl)) {
                            urlList.add(imageUrl);
                        }
                    }
                }
                List<String> iconList = materials.getIcons();
                if (iconList != null && !iconList.isEmpty()) {
                    for (String iconUrl : materials.getIcons()) {
                        if (!TextUtils.isEmpty(iconUrl)) {
                            urlList.add(iconUrl);
                        }
                    }
                }
            }
            String imageUrl = AdDataUtils.getCoverImageUrl(adData);
            if (!TextUtils.isEmpty(imageUrl)) {
                urlList.add(imageUrl);
            }
        }
        DownloadParams downLoadParams;
        // Without collected URLs, the job uses a fixed 10000 ms timeout instead of mediaSize.
        if (urlList.isEmpty()) {
            // 没有可下载的素材时只尝试封面图
            List<String> urlLists = new ArrayList<>();
            String imageUrl = AdDataUtils.getCoverImageUrl(adData);
            if (!TextUtils.isEmpty(imageUrl)) {
                urlLists.add(imageUrl);
            }
            downLoadParams = DownloadParams.create().setTimeout(10000L).setAdData(adData).setUrls(urlLists).setListener(this);
        } else {
            downLoadParams = DownloadParams.create().setAdData(adData).setTimeout(mediaSize).setUrls(urlList)
                    .setNoPreload(null == adData.getPreloadInfo()).setListener(this);
        }
        // Returning true means only that the download was submitted; the outcome arrives later
        // through this listener.
        TaskScheduler.submit(downLoadParams);
        return true;
    }

    @Override
    public void onAdLoaded(AdData adData) throws JSONException {
        super.onAdLoaded(adData);
        // A new card view is built on each load, and all listeners are attached before bind.
        cardView = new SmallCardView(context2);
        cardView.setVivoNativeSmallCardListener(smallCardListener);
        cardView.setExposureListener(exposureListener);
        cardView.setSmallCardRenderCallback(new SmallCardRenderCallback() {
            @Override
            public void onRender(boolean show) {
                if (callback != null) {
                    if (show) {
                        callback.onCardReady(cardView, adData);
                    } else {
                        callback.onCardFailed();
                    }
                }
            }
        });
        cardView.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The closeReported flag makes a close report once per ad data, even if close is
                // clicked again.
                if (adData != null && adData.getReportStatus() != null && !adData.getReportStatus().isCloseReported()) {
                    adData.getReportStatus().setCloseReported(true);
                    AdReporter.reportClose(adData, adParams.getSourceAppend(), getPositionKey(), -1, -1, 13);
                }
                // Closing drops any deferred exposure still pending for this card.
                ReportTaskManager.getInstance().cancel(startTime);
            }
        });
        cardView.setOnADWidgetItemClickListener(new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View v, AdClickInfo clickInfo) {
                if (adData == null) {
                    return;
                }
                // A click stops here if either the click info or the clicked view is to be ignored
                // for this ad data.
                if (ClickUtils.shouldIgnore(clickInfo, adData) || ClickUtils.shouldIgnore(v, adData)) {
                    return;
                }
                // Any deferred exposure for this card runs before the click is reported.
                ReportTaskManager.getInstance().runPending(startTime);
                BroadcastSender.register(adData, clickListener);
                clickInfo = ViewPropertyUtil.buildClickInfo(adData, clickInfo, v, cardView);
                adData.markClicked();
                clickInfo.setSourceAppend(adParams.getSourceAppend()).setPositionKey(getPositionKey()).setBackUrlInfo(adParams.getBackUrlInfo()).setClickSource(1)
                        .setMediaType(mediaType);
                // Stays 0 when canJump refuses, and that 0 is recorded as the jump result.
                int result = 0;
                if (ViewPropertyUtil.canJump(adData, clickInfo)) {
                    result = JumpUtil.jump(context, adData, clickInfo);
                }
                AdTextHelper.onAdClick(context2, adData, 5, clickInfo.clickArea);
                // The position carries the click coordinates into the CLICK event report.
                AdPosition adPosition = new AdPosition(adData.getPositionId());
                adPosition.setX(clickInfo.positionX);
                adPosition.setY(clickInfo.positionY);
                clickInfo.setJumpResult(result);
                AdReporter.reportClick(adData, clickInfo);
                AdReporter.reportClickMonitor(adData, clickInfo);
                AdReporter.reportEvent(adData, AdEventType.CLICK, clickInfo.downX, clickInfo.downY, clickInfo.upX, clickInfo.upY, adPosition, -999, -999, -999, -999, adParams.getSourceAppend(), clickInfo.reportExtra, clickInfo.getTrackInfo());

                // The listener hears about the click only after all click reports have been made.
                if (smallCardListener != null) {
                    smallCardListener.onAdClick();
                }
            }
        });
        cardView.bind(adData, adParams2);
        // onAdReady fires after bind, so the view is already bound when the listener hears of it.
        if (smallCardListener != null) {
            smallCardListener.onAdReady();
        }
    }

    @Override
    public void onAdError(AdError error) {
        super.onAdError(error);

        // Every error also ends the card flow, including the 40219 from requestAdData.
        if (callback != null) {
            callback.onCardFailed();
        }
    }

    @Override
    public void onRequestFailed(final AdError error) throws JSONException {
        super.onRequestFailed(error);
    }

    /**
     * Checks run in order and the first match wins: a sub ad with a URL, or a non-empty icon list,
     * passes at once. Otherwise the display type decides. Types 2, 5, 6 and 12, and action nine,
     * need an app info name, type 8 needs a block info name, and any other type needs a video URL.
     * Example: display type 8 with no icons and an empty block info name returns false.
     */
    private boolean hasContent(AdData adData) {
        if (adData == null) {
            return false;
        }
        if (adData.getSubAd() != null && !TextUtils.isEmpty(adData.getSubAd().getUrl())) {
            return true;
        }

        if (adData.getMaterials() != null) {
            if (adData.getMaterials().getIcons() != null && !adData.getMaterials().getIcons().isEmpty()) {
                return true;
            }
        }

        if (adData.getDisplayType() == 2 || adData.getDisplayType() == 5
                || adData.getDisplayType() == 6 || adData.getDisplayType() == 12
                || adData.isActionNine()
        ) {
            AdNotice appInfo = adData.getAppInfo();
            if (appInfo == null || TextUtils.isEmpty(appInfo.getName())) {
                return false;
            }
        } else if (adData.getDisplayType() == 8) {
            AdNotice o = adData.getBlockInfo();
            if (o == null || TextUtils.isEmpty(o.getName())) {
                return false;
            }
        } else {
            if (TextUtils.isEmpty(adData.getVideoUrl())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Handles broadcast messages for this ad, but only when the context is an Activity.
     */
    private final ReceiverCallback clickListener = new ReceiverCallback() {
        @Override
        public void onReceive(ReceiverMessage message) {
            if (context instanceof Activity) {
                BroadcastSender.handleMessage(message, adData, (Activity) context);
            }
        }
    };

    private AdWidgetExposureListener exposureListener = new AdWidgetExposureListener() {
        @Override
        public void onExposed() {
            // Registered again on exposure as well as on click, so messages are handled even
            // before any click.
            BroadcastSender.register(adData, clickListener);
            int[] xy = ClientConfig.getViewLocation(cardView);
            int[] xy1 = ClientConfig.getViewRatio(cardView);
            int cardX = 0;
            int cardY = 0;
            int widthRadio = 0;
            int heightRadio = 0;
            // Position and ratio stay 0 unless both arrays hold at least two values.
            if (xy.length > 1 && xy1.length > 1) {
                cardX = xy[0];
                cardY = xy[1];
                widthRadio = xy1[0];
                heightRadio = xy1[1];
            }
            reportShow(ViewPropertyUtil.getExposureInfo(cardView), adData,
                    cardX, cardY, widthRadio, heightRadio);
            // The helper is notified and onAdShow is called after the show reports are made or
            // scheduled.
            NativeAdHelper.notifyExposure();
            if (smallCardListener != null) {
                smallCardListener.onAdShow();
            }

        }
    };

    @Override
    public void handleLoss() {
    }

    private void reportShow(final AdClickInfo clickInfo, final AdData adData,
                            final int cardX, final int cardY,
                            final int widthRadio, final int heightRadio) {
        // Pre-exposure is always reported. A null config or a max exposure of 0 reports the
        // exposure at once. Any other value defers it to ReportTaskManager against the card view.
        AdConfig config = adData.getConfig();

        AdReporter.reportPreExposure(clickInfo, adData,
                cardX, cardY, widthRadio,
                heightRadio, getPositionKey(), adParams.getSourceAppend(), 1);

        if (config == null || config.getMaxExposure() == 0) {
            AdReporter.reportExposure(clickInfo, adData, cardX, cardY, widthRadio, heightRadio,
                    getPositionKey(), adParams.getSourceAppend(), 1);
            AdReporter.reportEvent(adData, AdEventType.EXPOSURE, -999, -999, -999, -999, cardX, cardY, widthRadio, heightRadio,
                    adParams.getSourceAppend(), null, (clickInfo == null ? null : clickInfo.getTrackInfo()));
        } else {
            // 曝光上报交给任务管理器延后执行
            startTime = System.currentTimeMillis();
            // The same timestamp is stored on the view, as show and start time, and in startTime,
            // so later cancel and runPending calls find this task.
            cardView.setTag(538120228, startTime);
            this.adData.setShowTime(startTime);
            this.adData.setStartTime(startTime);
            adData.setStartTime(startTime);
            ReportTaskManager.getInstance().schedule(cardView, this.adData.getConfig(), new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdReporter.reportExposure(clickInfo, adData, cardX, cardY, widthRadio, heightRadio,
                            getPositionKey(), adParams.getSourceAppend(), 1);

                    AdReporter.reportEvent(adData, AdEventType.EXPOSURE, -999, -999, -999, -999, cardX, cardY, widthRadio, heightRadio,
                            adParams.getSourceAppend(), null,
                            (clickInfo == null ? null : clickInfo.getTrackInfo()));
                }
            }, adData);
        }
        // The exposure scene is reported right away in both branches, even when the exposure
        // itself is deferred.
        AdReporter.reportExposureScene(adData, clickInfo, ReportConstants.EXPOSURE_SCENE.intValue());
    }

    @Override
    public void destroy() {
        super.destroy();
        // Broadcast unregistering and cancelling the deferred exposure run on a worker thread
        // after the base destroy.
        TaskExecutor.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                BroadcastSender.unregister(adData);
                ReportTaskManager.getInstance().cancel(startTime);
            }
        });
    }

    public static void fillReportParams(AdData adData, Map<String, String> params) {
        // Exactly one entry is written, and its value depends on whether the source type is 54.
        boolean enableFeeds = adData.getSourceType() == 54;

        params.put(LogBinding.decode(new byte[]{}, 35), enableFeeds ? LogBinding.decode(new byte[]{}, 197) :
                SecretDecoder.decode(new byte[]{}, 225));
    }

    /**
     * 按广告来源写入参数，来源为 54 且有尺寸信息时写入宽高
     *
     * @param adData    广告数据
     * @param mapToFill 待填充的参数表
     */
    public static void fillCardParams(AdData adData, Map<String, String> mapToFill) {
        // A null map, null ad data or null config leaves the map untouched.
        if (null == mapToFill || null == adData || adData.getConfig() == null) {
            return;
        }

        boolean enableFeeds = adData.getSourceType() == 54;

        mapToFill.put(SecretDecoder.decode(new byte[]{}, 138), enableFeeds
                ? SecretDecoder.decode(new byte[]{106, 103, 61, 61, 10}, 191)
                : SecretDecoder.decode(new byte[]{109, 65, 61, 61, 10}, 168));

        // The player config can be null; width and height are then not written, even for source
        // type 54.
        Dimensions playerConfig = adData.getConfig().getPlayerConfig();

        if (enableFeeds && playerConfig != null) {
            // Dimensions are stored as decimal strings.
            String width = String.valueOf(playerConfig.getWidth());
            mapToFill.put(LogBinding.decode(new byte[]{}, 151), width);

            String height = String.valueOf(playerConfig.getHeight());
            mapToFill.put(LogBinding.decode(new byte[]{}, 37), height);
        }
    }

    /**
     * 按广告来源写入参数，来源为 54 且有尺寸信息时写入宽高
     *
     * @param adData    广告数据
     * @param mapToFill 待填充的参数表
     */
    public static void fillClickParams(AdData adData, Map<String, String> mapToFill) {
        // The same null guards apply as for the card parameters.
        if (null == mapToFill || null == adData || adData.getConfig() == null) {
            return;
        }

        boolean enableFeeds = adData.getSourceType() == 54;

        // The click parameter value depends only on whether the source type is 54.
        mapToFill.put(LogBinding.decode(new byte[]{}, 124), enableFeeds
                ? LogBinding.decode(new byte[]{-52}, 253)
                : LogBinding.decode(new byte[]{-12}, 196));

        Dimensions playerConfig = adData.getConfig().getPlayerConfig();

        if (enableFeeds && playerConfig != null) {
            String width = String.valueOf(playerConfig.getWidth());
            mapToFill.put(LogBinding.decode(new byte[]{}, 155), width);

            String height = String.valueOf(playerConfig.getHeight());
            mapToFill.put(LogBinding.decode(new byte[]{}, 166), height);
        }
    }
}
