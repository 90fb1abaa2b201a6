/*
 * Declares a video player's control surface: playback transport, muting, position and duration
 * queries, reset and release, retry, and attaching a MediaView.
 */
package app.video;

import com.qq.e.ads.nativ.MediaView;

public interface VideoController {
    void prepare();

    void play();

    void pause();

    void resume();

    void stop();

    void mute();

    void setMuted(boolean muted);

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();

    void reset();

    void release();

    void retry();

    void attachView(MediaView view);
}
