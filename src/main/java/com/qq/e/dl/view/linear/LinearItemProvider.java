/*
 * Builds LinearLayout params for child components. It also holds the reversed flag that
 * ReversibleLinearContainer reads while laying out.
 */
package com.qq.e.dl.view.linear;

import layouts.GroupLayout;

import android.widget.LinearLayout;

import app.view.base.StateRules;

import component.ComponentLayoutParams;

public class LinearItemProvider extends GroupLayout<ReversibleLinearContainer> {
    public boolean reversed;

    public boolean isReversed() {
        return reversed;
    }

    /**
     * Base params come from ComponentLayoutParams built from the rules, and gravity from the rules
     * is set on top.
     */
    @Override
    public LinearLayout.LayoutParams createLayoutParams(StateRules view) {
        ComponentLayoutParams panel = new ComponentLayoutParams(view);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(panel);
        params.gravity = view.getGravity();
        return params;
    }
}
