package com.vivo.mobilead.video;

public interface MediaCallback {
    void onVideoPrepared();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompletion();

    void onVideoError(int code, int extra, String message);

    void onProgress(int position, int duration);
}
