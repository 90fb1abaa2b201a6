/*
 * Key frames with a single value, "a", read from Alpha child elements; each computed value goes to
 * the widget's setAlpha.
 */
package com.zk.adengine.lk_animation;

import com.zk.adengine.lk_view.Widget;

public class AlphaAnimation extends Animation {
    public AlphaAnimation(Widget target) {
        super(target);
    }

    @Override
    public String frameTag() {
        return "Alpha";
    }

    @Override
    public String[] valueNames() {
        return new String[]{"a"};
    }

    @Override
    public void apply(float[] values) {
        target.setAlpha(values[0]);
    }
}
