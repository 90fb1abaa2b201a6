/*
 * Declares Position as its frame tag and the value names x and y; apply passes values[0] and
 * values[1], in that order, to the target widget's setPosition.
 */
package com.zk.adengine.lk_animation;

import com.zk.adengine.lk_view.Widget;

public class PositionAnimation extends Animation {
    public PositionAnimation(Widget target) {
        super(target);
    }

    @Override
    public String frameTag() {
        return "Position";
    }

    @Override
    public String[] valueNames() {
        return new String[]{"x", "y"};
    }

    @Override
    public void apply(float[] values) {
        target.setPosition(values[0], values[1]);
    }
}
