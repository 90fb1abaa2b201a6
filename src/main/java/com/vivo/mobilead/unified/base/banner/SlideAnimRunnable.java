/*
 * Animates the guide view of a SlideGuideLayout host through an ObjectAnimator over 1200 ms. The
 * property name is decoded at run time. In landscape it moves from 0 to -80dp; in portrait it
 * starts at 51dp instead. A SlideAnimListener built from this runnable receives the animation
 * events.
 */
package com.vivo.mobilead.unified.base.banner;

import app.crypto.SecretDecoder;

import android.animation.ObjectAnimator;

import app.device2.AppUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

class SlideAnimRunnable extends SafeRunnable {

    final SlideGuideLayout.GuideTask owner;

    public SlideAnimRunnable(final SlideGuideLayout.GuideTask task) {
        this.owner = task;
    }

    @Override
    public void safelyRun() {
        // The end value is -80dp in both orientations; only the start value and the property
        // differ.
        float targetOffset = -DensityUtils.dip2px(owner.context, 80.0F);
        ObjectAnimator animator;
        if (AppUtils.isLandscape(owner.context)) {
            animator = ObjectAnimator.ofFloat(SlideGuideLayout.getGuideView(owner.host),
                    SecretDecoder.decryptBase64(new byte[]{}, 10), new float[]{0.0F, targetOffset});
        } else {
            float startOffset = DensityUtils.dip2px(owner.context, 51.0F);
            animator = ObjectAnimator.ofFloat(SlideGuideLayout.getGuideView(owner.host),
                    SecretDecoder.decryptBase64(new byte[]{}, 94), new float[]{startOffset, targetOffset});
        }
        // The listener gets this runnable, so it can reach the owning task through owner.
        animator.addListener(new SlideAnimListener(this));
        animator.setDuration(1200);
        animator.start();
    }
}
