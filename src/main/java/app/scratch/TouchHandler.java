package app.scratch;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import app.graphics.CanvasEffect;

/**
 * One gesture of a component. Each event gives the gesture's answer: true when it is done, false
 * when it failed, null while it goes on. (GestureTouchHandler passes the moves to onUp and the end
 * of the gesture to onMove.)
 */
public abstract class TouchHandler {
    public final TouchAction config;

    public TouchHandler(TouchAction config) {
        this.config = config;
    }

    public TouchAction getConfig() {
        return config;
    }

    public Boolean onDown(View v, MotionEvent event, PointF point) {
        return null;
    }

    public Boolean onUp(View v, MotionEvent event, PointF downPoint, PointF point) {
        return null;
    }

    public Boolean onMove(View v, MotionEvent event, PointF downPoint, PointF point) {
        return null;
    }

    public Boolean onRelease(View v, MotionEvent event, PointF downPoint, PointF point) {
        return null;
    }

    /**
     * Whether the gesture follows the moves.
     */
    public boolean isAvailable() {
        return false;
    }

    public boolean hasDelay() {
        return getDelay() > 0;
    }

    public long getDelay() {
        return 0;
    }

    public CanvasEffect getListener() {
        return null;
    }

    public void refreshPending() {
    }
}
