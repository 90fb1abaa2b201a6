/*
 * Holds gesture thresholds for timing, distances, offsets and speeds, with built-in defaults that
 * JSON can override. The JSON constructor first assigns the same defaults as the no-argument one.
 * It then passes each default again as the fallback for its key, so an absent key keeps the
 * default. mode and scale are never read from JSON; they are set afterwards through setters, and
 * scale then multiplies the swipe and move distances.
 */
package com.vivo.ad.model;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdStrategyConfig implements Serializable {
    private long intervalMillis;
    private float maxDistance;
    private float maxOffset;
    private float minDistance;
    private float moveThreshold;
    private float pressThreshold;
    private long timeoutMillis;
    /**
     * These four fields take their declaration values in both constructors. The speeds stay at -1
     * unless JSON supplies them.
     */
    private float swipeThreshold = 10.0f;
    private float minSpeed = -1.0f;
    private float maxSpeed = -1.0f;
    private int mode = 1;
    /**
     * A scale of 0 leaves distances unscaled: the distance getters return the raw thresholds until
     * setScale gives a value of at least 0.01.
     */
    private float scale = 0.0f;

    public AdStrategyConfig() {
        this.timeoutMillis = 500L;
        this.intervalMillis = 100;
        this.maxDistance = 15.0f;
        this.moveThreshold = 10.0f;
        this.minDistance = 5.0f;
        this.pressThreshold = 5.0f;
        this.maxOffset = 30.0f;
    }

    public float getMaxDistance() {
        return this.maxDistance;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public float getMinDistance() {
        return this.minDistance;
    }

    public long getTimeoutMillis() {
        return this.timeoutMillis;
    }

    public AdStrategyConfig(JSONObject data) {
        // The same defaults as the no-argument constructor are assigned before the reads, so the
        // two constructors agree on every field JSON leaves out.
        this.timeoutMillis = 500L;
        this.intervalMillis = 100;
        this.maxDistance = 15.0f;
        this.moveThreshold = 10.0f;
        this.minDistance = 5.0f;
        this.pressThreshold = 5.0f;
        this.maxOffset = 30.0f;
        this.timeoutMillis = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 185), data, 500L);
        this.intervalMillis = JsonParserUtil.getLong(SecretDecoder.decode(new byte[]{}, 90), data, 100L);
        this.maxDistance = JsonParserUtil.getFloat(SecretDecoder.decode(new byte[]{}, 122), data, 15.0f);
        this.moveThreshold = JsonParserUtil.getFloat(SecretDecoder.decode(new byte[]{}, 74), data, 10.0f);
        this.swipeThreshold = JsonParserUtil.getFloat(SecretDecoder.decode(new byte[]{}, 107), data, 10.0f);
        this.minDistance = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 93), data, 5.0f);
        this.pressThreshold = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 227), data, 5.0f);
        this.maxOffset = JsonParserUtil.getFloat(SecretDecoder.decode(new byte[]{}, 88), data, 30.0f);
        this.minSpeed = JsonParserUtil.getFloat(SecretDecoder.decode(new byte[]{}, 98), data, -1.0f);
        this.maxSpeed = JsonParserUtil.getFloat(SecretDecoder.decode(new byte[]{}, 125), data, -1.0f);
    }

    public float getSwipeDistance() {
        float f = this.scale;
        // Scales below 0.01, including zero and negatives, mean no scaling; e.g. a threshold of 10
        // gives 25 at scale 2.5 and stays 10 at scale 0.005.
        if (f < 0.01d) {
            return this.swipeThreshold;
        }
        return this.swipeThreshold * f;
    }

    public float getMoveDistance() {
        float f = this.scale;
        // Same rule as getSwipeDistance, applied to moveThreshold: 10 stays 10 at scale 0 and
        // becomes 30 at scale 3.
        if (f < 0.01d) {
            return this.moveThreshold;
        }
        return this.moveThreshold * f;
    }

    /**
     * Returns the raw threshold; getSwipeDistance gives the scaled value.
     */
    public float getSwipeThreshold() {
        return this.swipeThreshold;
    }

    public int getMode() {
        return this.mode;
    }

    public float getMinSpeed() {
        return this.minSpeed;
    }

    public float getMaxSpeed() {
        return this.maxSpeed;
    }

    public float getMaxOffset() {
        return this.maxOffset;
    }

    public float getMoveThreshold() {
        return this.moveThreshold;
    }

    public float getPressThreshold() {
        return this.pressThreshold;
    }

    public long getIntervalMillis() {
        return this.intervalMillis;
    }
}
