/*
 * Shows its children through a horizontal band that grows from the vertical centre to the full
 * height as progress goes from 0 to 1. A scroll background is drawn behind the children and an
 * edge drawable at the band's top and bottom. startAnimation drives progress to 1 over 200 ms, and
 * setAnimationEnable(false) jumps straight to 1.
 */
package com.vivo.mobilead.unified.base.ui.template.widget;

import app.crypto.StringDecoder;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import com.ixtemex.R;
import androidx.annotation.FloatRange;
import com.vivo.mobilead.util.ResourceHelper;

public class ScrollHintView extends AnimationHostView {

    private final Drawable edgeDrawable;
    private final Drawable scrollDrawable;
    /**
     * Reused on every draw so drawing allocates no Rect.
     */
    private final Rect clipBounds = new Rect();

    /**
     * Kept between animations, so a reveal that was stopped resumes from where it was.
     */
    private float progress = 0f;
    private ValueAnimator progressAnimator;

    public ScrollHintView(Context context) {
        this(context, null);
    }

    public ScrollHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        edgeDrawable = ResourceHelper.loadDrawable(context, StringDecoder.decode(new byte[]{}, 163));
        scrollDrawable = context.getDrawable(R.drawable.bg_novel_scroll);
        setBackgroundColor(Color.TRANSPARENT);
    }

    private void drawScrollIcon(Canvas canvas) {
        // The scroll background is inset by 5% of the width on each side and spans the full
        // height.
        int padding = (int) (getWidth() * 0.05);
        scrollDrawable.setBounds(padding, 0, getWidth() - padding, getHeight());
        scrollDrawable.draw(canvas);
    }

    @Override
    public void startAnimation() {

        // Does nothing while an animation is running or once the band is fully open.
        if (progressAnimator != null && progressAnimator.isStarted()) {
            return;
        }

        if (progress >= 1f) {
            return;
        }

        progressAnimator = ValueAnimator.ofFloat(progress, 1.0f);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Float) animation.getAnimatedValue());
            }
        });
        progressAnimator.addListener(animatorListener);

        Path path = new Path();
        // The curve runs from (0,0) to (1,1) with control points (0,0) and (0.5,0.78), so the
        // reveal starts faster than linear and eases out at the end.
        path.cubicTo(0.0f, 0.0f, 0.5f, 0.78f, 1.0f, 1.0f);

        progressAnimator.setInterpolator(new PathInterpolator(path));
        progressAnimator.setDuration(200);

        progressAnimator.start();
    }

    @Override
    public void stopAnimation() {
        if (progressAnimator != null) {
            // cancel() runs while the listener is still attached, so a running animator still
            // reports its end to it before removal.
            progressAnimator.cancel();
            progressAnimator.removeListener(animatorListener);
            progressAnimator = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        final int save = canvas.getSaveCount();
        // For a 400 by 600 view the half height is 300 and the edge is 24. Progress 0 clips to
        // rows 276 to 324, 0.5 to rows 138 to 462, and 1 to rows 0 to 600, the whole view.
        int height = getHeight() >> 1;
        int width = getWidth();
        int edge = (int) (width * 0.06f);
        // the visible band opens from the vertical centre outwards as progress grows
        clipBounds.top = (int) ((height - edge) * (1f - progress));
        clipBounds.bottom = (int) (height + edge + ((height - edge) * progress));
        clipBounds.left = 0;
        clipBounds.right = width;
        canvas.clipRect(clipBounds);
        drawScrollIcon(canvas);
        // The background and the children are both drawn inside the clip. The two edge strips,
        // each edge pixels tall, are then drawn over the band's top and bottom.
        super.draw(canvas);
        edgeDrawable.setBounds(clipBounds.left, clipBounds.top, clipBounds.right, clipBounds.top + edge);
        edgeDrawable.draw(canvas);
        edgeDrawable.setBounds(clipBounds.left, clipBounds.bottom - edge, clipBounds.right, clipBounds.bottom);
        edgeDrawable.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public void setAnimationEnable(boolean enable) {
        super.setAnimationEnable(enable);
        if(!enable){
            // Disabling shows the fully open state at once without running the animator.
            setProgress(1f);
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        animatorListener = listener;
        // A listener set after the animation has started is also attached to the running animator.
        if (progressAnimator != null) {
            progressAnimator.addListener(animatorListener);
        }
    }

    public void setProgress(@FloatRange(from = 0.f, to = 1.f) final float newProgress) {
        progress = newProgress;
        invalidate();
    }
}
