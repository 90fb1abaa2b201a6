package app.scratch;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.json.JSONObject;

import app.geometry.PointMath;

/**
 * A click handled by the gesture: done when the finger ends within the touch slop of where it went
 * down (with two fingers down at some point, when twoFinger is set), failed otherwise.
 */
public class ClickGuard extends TouchHandler {
    public final boolean twoFinger;
    public boolean sawTwoFingers;

    public ClickGuard(TouchAction action, boolean twoFinger, int defaultState) {
        super(action);
        this.twoFinger = twoFinger;
    }

    /**
     * A click with params of its own or of its host is handled here; a bare click is left to the
     * view's click listener.
     */
    public static boolean isEligible(JSONObject params, JSONObject hostParams) {
        return (params != null && params.length() > 0) || (hostParams != null && hostParams.length() > 0);
    }

    @Override
    public Boolean onDown(View v, MotionEvent event, PointF point) {
        sawTwoFingers = event.getPointerCount() > 1;
        return null;
    }

    @Override
    public Boolean onUp(View v, MotionEvent event, PointF downPoint, PointF point) {
        sawTwoFingers |= event.getPointerCount() > 1;
        return null;
    }

    @Override
    public Boolean onMove(View v, MotionEvent event, PointF downPoint, PointF point) {
        boolean still = PointMath.distance(downPoint, point) <= ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
        return still && (!twoFinger || sawTwoFingers);
    }
}
