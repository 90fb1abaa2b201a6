package com.vivo.ad.model;

import java.io.Serializable;

/**
 * Immutable, serializable pair of integers with a text, all fixed at construction.
 */
public class SlotItem implements Serializable {
    private final int first;
    private final String text;
    private final int second;

    public SlotItem(int first, String text, int second) {
        this.first = first;
        this.text = text;
        this.second = second;
    }
}
