/*
 * Imitates video playback by showing the ad's first image full-size and advancing a simulated
 * position once a second. bindAd loads that image. On success it reports onVideoPrepared, starts
 * playback and starts the progress timer; it also derives the play length from the ad strategy's
 * cooldown. playerState holds an int that the lifecycle methods set and check: startPlayback sets
 * 4, pauseVideo 5, resumeVideo 6, completePlayback 10 and releaseView 11. The timer thread posts
 * ticks to the main-looper handler. Each tick reports progress and adds 1000 ms until
 * playedPosition equals durationMs, and then completePlayback reports the event and resets.
 * initViews must run before bindAd, because the image callback writes into adWidgetView.
 */
package com.vivo.mobilead.video;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.dialog.ImageWidget;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdResourceInfo;
import com.vivo.ad.model.RemoteAdConfig;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.image.AdImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VideoPlayerView extends BaseVideoView implements S7View {
    private static final String TAG = PlayerTag.class.getSimpleName();
    /**
     * bindAd sets this to the larger of the strategy's close delay and durationMs. For example,
     * cooldown 15 with close delay 5 gives 15000.
     */
    private int bufferedPosition;
    private AdData adData;
    private ImageWidget adWidgetView;
    private PlaybackState playbackState;
    private Handler handler;
    private ScheduledExecutorService progressExecutor;
    /**
     * reset clears this to 0, and getLastCurrentPosition returns it truncated to int.
     */
    private long lastPosition;
    private MediaCallback mediaCallback;
    private float touchDownY;
    private String logTag = StringDecoder.decode(new byte[0], 108);
    private String reportTag = StringDecoder.decode(new byte[0], 127);
    private String extraTag = StringDecoder.decode(new byte[0], 141);
    /**
     * Starts at 1. pauseVideo acts only from 4 or 6, and resumeVideo only from 5.
     */
    private int playerState = 1;
    /**
     * Play length in ms, taken from cooldown × 1000. Without a strategy it stays 0, so the very
     * first tick finds playedPosition 0 equal to it and completes at once.
     */
    private int durationMs;
    /**
     * getDuration overwrites this with the cooldown in seconds whenever a strategy is bound.
     */
    private int durationSeconds = 15;
    /**
     * Records whether playback was active when focus was lost, so that regaining focus resumes
     * only a video that was running.
     */
    private boolean resumeOnFocus = true;
    /**
     * Simulated position in ms. It grows by 1000 per tick only while a mediaCallback is set;
     * without one it stays put and completion can only happen when durationMs is 0.
     */
    private int playedPosition;

    /**
     * The state is set to 11 immediately on the calling thread, while the view changes are posted
     * to the main handler.
     */
    private void releaseView() {
        try {
            this.playerState = 11;
            this.handler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    VideoPlayerView.this.loadingView.setVisibility(View.GONE);
                    VideoPlayerView.this.setKeepScreenOn(false);
                }
            });
        } catch (Exception e) {
            VADLog.e(TAG, "" + e.getMessage());
        }
    }

    @Override
    public void bindAd(AdData adData) {
        this.adData = adData;
        AdResourceInfo reportInfo = adData.getReportInfo();
        String firstImageUrl = "";
        // Only the first image URL is used. Missing report info or an empty list leaves the URL
        // empty, so no load starts and the prepared and start callbacks never fire.
        if (reportInfo != null && reportInfo.getImageUrls() != null && reportInfo.getImageUrls().size() > 0) {
            firstImageUrl = reportInfo.getImageUrls().get(0);
        }
        if (!TextUtils.isEmpty(firstImageUrl)) {
            // On success, startPlayback posts its work and startProgressTimer runs synchronously
            // right after. The timer therefore exists before the posted start runs, and that
            // start's own timer call returns early.
            AdImageLoader.getInstance().load(firstImageUrl, new ImageLoadListener() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    VideoPlayerView.this.adWidgetView.setImageBitmap(bitmap);
                    if (VideoPlayerView.this.mediaCallback != null) {
                        VideoPlayerView.this.mediaCallback.onVideoPrepared();
                    }
                    VideoPlayerView.this.startPlayback();
                    VideoPlayerView.this.startProgressTimer();
                }

                @Override
                public void onLoadFailed(GalbeTecError galbeTecError) {
                    String string = StringDecoder.decode(new byte[0], 149) + galbeTecError.getErrorMsg();
                    VADLog.e(StringDecoder.decode(new byte[0], 187), string);
                    if (VideoPlayerView.this.mediaCallback != null) {
                        // The error is passed on with code 40214, extra 0 and the loader's
                        // message; playback is not started.
                        VideoPlayerView.this.mediaCallback.onVideoError(40214, 0, galbeTecError.getErrorMsg());
                    }
                }
            });
        }
        RemoteAdConfig adStrategy = adData.getAdStrategy();
        if (adStrategy != null) {
            // Cooldown is in seconds: 15 gives 15000 ms. A close delay of 20000 would keep
            // bufferedPosition at 20000, while 5 raises it to 15000.
            this.durationMs = adStrategy.getCooldown() * 1000;
            int closeDelay = adStrategy.getCloseDelay();
            this.bufferedPosition = closeDelay;
            if (closeDelay < this.durationMs) {
                this.bufferedPosition = this.durationMs;
            }
        }
    }

    @Override
    public int getCurrentPosition() {
        return this.playedPosition;
    }

    @Override
    public int getDuration() {
        AdData adData = this.adData;
        // With a strategy bound, this returns cooldown × 1000 ms and caches the seconds value.
        // Otherwise it returns durationSeconds unscaled, which is 15 by default.
        return (adData == null || adData.getAdStrategy() == null) ? this.durationSeconds : (this.durationSeconds = this.adData.getAdStrategy().getCooldown()) * 1000;
    }

    @Override
    public int getLastCurrentPosition() {
        return (int) this.lastPosition;
    }

    @Override
    public void initViews() {
        ImageWidget adWidgetView = new ImageWidget(getContext(), 0);
        this.adWidgetView = adWidgetView;
        adWidgetView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        // Clicks on the image widget are turned into a click on this view.
        this.adWidgetView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo adClickInfo) {
                VideoPlayerView.this.performClick();
            }
        });
        addView(this.adWidgetView);
        setBackgroundColor(-16777216);
        this.playbackState = new PlaybackState();
        onViewsCreated();
    }

    @Override
    public void pauseVideo() {
        this.handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Only state 4 or 6 can pause; any other state ignores the call.
                    if (VideoPlayerView.this.playerState != 4 && VideoPlayerView.this.playerState != 6) {
                        return;
                    }
                    if (VideoPlayerView.this.mediaCallback != null) {
                        VideoPlayerView.this.mediaCallback.onVideoPause();
                    }
                    VideoPlayerView.this.loadingView.setVisibility(View.GONE);
                    VideoPlayerView.this.playerState = 5;
                    VideoPlayerView.this.setKeepScreenOn(false);
                    // Shutting down the executor stops further ticks, so the position freezes
                    // until a resume.
                    VideoPlayerView.this.stopProgressTimer();
                } catch (Exception e) {
                    VADLog.e(SecretDecoder.decode(new byte[0], 241), "" + e.getMessage());
                }
            }
        });
    }

    @Override
    public void reset() {
        this.lastPosition = 0L;
        stopProgressTimer();
        releaseView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (this.resumeOnFocus) {
                resumeVideo();
            }
        } else {
            // isVideoActive is read before pauseVideo's posted runnable changes the state, so it
            // captures the state at the moment focus was lost.
            this.resumeOnFocus = isVideoActive();
            pauseVideo();
        }
    }

    @Override
    public void resumeVideo() {
        this.handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Only a paused video (state 5) can resume; the timer then restarts from the
                    // frozen playedPosition.
                    if (VideoPlayerView.this.playerState != 5) {
                        return;
                    }
                    if (VideoPlayerView.this.mediaCallback != null) {
                        VideoPlayerView.this.mediaCallback.onVideoResume();
                    }
                    VideoPlayerView.this.loadingView.setVisibility(View.GONE);
                    VideoPlayerView.this.playerState = 6;
                    VideoPlayerView.this.setKeepScreenOn(true);
                    VideoPlayerView.this.startProgressTimer();
                } catch (Exception e) {
                    VADLog.e(StringDecoder.decode(new byte[0], 64), "" + e.getMessage());
                }
            }
        });
    }

    public boolean isVideoActive() {
        int i = this.playerState;
        return i == 4 || i == 6;
    }

    @Override
    public void setMediaCallback(MediaCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
    }

    @Override
    public void setNeedLooper(boolean needLooper) {
    }

    @Override
    public void setOnTouchListenerIntercept(final boolean intercept) {
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                // Action 0 (down) records the Y coordinate and is never consumed. Actions other
                // than 0 and 1 (up) are also never consumed.
                if (action != 0) {
                    if (action != 1) {
                        return false;
                    }
                    // Consume the release when the finger moved more than 5dp since the press
                    float y = motionEvent.getY();
                    // With intercept true this always returns false, whatever the movement was.
                    return !intercept && Math.abs(y - VideoPlayerView.this.touchDownY) > DensityUtils.dip2px(VideoPlayerView.this.getContext(), 5.0f);
                }
                VideoPlayerView.this.touchDownY = motionEvent.getY();
                return false;
            }
        });
    }

    public void completePlayback() {
        // The state becomes 10 before the callback runs. reset then stops the timer and calls
        // releaseView, which moves the state to 11.
        this.playerState = 10;
        MediaCallback mediaCallback = this.mediaCallback;
        if (mediaCallback != null) {
            mediaCallback.onVideoCompletion();
        }
        PlaybackState playbackState = this.playbackState;
        playbackState.playStatus = 1;
        // The report passes status 1, matching the playStatus just stored, along with the other
        // PlaybackState fields.
        AdReporter.reportVideoEvent(playbackState.adInfo, playbackState.sceneId, playbackState.adSource, playbackState.reportToken, 1, playbackState.playPosition, playbackState.videoDuration, playbackState.playType, null, playbackState.extraParams);
        reset();
    }

    public void startPlayback() {
        // Unlike pause and resume, this does not check playerState, so it moves to state 4 from
        // any state.
        this.handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (VideoPlayerView.this.mediaCallback != null) {
                        VideoPlayerView.this.mediaCallback.onVideoStart();
                    }
                    VideoPlayerView.this.playerState = 4;
                    VideoPlayerView.this.loadingView.setVisibility(View.GONE);
                    VideoPlayerView.this.setKeepScreenOn(true);
                    VideoPlayerView.this.startProgressTimer();
                } catch (Exception e) {
                    VADLog.e(StringDecoder.decode(new byte[0], 227), "" + e.getMessage());
                }
            }
        });
    }

    public void startProgressTimer() {
        // While an executor exists, repeated calls do nothing. stopProgressTimer clears the field
        // so that a later call can build a fresh executor.
        if (this.progressExecutor != null) {
            return;
        }
        ScheduledExecutorService newSingleThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        this.progressExecutor = newSingleThreadScheduledExecutor;
        // Advances the simulated playback position once a second on the main thread
        newSingleThreadScheduledExecutor.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // A tick that runs after the executor was stopped calls reset from the timer
                // thread. The view changes inside reset are still posted to the handler.
                if (VideoPlayerView.this.progressExecutor == null || VideoPlayerView.this.progressExecutor.isShutdown()) {
                    VideoPlayerView.this.reset();
                }
                // This test uses exact equality on multiples of 1000. With durationMs 15000, the
                // ticks report 0 through 14000, and the sixteenth tick sees 15000 and completes,
                // provided each posted increment runs before the next tick.
                if (VideoPlayerView.this.playedPosition == VideoPlayerView.this.durationMs) {
                    VideoPlayerView.this.handler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            VideoPlayerView.this.completePlayback();
                            VideoPlayerView.this.handler.removeCallbacks(this);
                        }
                    });
                } else {
                    VideoPlayerView.this.handler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (VideoPlayerView.this.mediaCallback != null) {
                                // Progress is reported before the 1000 ms increment, so the first
                                // report carries position 0.
                                VideoPlayerView.this.mediaCallback.onProgress(VideoPlayerView.this.playedPosition, VideoPlayerView.this.getDuration());
                                VideoPlayerView.this.playedPosition += 1000;
                            }
                        }
                    });
                }
            }
        }, 0L, 1000L, TimeUnit.MILLISECONDS);
    }

    public void stopProgressTimer() {
        try {
            if (this.progressExecutor != null) {
                // shutdownNow drops any pending ticks. Exceptions are swallowed, so reset always
                // goes on to releaseView.
                this.progressExecutor.shutdownNow();
                this.progressExecutor = null;
            }
        } catch (Exception ignored) {
        }
    }

    public VideoPlayerView(Context context) {
        super(context);
        VideoConstant.PlayerType type = VideoConstant.PlayerType.ANDROID;
        // The handler is bound to the main looper, so every posted runnable runs on the UI thread,
        // including those posted from the timer thread.
        this.handler = new Handler(Looper.getMainLooper());
    }
}
