/*
 * Shows an ad page in a WebView and connects page script with native ad, video and shake handling.
 * loadPage installs a client that records page finish and load errors. It registers a JsBridge
 * whose listener turns page messages into player control, event tracking, conversion callbacks, an
 * ad-data reply and shake detection, then loads the block URL. Native replies go out through
 * evaluateMessage. Callback ids that the page registers are kept in fields and decide which media,
 * threshold and visibility updates are sent. reset detaches the view and drops its listeners.
 */
package com.vivo.mobilead.unified.base.jsbridge;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.vivo.ad.dialog.AnimationView;
import com.vivo.ad.dialog.ShakeAction;
import com.vivo.ad.dialog.ShakeManager;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdStrategyConfig;
import com.vivo.ad.model.BaseAd;
import com.tmall.wireless.vaf.virtualview.core.IView;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.config.BaseWebView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdType;
import com.vivo.mobilead.unified.base.view.interaction.AdInteractionListener;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.EventTracker;
import com.vivo.mobilead.util.thread.SafeRunnable;
import app.util.MainThreadUtil;
import com.vivo.mobilead.video.MediaCallback;
import com.vivo.mobilead.web.AdWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class JsWebView extends BaseWebView implements MediaCallback, IView {

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates this view, and all script evaluation runs there.
     */
    private Handler handler = new Handler();
    private JsBridge jsBridge;
    private JsVideoBridge jsVideoBridge;
    /**
     * Last position given to onProgress, -1 until the first one; pause, resume, completion and
     * error report this value.
     */
    private long playPosition = -1;
    /**
     * Set by a load error or by a failed ad-data reply and exposed through hasError; nothing in
     * this class sets it back to false.
     */
    private boolean errorOccurred;
    /**
     * Shake detector, null until the page asks for one and again after a close request or reset.
     */
    private ShakeManager videoView;
    /**
     * Holds the callback id from onRegisterVisibilityStateChange, not a URL; dispatchVisibility
     * reports to the page only while it is non-null.
     */
    private String pageUrl;
    /**
     * Callback id from onRegisterVideoCallback-style requests that gets one reply when playback
     * reaches completeThreshold.
     */
    private String playCallback;
    /**
     * Callback id that receives every media state change forwarded from the player.
     */
    private String videoEventKey;
    private AdInteractionListener interactionListener;
    /**
     * Set only after the ad data has been sent back to the page; isPageReady needs this together
     * with pageFinished.
     */
    private boolean jsReady;
    private boolean pageFinished;
    /**
     * Compared directly with the positions passed to onProgress, so it uses the same unit; zero or
     * less disables the threshold reply.
     */
    private long completeThreshold;
    /**
     * Makes the threshold reply fire at most once per request; a new request clears it.
     */
    private boolean thresholdReached;
    /**
     * Last visibility sent to dispatchVisibility; the view hooks compare against it so only real
     * changes are dispatched.
     */
    private boolean windowVisible;
    private AdsConvertListener adsConvertListener;

    public JsWebView(Context context, boolean isSplash) {
        super(context, isSplash);
    }


    /**
     * Returns without loading anything when adData or its block info is null. pageFinished and
     * pageUrl are cleared so an earlier load's state does not count for this page.
     */
    public void loadPage(final AdData adData, final ViewGroup parent, final String posId) {
        if (adData == null || adData.getBlockInfo() == null) {
            return;
        }
        isCookieAccess = adData.getAdStrategy().isCookieAccessEnabled();
        pageFinished = false;
        pageUrl = null;
        // With a transparent background, the parent shows through wherever the page draws nothing.
        setBackgroundColor(Color.TRANSPARENT);

        setWebViewClient(new AdWebViewClient(getContext(), this, this, adData.isActionFiveSix(), false, adData) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageFinished = true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                errorOccurred = true;

                // The failure is reported against this ad and position with the fixed codes 4 and
                // 2.
                AdReporter.reportAction(adData, posId, 4, 2);
            }
        });

        jsBridge = new JsBridge();
        jsBridge.setListener(new JsBridge.BridgeListener() {

            // Runs on the main thread. The integer is read only when the data holds the key
            // checked first, and negative values are dropped. Because optInt returns 0 for an
            // absent key, a message that has the first key but not the second forwards 0.
            @Override
            public void onReducePlayTime(final JsMessage message) {
                MainThreadUtil.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        JSONObject data = message.getData();
                        if (data != null && data.has(
                                SecretDecoder.decryptBase64(new byte[]{},
                                        217))) {
                            int time = data
                                    .optInt(SecretDecoder.decryptBase64(new byte[]{}, 58));

                            if (jsVideoBridge != null && time >= 0) {
                                jsVideoBridge.onProgress(time);
                            }
                        }
                    }
                });
            }

            // The listener gets true only when the value equals 1; any other value, including an
            // absent one, gives false.
            @Override
            public void onAdsConvert(final JsMessage message) {
                MainThreadUtil.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        JSONObject data = message.getData();
                        int isConvert = JsonParserUtil.getInt(
                                SecretDecoder.decryptBase64(new byte[]{}, 141),
                                data);
                        if (adsConvertListener != null) {
                            adsConvertListener.onConvert(isConvert == 1);
                        }
                    }
                });
            }

            // The event name and an optional nested object are sent to EventTracker. When that
            // object is absent, extra stays the empty string, not null.
            @Override
            public void onSendTrack(JsMessage message) {
                JSONObject data = message.getData();
                String event = JsonParserUtil.getString(
                        StringDecoder.decode(new byte[]{}, 81), data);

                JSONObject dataJson = JsonParserUtil.getObject(
                        StringDecoder.decode(new byte[]{}, 235), message.getData());
                String extra = "";
                if (dataJson != null) {
                    extra = dataJson.toString();
                }
                EventTracker.track(adData, AdType.Source.WEB, posId, event, extra, null, null);
            }

            // State 0 pauses and 1 plays. Any other value, including the -1 default passed to
            // getInt, changes nothing. Calls into the player wait for the main thread.
            @Override
            public void onSetVideoState(final JsMessage message) {
                MainThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject data = message.getData();
                        int state = JsonParserUtil
                                .getInt(StringDecoder.decode(new byte[]{}, 101),
                                        data, -1);
                        if (state == 0) {
                            if (jsVideoBridge != null) {
                                jsVideoBridge.onPause();
                            }
                        } else if (state == 1) {
                            if (jsVideoBridge != null) {
                                jsVideoBridge.onPlay();
                            }
                        }
                    }
                });

            }

            // Stopping and dropping the detector lets a later start request build a new one.
            @Override
            public void onCloseWobbleObserver(JsMessage message) {
                if (videoView != null) {
                    videoView.stop();
                    videoView = null;
                }
            }

            @Override
            public void onCloseWebview(JsMessage message) {
                MainThreadUtil.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (jsVideoBridge != null) {
                            jsVideoBridge.release();
                        }
                    }
                });

            }

            // Replies to the page's callback with the block's raw JSON nested under a key, then
            // marks jsReady. If that text is not valid JSON, the page gets a FAILED reply and
            // errorOccurred is set. For example, with no block info, floatInfo stays "", which
            // throws JSONException.
            @Override
            public void onGetAdsData(JsMessage message) {
                try {
                    String floatInfo = "";
                    if (adData.getBlockInfo() != null) {
                        floatInfo = adData.getBlockInfo().getRawJson();
                    }

                    JSONObject resultData = new JSONObject();
                    resultData.put(SecretDecoder.decryptBase64(new byte[]{}, 236), new JSONObject(floatInfo));
                    NativeMessage msg = new NativeMessage().setResult(
                            new NativeMessage.Result(NativeMessage.ResultCode.SUCCESS, resultData))
                            .setType(NativeMessage.MessageType.CALLBACK)
                            .setTarget(message.getCallbackId());
                    evaluateMessage(msg);
                    jsReady = true;
                } catch (JSONException e) {
                    NativeMessage msg = new NativeMessage().setResult(
                            new NativeMessage.Result(NativeMessage.ResultCode.FAILED, null))
                            .setType(NativeMessage.MessageType.CALLBACK)
                            .setTarget(message.getCallbackId());
                    evaluateMessage(msg);
                    errorOccurred = true;
                }
            }

            // At most one detector exists; repeated start requests are ignored while one is alive.
            // A shake click first sends an EVENT message to the page, then forwards the click to
            // interactionListener. Detection starts here only when the view is already visible;
            // otherwise dispatchVisibility starts it later.
            @Override
            public void onStartWobbleObserver(JsMessage message) {
                if (videoView == null) {
                    videoView = new ShakeManager(getContext());
                    videoView.setType(3);
                    BaseAd shark = adData.getThirdAd();
                    // The strategy is applied only when the third-party ad and its strategy are
                    // both present.
                    if (shark != null) {
                        AdStrategyConfig config = shark.getStrategy();
                        if (config != null) {
                            videoView.setStrategyConfig(config);
                        }
                    }
                    final ShakeAction action = new ShakeAction(getContext(), shark,
                            videoView, new AnimationView(getContext()),
                            new AdInteractionListener() {
                                @Override
                                public void onSlide(View view, AdClickInfo clickInfo) {
                                }

                                @Override
                                public void onClick(AdClickInfo clickInfo) {
                                    NativeMessage msg = new NativeMessage().setTarget(
                                            SecretDecoder.decryptBase64(new byte[]{}, 54))
                                            .setResult(new NativeMessage.Result(NativeMessage.ResultCode.SUCCESS, new JSONObject()))
                                            .setType(NativeMessage.MessageType.EVENT);
                                    evaluateMessage(msg);

                                    if (interactionListener != null) {
                                        interactionListener.onClick(clickInfo);
                                    }
                                }
                            }, null, false);
                    videoView.setShakeAction(action);

                    if (windowVisible) {
                        videoView.setShakeEnabled(true);
                        videoView.start();
                    }
                }
            }

            // Each request re-arms the one-shot reply and replaces both the threshold and the
            // callback id. For example, a threshold of 15000 replies when a position of 15200
            // arrives, and ignores 16000.
            @Override
            public void onRequestVideoCallback(JsMessage message) {
                thresholdReached = false;
                JSONObject data = message.getData();
                completeThreshold = JsonParserUtil
                        .getLong(StringDecoder.decode(new byte[]{},
                                166), data);
                playCallback = message.getCallbackId();
            }

            @Override
            public void onRegisterVisibilityStateChange(JsMessage message) {
                pageUrl = message.getCallbackId();
            }

            @Override
            public void onRegisterVideoStateChange(JsMessage message) {
                videoEventKey = message.getCallbackId();
            }
        });
        // The bridge is added before loadUrl so the page being loaded can reach it under that
        // name.
        addJavascriptInterface(jsBridge,
                StringDecoder.decode(new byte[]{}, 81));

        loadUrl(adData.getBlockInfo().getUrl());
    }

    /**
     * Null messages are ignored. The built message sits between two fixed strings to form the
     * script. Posting to the handler moves evaluation onto the handler's thread whatever thread
     * calls this, and the script's return value is discarded.
     */
    public void evaluateMessage(final NativeMessage message) {
        if (message != null) {
            handler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    evaluateJavascript(StringDecoder
                            .decode(new byte[]{}, 100) + message
                            .build() + SecretDecoder.decryptBase64(
                            new byte[]{}, 115), null);
                }
            });
        }
    }

    public void setInteractionListener(AdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * Nothing is sent to the page for readiness or buffering updates.
     */
    public void onVideoReady() {

    }

    public void onVideoBuffering(int percent) {

    }

    /**
     * Sends a PLAYING update with the new position, then checks the threshold. The position is
     * stored first so a later pause or completion reports it.
     */
    @Override
    public void onProgress(long position, long duration) {
        playPosition = position;
        if (videoEventKey != null) {
            evaluateMessage(new NativeMessage()
                    .setResult(new NativeMessage.Result(NativeMessage.ResultCode.SUCCESS, new NativeMessage.VideoState(NativeMessage.VideoStatus.PLAYING, position).toJson())).setType(NativeMessage.MessageType.CALLBACK)
                    .setTarget(videoEventKey));
        }

        if (!thresholdReached && playCallback != null && completeThreshold > 0
                && position >= completeThreshold) {
            thresholdReached = true;
            evaluateMessage(new NativeMessage()
                    .setResult(new NativeMessage.Result(NativeMessage.ResultCode.SUCCESS, null)).setType(NativeMessage.MessageType.CALLBACK)
                    .setTarget(playCallback));
        }
    }

    /**
     * Prepared is always reported at position 0.
     */
    @Override
    public void onVideoPrepared() {
        if (videoEventKey != null) {
            evaluateMessage(new NativeMessage()
                    .setResult(new NativeMessage.Result(NativeMessage.ResultCode.SUCCESS, new NativeMessage.VideoState(NativeMessage.VideoStatus.PREPARED, 0).toJson())).setType(NativeMessage.MessageType.CALLBACK)
                    .setTarget(videoEventKey));
        }
    }


    /**
     * A start is reported as PLAYING at position 0, not at playPosition.
     */
    @Override
    public void onVideoStart() {
        if (videoEventKey != null) {
            evaluateMessage(new NativeMessage()
                    .setResult(new NativeMessage.Result(NativeMessage.ResultCode.SUCCESS, new NativeMessage.VideoState(NativeMessage.VideoStatus.PLAYING, 0).toJson())).setType(NativeMessage.MessageType.CALLBACK)
                    .setTarget(videoEventKey));
        }
    }

    /**
     * Pause, resume, completion and error all report the last progress position, which is -1 if no
     * progress has arrived yet.
     */
    @Override
    public void onVideoPause() {
        if (videoEventKey != null) {
            evaluateMessage(new NativeMessage()
                    .setResult(new NativeMessage.Result(NativeMessage.ResultCode.SUCCESS, new NativeMessage.VideoState(NativeMessage.VideoStatus.PAUSED, playPosition).toJson())).setType(NativeMessage.MessageType.CALLBACK)
                    .setTarget(videoEventKey));
        }
    }

    @Override
    public void onVideoResume() {
        if (videoEventKey != null) {
            evaluateMessage(new NativeMessage()
                    .setResult(new NativeMessage.Result(NativeMessage.ResultCode.SUCCESS, new NativeMessage.VideoState(NativeMessage.VideoStatus.PLAYING, playPosition).toJson())).setType(NativeMessage.MessageType.CALLBACK)
                    .setTarget(videoEventKey));
        }
    }

    @Override
    public void onVideoCompletion() {
        if (videoEventKey != null) {
            evaluateMessage(new NativeMessage()
                    .setResult(new NativeMessage.Result(NativeMessage.ResultCode.SUCCESS, new NativeMessage.VideoState(NativeMessage.VideoStatus.COMPLETED, playPosition).toJson())).setType(NativeMessage.MessageType.CALLBACK)
                    .setTarget(videoEventKey));
        }
    }

    /**
     * The error codes and text are not passed on. The page receives an ERROR status inside a
     * SUCCESS result.
     */
    @Override
    public void onVideoError(int what, int extra, String errorMessage) {
        if (videoEventKey != null) {
            evaluateMessage(new NativeMessage()
                    .setResult(new NativeMessage.Result(NativeMessage.ResultCode.SUCCESS, new NativeMessage.VideoState(NativeMessage.VideoStatus.ERROR, playPosition).toJson())).setType(NativeMessage.MessageType.CALLBACK)
                    .setTarget(videoEventKey));
        }
    }


    /**
     * Starts or stops the shake detection and tells the page about the new visibility.
     */
    private void dispatchVisibility(boolean visible) {
        if (videoView != null) {
            if (visible) {
                videoView.setShakeEnabled(true);
                videoView.start();
            } else {
                videoView.setShakeEnabled(false);
                videoView.stop();
            }
        }

        // Only a page that registered for visibility gets the VISIBLE or HIDDEN update; the
        // detector is switched either way.
        if (pageUrl != null) {
            NativeMessage message = new NativeMessage();
            message.setTarget(pageUrl);
            message.setResult(new NativeMessage.Result(NativeMessage.ResultCode.SUCCESS,
                    new NativeMessage.VisibilityState(visible ? NativeMessage.Visibility.VISIBLE : NativeMessage.Visibility.HIDDEN).toJson()));
            message.setType(NativeMessage.MessageType.CALLBACK);
            evaluateMessage(message);
        }
    }


    /**
     * Native player side, driven by page messages. onProgress comes from reduce-play-time, onPlay
     * and onPause from set-video-state, and release from close.
     */
    public interface JsVideoBridge {

        void onProgress(int current);

        void onPlay();

        void onPause();

        void release();
    }

    public void setJSVideoBridge(JsVideoBridge jsVideoBridge) {
        this.jsVideoBridge = jsVideoBridge;
    }

    /**
     * Each visibility hook uses the same test: the view is VISIBLE, the window has focus and is
     * VISIBLE, and the view is attached. Losing focus therefore makes it false, stops the detector
     * and sends HIDDEN; regaining focus reverses this.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        boolean currentVisible = getVisibility() == VISIBLE
                && hasWindowFocus() && getWindowVisibility() == VISIBLE && isAttachedToWindow();

        if (currentVisible != windowVisible) {
            windowVisible = currentVisible;
            dispatchVisibility(windowVisible);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        boolean currentVisible = getVisibility() == VISIBLE
                && hasWindowFocus() && getWindowVisibility() == VISIBLE && isAttachedToWindow();

        if (currentVisible != windowVisible) {
            windowVisible = currentVisible;
            dispatchVisibility(windowVisible);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        boolean currentVisible = getVisibility() == VISIBLE
                && hasWindowFocus() && getWindowVisibility() == VISIBLE && isAttachedToWindow();

        if (currentVisible != windowVisible) {
            windowVisible = currentVisible;
            dispatchVisibility(windowVisible);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        boolean currentVisible = getVisibility() == VISIBLE
                && hasWindowFocus() && getWindowVisibility() == VISIBLE && isAttachedToWindow();

        if (currentVisible != windowVisible) {
            windowVisible = currentVisible;
            dispatchVisibility(windowVisible);
        }
    }

    /**
     * The visibility argument belongs to changedView, which may be an ancestor, so a hidden
     * ancestor also counts as hidden.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        boolean currentVisible = visibility == VISIBLE
                && hasWindowFocus() && getWindowVisibility() == VISIBLE && isAttachedToWindow();

        if (currentVisible != windowVisible) {
            windowVisible = currentVisible;
            dispatchVisibility(windowVisible);
        }
    }

    /**
     * Sends an EVENT carrying the foreground flag. Any exception while building the payload is
     * dropped and nothing is sent.
     */
    public void setActivityForeground(boolean foreground) {
        try {
            JSONObject foregroundData = new JSONObject()
                    .put(StringDecoder.decode(new byte[]{}, 103),
                            foreground);
            evaluateMessage(new NativeMessage()
                    .setTarget(StringDecoder.decode(new byte[]{}, 152))
                    .setType(NativeMessage.MessageType.EVENT)
                    .setResult(new NativeMessage.Result(NativeMessage.ResultCode.SUCCESS, foregroundData)));

        } catch (Exception e) {
        }
    }

    /**
     * True only after both the page load and the ad-data reply have completed.
     */
    public boolean isPageReady() {
        return pageFinished && jsReady;
    }

    public boolean hasError() {
        return errorOccurred;
    }

    /**
     * Removes the view from its parent, detaches the bridge listener and the player, stops the
     * shake detector and drops the conversion listener. Page messages that arrive later no longer
     * reach this view's handling.
     */
    public void reset() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        if (jsBridge != null) {

            jsBridge.setListener(null);
        }
        this.jsVideoBridge = null;

        if (videoView != null) {
            videoView.stop();
            videoView = null;
        }
        adsConvertListener = null;

    }

    public interface AdsConvertListener {
        void onConvert(boolean isConvert);
    }


    public void setOnAdsConvertListener(AdsConvertListener adsConvertListener) {
        this.adsConvertListener = adsConvertListener;
    }

    /**
     * These IView methods pass measure and layout calls from the virtual view framework straight
     * to the standard View methods.
     */
    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void comLayout(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }
}
