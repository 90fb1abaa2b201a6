package com.adsdk.core.nativead;

public interface MediaListener2 {

    /**
     * 视频可播放时
     */
    void onVideoLoad();

    /**
     * 视频播放暂停的回调
     */
    void onVideoAdPaused();

    /**
     * 视频播放完成后的回调
     */
    void onVideoAdComplete();

    /**
     * 视频播放开始
     */
    void onVideoAdStartPlay();

    /**
     * 视频播放出错
     * @param code 错误码
     * @param msg 错误提示信息
     */
    void onVideoError(int code, String msg);

    /**
     * 视频播放继续
     */
    void onVideoAdContinuePlay();

    /**
     * 视频播放的进度回调。
     * @param current 当前播放时间
     * @param duration 总播放时间
     */
    void onProgressUpdate(long current, long duration);
}
