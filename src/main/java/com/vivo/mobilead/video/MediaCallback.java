/*
 * Playback events a video view reports: lifecycle steps, errors with codes and text, and progress
 * as position and duration.
 */
package com.vivo.mobilead.video;

public interface MediaCallback {
    void onVideoPrepared();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompletion();

    void onVideoError(int what, int extra, String errorMessage);

    void onProgress(long position, long duration);
}
