/*
 * Serializable rule holding four integers, each written by its setter.
 */
package com.vivo.ad.model;

import java.io.Serializable;

public class FrequencyRule implements Serializable {
    private int startValue;
    private int endValue;
    private int limit;
    private int count;

    public void setStartValue(int startValue) {
        this.startValue = startValue;
    }

    public void setEndValue(int endValue) {
        this.endValue = endValue;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
