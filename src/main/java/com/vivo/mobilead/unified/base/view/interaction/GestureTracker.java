/*
 * Records a gesture's points and measures it from the first point to the last: the straight-line
 * distance and the angle away from straight up. Thresholds start from a default AdStrategyConfig
 * and can be set directly. Every distance or angle query replaces them with the ad's strategy when
 * the ad has one. Points are kept until reset, and new points are dropped while the tracker is
 * disabled.
 */
package com.vivo.mobilead.unified.base.view.interaction;

import android.util.Pair;

import com.vivo.ad.model.AdStrategyConfig;
import com.vivo.ad.model.BaseAd;

import java.util.ArrayList;
import java.util.List;

public class GestureTracker {
    private final List<Pair<Float, Float>> points = new ArrayList<>();
    private boolean disabled;
    private float swipeDistance = new AdStrategyConfig().getSwipeDistance();
    private float maxAngle = new AdStrategyConfig().getMaxOffset();

    public void reset() {
        points.clear();
    }

    public void addPoint(Pair<Float, Float> point) {
        // While disabled the point list stops growing, so measurements use only the points added
        // before.
        if (!disabled) {
            points.add(point);
        }
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public double getSlideDistance(BaseAd ad) {
        applyStrategy(ad);
        float[] move = getMove();
        // Fewer than two points count as distance 0, which fails any positive threshold.
        return move == null ? 0 : Math.hypot(move[0], move[1]);
    }

    public boolean checkDistance(double distance) {
        // Inclusive, so a slide exactly at the threshold passes.
        return distance >= swipeDistance;
    }

    // Angle in degrees between the slide and the upward direction
    public double getSlideAngle(BaseAd ad) {
        applyStrategy(ad);
        float[] move = getMove();
        // Taking the absolute x move makes left and right symmetric, and y is negated because
        // screen y grows downward. A move of (0,-100) gives 0°, (100,0) gives 90° and (0,100)
        // gives 180°. Too few points also give 180.
        return move == null ? 180 : Math.toDegrees(Math.atan2(Math.abs(move[0]), -move[1]));
    }

    public boolean checkAngle(double angle) {
        // Inclusive, like checkDistance.
        return angle <= maxAngle;
    }

    public void setSwipeThreshold(float swipeDistance) {
        this.swipeDistance = swipeDistance;
    }

    public void setMaxAngle(float maxAngle) {
        this.maxAngle = maxAngle;
    }

    private float[] getMove() {
        // Only the two endpoints matter; intermediate points do not affect the distance or the
        // angle.
        if (points.size() < 2) {
            return null;
        }
        Pair<Float, Float> first = points.get(0);
        Pair<Float, Float> last = points.get(points.size() - 1);
        return new float[]{last.first - first.first, last.second - first.second};
    }

    private void applyStrategy(BaseAd ad) {
        // A null ad, or an ad without a strategy, leaves the current thresholds in place,
        // including ones set through the setters.
        AdStrategyConfig strategy = ad == null ? null : ad.getStrategy();
        if (strategy != null) {
            swipeDistance = strategy.getSwipeDistance();
            maxAngle = strategy.getMaxOffset();
        }
    }
}
