/*
 * Basic playback contract: setting a data source, asynchronous preparation, play, pause, seek,
 * volume and a transform matrix. It also reports position, duration, playing state and audio
 * session id.
 */
package video.player;

import android.graphics.Matrix;

public interface PlaybackControl {
    int getCurrentPosition();
    int getDuration();
    boolean isPlaying();
    void pause();
    void play();
    void seekTo(int pos);
    void setDataSource(String url);
    void setVolume(float vol);
    void setTransform(Matrix matrix);
    void prepareAsync();
    int getAudioSessionId();
}
