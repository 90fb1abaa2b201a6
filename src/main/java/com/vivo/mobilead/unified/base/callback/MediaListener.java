/*
 * Video playback events: caching, start, play, pause, completion, and errors that carry an error
 * object.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface MediaListener {
    void onVideoCached();

    void onVideoCompletion();

    void onVideoError(VivoAdError error);

    void onVideoPause();

    void onVideoPlay();

    void onVideoStart();
}
