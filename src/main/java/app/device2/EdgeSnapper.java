package app.device2;

import app.crypto.StringDecoder;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;

import app.styles.DrawableIds;
import app.styles.ResourceIds;

public class EdgeSnapper {

    public static WindowManager windowManager;

    /**
     * Returns the WindowManager instance used to update the view layout.
     * This is initialized on first use.
     */
    public static WindowManager getWindowManager() {
        return windowManager;
    }

    /**
     * Snaps the given view to the left or right edge of the screen.
     * The side is determined by whether the view is closer to the left or right edge.
     */
    public static void slideToEdge(final View view) {
        slideToEdgeWithDuration(view, 500); // default duration = 500 ms
    }

    /**
     * Snaps the given view to the left or right edge of the screen with a custom animation duration.
     * The side is determined by whether the view is closer to the left or right edge.
     */
    public static void slideToEdgeWithDuration(final View view, int duration) {
        if (view == null) return;

        if (windowManager == null) {
            windowManager = (WindowManager) view.getContext().getSystemService(StringDecoder.decode(new byte[]{}, 174));
        }

        if (!(view.getLayoutParams() instanceof WindowManager.LayoutParams)) return;

        final WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        final int viewWidth = view.getWidth();
        int targetX;

        int centerX = params.x + viewWidth / 2;
        int screenWidth = ScreenUtils.getScreenWidth(view.getContext());

        if (centerX < screenWidth / 2) {
            AppUtils.setBackgroundById(view, ResourceIds.floatViewId, DrawableIds.leftBackground);
            targetX = 0;
        } else {
            targetX = screenWidth - viewWidth;
            AppUtils.setBackgroundById(view, ResourceIds.floatViewId, DrawableIds.rightBackground);
        }

        ValueAnimator animator = ValueAnimator.ofInt(params.x, targetX);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.x = (Integer) animation.getAnimatedValue();
                getWindowManager().updateViewLayout(view, params);
            }
        });
        animator.setInterpolator(new BounceInterpolator());
        animator.setDuration(duration);
        animator.start();
    }
}
