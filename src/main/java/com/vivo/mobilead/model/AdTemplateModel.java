package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

// A template ad's page: its virtual-view context, the container view the engine built and the scale it was built at.
public class AdTemplateModel {
    private final VafContext vafContext;
    private final View view;
    private float priceRatio = 1f;

    public AdTemplateModel(VafContext vafContext, View view) {
        this.vafContext = vafContext;
        this.view = view;
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    public View getView() {
        return view;
    }

    public void setPriceRatio(float priceRatio) {
        this.priceRatio = priceRatio;
    }

    public float getScale() {
        return priceRatio;
    }
}
