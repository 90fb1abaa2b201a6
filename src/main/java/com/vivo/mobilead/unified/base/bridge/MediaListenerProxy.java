/*
 * Forwards each video event to a replaceable delegate listener, skipping the call when none is
 * set. Any Exception the delegate throws is caught and logged, so it never reaches the caller that
 * raised the event. The delegate can be swapped or cleared at any time through setDelegate, and
 * each later event goes to whatever is set at that moment.
 */
package com.vivo.mobilead.unified.base.bridge;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.util.VOpenLog;

/**
 * 对MediaListener回调进行代理的作用
 */
public class MediaListenerProxy implements MediaListener {


    /**
     * Protected so subclasses can reach it; null means events are dropped without logging.
     */
    protected MediaListener delegate;

    /**
     * Passing null detaches the current listener, so later events are ignored.
     */
    public void setDelegate(MediaListener mediaListener){
        this.delegate = mediaListener;
    }

    @Override
    public void onVideoCached() {
        try {
            if(delegate != null){
                delegate.onVideoCached();
            }
        } catch (Exception e) {
            // Only the exception message is logged, not the stack trace; a null message becomes
            // the text "null" through the string concatenation.
            VOpenLog.d(LogBinding.decryptBase64(new byte[0], 185), "" + e.getMessage());
        }
    }

    @Override
    public void onVideoCompletion() {
        try {
            if(delegate != null){
                delegate.onVideoCompletion();
            }
        } catch (Exception e) {
            VOpenLog.d(LogBinding.decryptBase64(new byte[0], 127), "" + e.getMessage());
        }
    }

    @Override
    public void onVideoError(VivoAdError error) {
        try {
            if(delegate != null){
                // The error object is handed on unchanged, including when it is null.
                delegate.onVideoError(error);
            }
        } catch (Exception e) {
            VOpenLog.d(SecretDecoder.decryptBase64(new byte[0], 55), "" + e.getMessage());
        }
    }

    @Override
    public void onVideoPause() {
        try {
            if(delegate != null){
                delegate.onVideoPause();
            }
        } catch (Exception e) {
            VOpenLog.d(SecretDecoder.decryptBase64(new byte[0], 24), "" + e.getMessage());
        }
    }

    @Override
    public void onVideoPlay() {
        try {
            if(delegate != null){
                delegate.onVideoPlay();
            }
        } catch (Exception e) {
            VOpenLog.d(LogBinding.decryptBase64(new byte[0], 186), "" + e.getMessage());
        }
    }

    public void updateProgress(long progress, long duration) {
    }

    @Override
    public void onVideoStart() {
        try {
            if(delegate != null){
                delegate.onVideoStart();
            }
        } catch (Exception e) {
            VOpenLog.d(SecretDecoder.decryptBase64(new byte[0], 187), "" + e.getMessage());
        }
    }
}
