/*
 * Records the points of one touch gesture and compares them with a template shape from the
 * action's params. onDown starts a fresh point list, and onMove and onUp append each later point.
 * matches passes when PointMath.similarity of the template and the recorded points reaches the
 * sensitivity threshold. The callback results themselves still come from LogAdapter.
 */
package app.scratch;

import app.geometry.PointMath;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Draw and check the shape
 */
public class PointsGesture extends LogAdapter {

    public final float sensitivity;
    public final boolean reversed;
    public final List<PointF> templatePoints;
    public List<PointF> points;

    public PointsGesture(TouchAction action) {
        super(action);
        JSONObject params = action.params;
        // Missing or empty params leave sensitivity at 0 and no template.
        if (params == null || params.length() <= 0) {
            sensitivity = 0;
            reversed = false;
            templatePoints = null;
        } else {
            reversed = params.optInt("rtdrn", 0) == 1;
            double sml = params.optDouble("sml", 0);
            // The threshold is clamped to the range -1 to 1; for example, 1.7 becomes 1.0.
            if (sml > 1.0f) {
                sml = 1.0f;
            } else if (sml < -1.0f) {
                sml = -1.0f;
            }
            sensitivity = (float) sml;

            JSONArray raw = params.optJSONArray("pts");
            if (raw != null) {
                int count = raw.length();
                if (count > 0) {
                    // pts is a flat list of x,y values. An odd length gets a final point with y 0,
                    // so [1,2,3] gives (1,2) and (3,0).
                    templatePoints = new ArrayList<>((count + 1) / 2);
                    for (int i = 0; i < count; i += 2) {
                        final float x = (float) raw.optDouble(i, 0);
                        final float y = (float) raw.optDouble(i + 1, 0);
                        templatePoints.add(new PointF(x, y));
                    }
                } else {
                    templatePoints = null;
                }
            } else {
                templatePoints = null;
            }
        }
    }

    @Override
    public Boolean onMove(View v, MotionEvent event, PointF downPoint, PointF point) {
        // points is null until the first onDown, so moves before any down are not recorded.
        if (points != null) {
            points.add(point);
        }
        return super.onMove(v, event, downPoint, point);
    }

    @Override
    public Boolean onUp(View v, MotionEvent event, PointF downPoint, PointF point) {
        if (points != null) {
            points.add(point);
        }
        return super.onUp(v, event, downPoint, point);
    }

    @Override
    public boolean matches(View v, MotionEvent event, PointF downPoint, PointF point) {
        return PointMath.similarity(templatePoints, points, reversed) >= sensitivity;
    }

    @Override
    public Boolean onDown(View v, MotionEvent event, PointF point) {
        // Each down discards the previous gesture's points.
        points = new ArrayList<>(20);
        points.add(point);
        return super.onDown(v, event, point);
    }
}
