package app.scratch;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.geometry.PointMath;

/**
 * A slide: done when the finger ends further from where it went down than the touch slop.
 */
public class SlideHandler extends TouchHandler {

    public SlideHandler(TouchAction action) {
        super(action);
    }

    @Override
    public Boolean onMove(View v, MotionEvent event, PointF downPoint, PointF point) {
        return PointMath.distance(downPoint, point) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
