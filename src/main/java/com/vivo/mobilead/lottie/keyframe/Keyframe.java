/*
 * Holds one animation segment that runs from a start value to an end value over a frame span, and
 * turns those frames into progress from 0 to 1 within the composition. Progress and the unboxed
 * float and int values are worked out on the first getter call and cached in fields whose starting
 * value marks them as not yet computed. A keyframe built from a single value has no composition
 * and no interpolator, so it covers the whole 0 to 1 range and reports itself static. endFrame and
 * endValue are not final, but once getEndProgress has cached a result, later changes to endFrame
 * do not alter it.
 */
package com.vivo.mobilead.lottie.keyframe;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
    private final LottieComposition composition;
    /**
     * Float.MIN_VALUE is the smallest positive float and serves as the "not computed" marker, so a
     * real progress equal to it would be recomputed on every call.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;

    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * With a null composition the progress getters return 0 and 1 whatever frames are set here, so
     * this keyframe is in range for the whole animation except exactly 1.0.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * The range is half-open: a progress equal to the end belongs to the next keyframe, not this
     * one.
     */
    public boolean isInRange(float progress) {
        return progress >= this.getStartProgress() && progress < this.getEndProgress();
    }

    public float getStartProgress() {
        if (this.composition == null) {
            return 0.0F;
        } else {
            if (this.startProgress == Float.MIN_VALUE) {
                // Example: with a composition starting at frame 10 and lasting 100 frames, a
                // startFrame of 30 gives (30 - 10) / 100 = 0.2.
                this.startProgress = (this.startFrame - this.composition.getStartFrame()) / this.composition.getDurationFrames();
            }

            return this.startProgress;
        }
    }

    public float getEndProgress() {
        if (this.composition == null) {
            return 1.0F;
        } else {
            if (this.endProgress == Float.MIN_VALUE) {
                // A missing end frame means the segment runs to the end of the composition.
                if (this.endFrame == null) {
                    this.endProgress = 1.0F;
                } else {
                    // The end is the start progress plus the span; for startFrame 30, endFrame 55
                    // and 100 duration frames this is 0.2 + 0.25 = 0.45.
                    float endProgress = this.getStartProgress();
                    float frameProgress = (this.endFrame - this.startFrame) / this.composition.getDurationFrames();
                    this.endProgress = endProgress + frameProgress;
                }
            }

            return this.endProgress;
        }
    }

    public boolean isStatic() {
        return this.interpolator == null;
    }

    public final T startValue;
    public T endValue;
    public final float startFrame;
    public Float endFrame;
    public final Interpolator interpolator;
    /**
     * These marker values mean "not unboxed yet"; a keyframe whose real value equals a marker is
     * unboxed again on every call.
     */
    private float startFloatValue = -3987645.8F;
    private float endFloatValue = -3987645.8F;
    private int startIntValue = 784923401;
    private int endIntValue = 784923401;
    public PointF startPoint = null;
    public PointF endPoint = null;

    public float getStartFloatValue() {
        if (this.startFloatValue == -3987645.8F) {
            // Casting throws ClassCastException unless T is Float, so callers must use the getter
            // that matches the keyframe's value type.
            this.startFloatValue = (Float) this.startValue;
        }

        return this.startFloatValue;
    }

    public float getEndFloatValue() {
        if (this.endFloatValue == -3987645.8F) {
            this.endFloatValue = (Float) this.endValue;
        }

        return this.endFloatValue;
    }

    public int getStartIntValue() {
        if (this.startIntValue == 784923401) {
            // The same rule holds here with Integer.
            this.startIntValue = (Integer) this.startValue;
        }

        return this.startIntValue;
    }

    public int getEndIntValue() {
        if (this.endIntValue == 784923401) {
            this.endIntValue = (Integer) this.endValue;
        }

        return this.endIntValue;
    }

    @Override
    public String toString() {
        // Joins fixed text pieces with the values, frames and interpolator, closing with a brace.
        return SecretDecoder.decode(new byte[]{}, 201) + this.startValue + SecretDecoder.decode(new byte[]{}, 111) + this.endValue + StringDecoder.decode(new byte[]{}, 92) + this.startFrame + SecretDecoder.decode(new byte[]{}, 68) + this.endFrame + SecretDecoder.decode(new byte[]{}, 143) + this.interpolator + '}';
    }
}
