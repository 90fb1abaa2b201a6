/*
 * Plays a Lottie animation loaded from a file path and ties a ShakeManager's accelerometer
 * listening to the view's window attachment. The manager starts when the view is attached, or
 * right away if it is set while already attached. It stops when the view is detached or when shake
 * is disabled. The scene type and type values are only stored.
 */
package com.vivo.ad.dialog;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.mobilead.util.VADLog;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class AnimationView extends LottieAnimationView {
    private ShakeManager shakeManager;
    private int sceneType;
    private int type;

    public AnimationView(Context context) {
        super(context);
    }

    // Lottie reads and closes the stream itself
    public void loadAnimation(String path, String cacheKey) {
        try {
            setAnimation(new FileInputStream(path), cacheKey);
        } catch (FileNotFoundException e) {
            // A missing file is logged rather than thrown, and setAnimation is skipped, so the
            // view keeps whatever animation it already had.
            VADLog.w(AnimationView.class.getSimpleName(), "Failed to load animation: " + path, e);
        }
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setShakeManager(ShakeManager shakeManager) {
        this.shakeManager = shakeManager;
        // onAttachedToWindow has already run for an attached view, so without this check the
        // manager would not start until the next attach.
        if (isAttachedToWindow()) {
            shakeManager.start();
        }
    }

    public void setDisabled(boolean disabled) {
        setEnabled(!disabled);
    }

    public void stopAnimation() {
        cancelAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (shakeManager != null) {
            shakeManager.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Sensor listening is stopped before the superclass detaches, so no shake is reported for
        // a view that is leaving the window.
        if (shakeManager != null) {
            shakeManager.stop();
        }
        super.onDetachedFromWindow();
    }

    public void disableShake() {
        if (shakeManager != null) {
            shakeManager.stop();
            // Clearing the reference stops a later onAttachedToWindow from restarting listening.
            shakeManager = null;
        }
    }
}
