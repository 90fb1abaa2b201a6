/*
 * The touch callbacks pass each event to the stroke when one was built: onDown calls its
 * onTouchDown, onUp its onTouchMove and onMove its onTouchReset. Subclasses give the result
 * through matches. The same stroke is the canvas effect that getListener returns.
 */
package app.scratch;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import app.graphics.CanvasEffect;
import app.graphics.PathEffectStroke;

/**
 * A gesture drawn with the finger: the stroke that the action's params describe follows the finger,
 * and at the end the gesture is done when the drawing matches.
 */
public abstract class LogAdapter extends TouchHandler {
    public final PathEffectStroke stroke;

    public LogAdapter(TouchAction action) {
        super(action);
        // With no params there is no stroke, so the callbacks only run matches and getListener
        // returns null.
        stroke = action.params == null ? null : PathEffectStroke.fromJson(action.params);
    }

    public abstract boolean matches(View v, MotionEvent event, PointF downPoint, PointF point);

    @Override
    public Boolean onDown(View v, MotionEvent event, PointF point) {
        if (stroke != null) {
            stroke.onTouchDown(v, event);
        }
        return null;
    }

    @Override
    public Boolean onUp(View v, MotionEvent event, PointF downPoint, PointF point) {
        if (stroke != null) {
            stroke.onTouchMove(v, event);
        }
        return null;
    }

    @Override
    public Boolean onMove(View v, MotionEvent event, PointF downPoint, PointF point) {
        // matches runs before onTouchReset, so it sees the stroke as it was before that call.
        boolean done = matches(v, event, downPoint, point);
        if (stroke != null) {
            stroke.onTouchReset(v, event);
        }
        return done;
    }

    @Override
    public boolean isAvailable() {
        // Available whatever the params are, with or without a stroke.
        return true;
    }

    @Override
    public CanvasEffect getListener() {
        return stroke;
    }
}
