/*
 * Holds four edge values and three scale factors, and returns each edge either raw or multiplied
 * by a scale. The JSON constructor reads only the edges, so the scales stay 0 until their setters
 * are called. Until then every scaled and padded getter returns the raw edge.
 */
package com.vivo.ad.model;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdLayout implements Serializable {
    /**
     * -1 marks an edge as unset, and isComplete and hasBottomAndLeft treat any negative edge as
     * missing.
     */
    private float top = -1;
    private float right = -1;
    private float bottom = -1;
    private float left = -1;
    private float widthScale = 0.0f;
    private float heightScale = 0.0f;
    private float paddingScale = 0.0f;

    public AdLayout() {
    }

    public AdLayout(JSONObject layoutRoot) {

        top = JsonParserUtil.getFloat(SecretDecoder.decryptBase64(new byte[]{}, 191), layoutRoot, -1f);
        right = JsonParserUtil.getFloat(LogBinding.decode(new byte[]{}, 112), layoutRoot, -1f);
        bottom = JsonParserUtil.getFloat(SecretDecoder.decryptBase64(new byte[]{}, 173), layoutRoot, -1f);
        left = JsonParserUtil.getFloat(SecretDecoder.decryptBase64(new byte[]{}, 119), layoutRoot, -1f);
    }

    /**
     * All four scaled getters multiply by widthScale, and a near-zero scale returns the raw edge.
     * This getter skips scaling below 0.01, while the other three also skip at exactly 0.01. For
     * example, left 20 with widthScale 1.5 gives 30.
     */
    public float getScaledLeft() {
        if (widthScale < 0.01) {
            return left;
        }
        return left * widthScale;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getScaledTop() {
        if (widthScale <= 0.01) {
            return top;
        }
        return top * widthScale;
    }

    public void setWidthScale(float widthScale) {
        this.widthScale = widthScale;
    }

    public float getScaledRight() {
        if (widthScale <= 0.01) {
            return right;
        }
        return right * widthScale;
    }

    public void setHeightScale(float heightScale) {
        this.heightScale = heightScale;
    }

    public float getScaledBottom() {
        if (widthScale <= 0.01) {
            return bottom;
        }
        return bottom * widthScale;
    }

    public void setPaddingScale(float paddingScale) {
        this.paddingScale = paddingScale;
    }

    /**
     * The padded left and right getters scale by paddingScale, while the padded top and bottom
     * getters scale by heightScale. In each case a scale near 0.01 or below returns the raw edge.
     */
    public float getPaddedLeft() {
        if (paddingScale < 0.01) {
            return left;
        }
        return (left * paddingScale);
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getPaddedTop() {
        if (heightScale <= 0.01) {
            return top;
        }
        return (top * heightScale);
    }

    public void setRight(float right) {
        this.right = right;
    }

    public float getPaddedRight() {
        if (paddingScale <= 0.01) {
            return right;
        }
        return (right * paddingScale);
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public float getPaddedBottom() {
        if (heightScale < 0.01) {
            return bottom;
        }
        return (bottom * heightScale);
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    /**
     * Only left and bottom are checked, so top and right may still be -1.
     */
    public boolean hasBottomAndLeft() {
        return !(left < 0 || bottom < 0);
    }

    public boolean isComplete() {
        return !(top < 0 || right < 0 || left < 0 || bottom < 0);
    }

    /**
     * True only when bottom is positive and exactly equal to left as floats, such as 12 and 12.
     * When both are -1 the result is false.
     */
    public boolean isCircle() {
        return bottom > 0 && bottom == left;
    }
}
