/*
 * Works as a pipeline: similarity resamples each path by arc length, normalize turns each result
 * into a centred unit vector, and cosine takes their dot product. Rotation is not removed, so the
 * same shape turned 90 degrees scores lower.
 */
package app.geometry;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Compares a drawn shape with a template: both are resampled to the same number of points, moved
 * to their centre and scaled, and compared by the cosine of the two point vectors (1 for the same
 * shape, -1 for the opposite).
 */
public class PointMath {
    public static final int SAMPLES = 32;

    /**
     * With reversed set, the drawing may also run the template backwards. Missing or one-point
     * shapes give -1.
     */
    public static float similarity(List<PointF> template, List<PointF> drawn, boolean reversed) {
        if (template == null || drawn == null || template.size() < 2 || drawn.size() < 2) {
            return -1f;
        }
        float[] a = normalize(resample(template));
        float[] b = normalize(resample(drawn));
        float score = cosine(a, b);
        if (reversed) {
            List<PointF> back = new ArrayList<>(template);
            java.util.Collections.reverse(back);
            // The drawing's vector b is reused; only the template is reversed and resampled again.
            score = Math.max(score, cosine(normalize(resample(back)), b));
        }
        return score;
    }

    public static List<PointF> resample(List<PointF> points) {
        float length = 0;
        for (int i = 1; i < points.size(); i++) {
            length += distance(points.get(i - 1), points.get(i));
        }
        // The step is the path length over 31 gaps, so 32 evenly spaced points span the whole
        // path: a straight line of length 31 gets one point per unit.
        float step = length / (SAMPLES - 1);
        List<PointF> out = new ArrayList<>(SAMPLES);
        out.add(new PointF(points.get(0).x, points.get(0).y));
        float walked = 0;
        PointF prev = points.get(0);
        // A path made of identical points has length 0 and step 0, so the loop is skipped and the
        // first point is repeated 32 times below.
        for (int i = 1; i < points.size() && step > 0; i++) {
            PointF cur = points.get(i);
            float d = distance(prev, cur);
            if (walked + d >= step && d > 0) {
                float t = (step - walked) / d;
                PointF q = new PointF(prev.x + t * (cur.x - prev.x), prev.y + t * (cur.y - prev.y));
                out.add(q);
                prev = q;
                walked = 0;
                // Stepping i back makes the next pass measure from the new point to the same
                // segment end, so one long segment can yield several points.
                i--;
            } else {
                walked += d;
                prev = cur;
            }
        }
        PointF last = points.get(points.size() - 1);
        // Float rounding can leave the walk short of points; copies of the last input point fill
        // the gap.
        while (out.size() < SAMPLES) {
            out.add(new PointF(last.x, last.y));
        }
        // Rounding can also add a point, so the list is cut to exactly SAMPLES; the result is a
        // view of out.
        return out.subList(0, SAMPLES);
    }

    public static float[] normalize(List<PointF> points) {
        float cx = 0, cy = 0;
        for (PointF p : points) {
            cx += p.x;
            cy += p.y;
        }
        cx /= points.size();
        cy /= points.size();
        float[] v = new float[points.size() * 2];
        double norm = 0;
        for (int i = 0; i < points.size(); i++) {
            v[2 * i] = points.get(i).x - cx;
            v[2 * i + 1] = points.get(i).y - cy;
            norm += v[2 * i] * v[2 * i] + v[2 * i + 1] * v[2 * i + 1];
        }
        norm = Math.sqrt(norm);
        // If every point sits at the centre, the vector stays all zeros and scores 0 against any
        // shape.
        if (norm > 0) {
            for (int i = 0; i < v.length; i++) {
                v[i] /= norm;
            }
        }
        return v;
    }

    public static float cosine(float[] a, float[] b) {
        float dot = 0;
        for (int i = 0; i < a.length; i++) {
            dot += a[i] * b[i];
        }
        // Both inputs are unit vectors from normalize, so the dot product alone is their cosine.
        return dot;
    }

    public static float distance(PointF a, PointF b) {
        return (float) Math.hypot(b.x - a.x, b.y - a.y);
    }
}
