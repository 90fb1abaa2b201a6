/*
 * A plain holder for an ad and its tag list, both set through setters.
 */
package com.vivo.mobilead.unified.base.ui;

import com.vivo.ad.model.AdData;

import java.util.List;

public class DynamicCondition {
    private AdData adData;
    private List<String> tags;

    public void setAdData(AdData adData) {
        this.adData = adData;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
