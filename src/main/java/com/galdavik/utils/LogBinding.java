/*
 * Process-wide background music player obtained through getInstance, holding one MediaPlayer at a
 * time. playBackgroundMusic releases any earlier player before opening an app asset, so tracks
 * never overlap. Pause and resume act on the current player and keep the paused flag.
 */
package com.galdavik.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class LogBinding {
    private static LogBinding sInstance;
    private final Context context;
    private MediaPlayer mPlayer;
    private boolean mIsPaused = true;

    private LogBinding(Context context) {
        // Keeps the application context, so the long-lived singleton does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized LogBinding getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LogBinding(context);
        }
        return sInstance;
    }

    public void playBackgroundMusic(String assetName, boolean loop) {
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();
        try (AssetFileDescriptor fd = context.getAssets().openFd(assetName)) {
            mPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mPlayer.setLooping(loop);
            mPlayer.prepare();
            mPlayer.start();
            mIsPaused = false;
        } catch (IOException e) {
            // On an IO failure the new player is released and set to null, so mIsPaused keeps its
            // previous value and resume has nothing to start.
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void pauseBackgroundMusic() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        // Set even when nothing was playing, so ismIsPaused reports true after any pause call.
        mIsPaused = true;
    }

    public void resumeBackgroundMusic() {
        if (mPlayer != null) {
            mPlayer.start();
            mIsPaused = false;
        }
    }

    public boolean ismIsPaused() {
        return mIsPaused;
    }
}
