/*
 * Serializable set of button text, colour, size and padding values. Every field starts as null or
 * 0 and is changed only by its setter.
 */
package com.vivo.ad.model;

import java.io.Serializable;

public class ButtonStyle implements Serializable {
    /**
     * The colour is kept as a string. This class does not parse or check it.
     */
    private String textColor;
    private float textSize;
    private float paddingVertical;
    private float paddingHorizontal;
    /**
     * Three separate texts are stored. Nothing here chooses which one to show, so a caller must
     * pick and must handle null.
     */
    private String text;
    private String normalText;
    private String installedText;

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getPaddingVertical() {
        return paddingVertical;
    }

    public void setPaddingVertical(float paddingVertical) {
        this.paddingVertical = paddingVertical;
    }

    public float getPaddingHorizontal() {
        return paddingHorizontal;
    }

    public void setPaddingHorizontal(float paddingHorizontal) {
        this.paddingHorizontal = paddingHorizontal;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getNormalText() {
        return normalText;
    }

    public void setNormalText(String normalText) {
        this.normalText = normalText;
    }

    public String getInstalledText() {
        return installedText;
    }

    public void setInstalledText(String installedText) {
        this.installedText = installedText;
    }
}
