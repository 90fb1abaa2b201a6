/*
 * A mutable record of one ad click: touch points, the clicked view and ad, jump data and
 * interaction details. create() fills the down and up points, the button flag and the click
 * source. The fluent with and set methods return this same object, so calls can be chained.
 * Nothing is validated or copied, and each setter overwrites its field, so the last call wins.
 */
package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.BaseAd;

public class AdClickInfo {
    public float downX;
    public float downY;
    public float upX;
    public float upY;
    /**
     * create() sets this flag and setClicked sets it again; both write the same field.
     */
    private boolean button;
    private int clickSource;
    private View view;
    private AdData adData;
    private String extraData;
    /**
     * jumpData, postTagging and area are public, so callers can also write them directly without
     * the fluent setters.
     */
    public String jumpData;
    public boolean postTagging;
    public int area;
    private double offsetX;
    private double offsetY;
    private int triggerType;
    private double distance;
    private String source;
    private BaseAd ad;
    private int slideType;
    private int interactionType;
    private int scene;
    private String clickArea;
    private boolean autoClick;

    /**
     * For example, create(10f, 20f, 12f, 22f, true, 3) gives down (10,20), up (12,22), button true
     * and click source 3. Every other field keeps its Java default of null, 0 or false.
     */
    public static AdClickInfo create(float downX, float downY, float upX, float upY, boolean button, int clickSource) {
        AdClickInfo info = new AdClickInfo();
        info.downX = downX;
        info.downY = downY;
        info.upX = upX;
        info.upY = upY;
        info.button = button;
        info.clickSource = clickSource;
        return info;
    }

    public AdClickInfo withView(View view) {
        this.view = view;
        return this;
    }

    public AdClickInfo withAdData(AdData adData) {
        this.adData = adData;
        return this;
    }

    public AdClickInfo withJump(String jump) {
        this.jumpData = jump;
        return this;
    }

    public AdClickInfo withOffsetX(double offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public AdClickInfo withOffsetY(double offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    /**
     * Overwrites the click source that create() stored.
     */
    public AdClickInfo withClickSource(int clickSource) {
        this.clickSource = clickSource;
        return this;
    }

    public AdClickInfo withArea(int area) {
        this.area = area;
        return this;
    }

    /**
     * Unlike the other setters, this one returns void, so it cannot sit in the middle of a chain.
     */
    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    /**
     * Writes upX, replacing the value create() stored; the int is widened to float, so 300 becomes
     * 300.0f.
     */
    public AdClickInfo setRawX(int rawX) {
        this.upX = rawX;
        return this;
    }

    public AdClickInfo setRawY(int rawY) {
        this.upY = rawY;
        return this;
    }

    /**
     * Stores x as the X offset through withOffsetX, widening the int to a double, so 5 becomes
     * 5.0.
     */
    public AdClickInfo setX(int x) {
        return withOffsetX(x);
    }

    public AdClickInfo setY(int y) {
        return withOffsetY(y);
    }

    public AdClickInfo setClicked(boolean clicked) {
        this.button = clicked;
        return this;
    }

    public AdClickInfo setTriggerType(int triggerType) {
        this.triggerType = triggerType;
        return this;
    }

    public AdClickInfo setDistance(double distance) {
        this.distance = distance;
        return this;
    }

    public AdClickInfo setSource(String source) {
        this.source = source;
        return this;
    }

    public AdClickInfo setAd(BaseAd ad) {
        this.ad = ad;
        return this;
    }

    public AdClickInfo setSlideType(int slideType) {
        this.slideType = slideType;
        return this;
    }

    public AdClickInfo setInteractionType(int interactionType) {
        this.interactionType = interactionType;
        return this;
    }

    public AdClickInfo setScene(int scene) {
        this.scene = scene;
        return this;
    }

    public AdClickInfo setClickArea(String clickArea) {
        this.clickArea = clickArea;
        return this;
    }

    public AdClickInfo setAutoClick(boolean autoClick) {
        this.autoClick = autoClick;
        return this;
    }
}
