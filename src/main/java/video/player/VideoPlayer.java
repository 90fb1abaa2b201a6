/*
 * Extends the playback contract with lifecycle calls (prepare, stop, reset, release), buffer
 * percentage, listener and renderer hookup, player options, sizing, and type and state queries.
 * PlayerCache calls release() on any player it evicts.
 */
package video.player;

import ad.AdItem;

public interface VideoPlayer extends PlaybackControl{
    void prepare();
    void release();
    void stop();
    int getBufferPercent();
    void reset();
    void setVideoListener(VideoListener remoteVideoListener);
    void setEventListener(AdItem adEventListener);
    PlayerType getType();
    VideoState getVideoState();

    void setRenderer(AssetPathResolver assetPathResolver);
    AssetPathResolver getRenderer();
    void setPlayerOption(PlayerConfig.PlayerOption option);
    void setSize(int width, int height);

    interface LifecycleListener {
    }
}
