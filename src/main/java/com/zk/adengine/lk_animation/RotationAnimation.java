/*
 * Declares Rotation as its frame tag and the single value name angle; apply passes values[0] to
 * the target widget's setRotation, so the array needs at least one element.
 */
package com.zk.adengine.lk_animation;

import com.zk.adengine.lk_view.Widget;

public class RotationAnimation extends Animation {
    public RotationAnimation(Widget target) {
        super(target);
    }

    @Override
    public String frameTag() {
        return "Rotation";
    }

    @Override
    public String[] valueNames() {
        return new String[]{"angle"};
    }

    @Override
    public void apply(float[] values) {
        target.setRotation(values[0]);
    }
}
