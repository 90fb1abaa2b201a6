/*
 * Touch listener that feeds each touch's raw screen point into the GestureTracker it extends,
 * starting a fresh path on every press. On release it asks the tracker for the slide's distance
 * and angle. Those checks use the ad's strategy limits when the ad has one. A slide that passes is
 * reported to the listener in an AdClickInfo built from the release point. The constructor
 * installs the listener on the given view, and no slide is reported until an interaction listener
 * is set.
 */
package com.vivo.mobilead.unified.base.view;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.vivo.ad.model.BaseAd;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.view.interaction.AdInteractionListener;
import com.vivo.mobilead.unified.base.view.interaction.GestureTracker;

// Follows the touches on a virtual view's native view and hands a slide long and upright enough to the listener.
public class ClickTracker extends GestureTracker implements View.OnTouchListener {
    private final ViewBase viewBase;
    private BaseAd ad;
    private int type;
    private AdInteractionListener interactionListener;
    private VafContext vafContext;
    private float scale = 1f;

    public ClickTracker(ViewBase viewBase, View view) {
        this.viewBase = viewBase;
        // With a null view no touches are ever received, so this tracker never reports anything.
        if (view != null) {
            view.setOnTouchListener(this);
        }
    }

    public void setAd(BaseAd ad) {
        this.ad = ad;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Stored in the base tracker, but each check replaces it when the ad carries a strategy.
     */
    public void setSwipeDistance(float swipeDistance) {
        setSwipeThreshold(swipeDistance);
    }

    /**
     * Sets the tracker's maximum slide angle, in degrees from straight up. The ad's strategy value
     * replaces it when present.
     */
    public void setMaxOffset(float maxOffset) {
        setMaxAngle(maxOffset);
    }

    public void setInteractionListener(AdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void setContext(VafContext vafContext) {
        this.vafContext = vafContext;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Uses raw screen coordinates, so every point of a gesture shares one frame whatever the
        // view's position.
        Pair<Float, Float> point = new Pair<>(event.getRawX(), event.getRawY());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A press clears the previous gesture's points, so distance and angle are measured
            // from this press.
            reset();
        }
        addPoint(point);
        if (event.getAction() == MotionEvent.ACTION_UP && interactionListener != null) {
            double distance = getSlideDistance(ad);
            // Both calls apply the ad's strategy, so its limits override the setter values.
            // Example: a press at (500,1000) and a release at (520,700) give a distance of about
            // 300.7 and an angle of about 3.8°.
            if (checkDistance(distance) && checkAngle(getSlideAngle(ad))) {
                interactionListener.onSlide(view, new AdClickInfo().setAd(ad).setDistance(distance)
                        .setRawX((int) event.getRawX()).setRawY((int) event.getRawY())
                        .setX((int) event.getX()).setY((int) event.getY()).setInteractionType(type));
                // The release is consumed only for a recognised slide. Every other event returns
                // false, so the view's normal touch handling still runs.
                return true;
            }
        }
        return false;
    }
}
