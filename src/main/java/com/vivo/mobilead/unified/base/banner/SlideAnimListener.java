/*
 * When an animation ends, posts the runnable on its host view again, but only while the host is
 * attached to a window. The repeating loop therefore stops once the view is detached.
 */
package com.vivo.mobilead.unified.base.banner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SlideAnimListener extends AnimatorListenerAdapter {
    private final SlideAnimRunnable runnable;

    SlideAnimListener(SlideAnimRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (runnable.owner.host.isAttachedToWindow()) {
            runnable.owner.host.post(runnable);
        }
    }
}
