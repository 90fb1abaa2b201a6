package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.ad.model.AdData;

public class AdClickInfo {
    private int downX;
    private int downY;
    private int upX;
    private int upY;
    private boolean button;
    private int clickSource;
    private View view;
    private AdData adData;
    private String extraData;
    private boolean jump;
    private int area;

    public static AdClickInfo create(int downX, int downY, int upX, int upY, boolean button, int clickSource) {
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

    public AdClickInfo withJump(boolean jump) {
        this.jump = jump;
        return this;
    }

    public AdClickInfo withArea(int area) {
        this.area = area;
        return this;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
