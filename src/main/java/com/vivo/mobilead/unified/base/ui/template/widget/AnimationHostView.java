/*
 * Abstract FrameLayout base for views that run an animation. Subclasses supply start, stop and
 * listener hookup. The base keeps the listener and an enable flag, which defaults to true and
 * which subclasses can read. addFrameContent just adds the given view as a child.
 */
package com.vivo.mobilead.unified.base.ui.template.widget;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class AnimationHostView extends FrameLayout {
    protected Animator.AnimatorListener animatorListener;
    protected boolean animationEnable = true;

    public AnimationHostView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationHostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void startAnimation();

    public abstract void stopAnimation();

    public abstract void setAnimatorListener(Animator.AnimatorListener listener);

    public void addFrameContent(View frameContent) {
        addView(frameContent);
    }

    public void setAnimationEnable(boolean enable) {
        animationEnable = enable;
    }
}
