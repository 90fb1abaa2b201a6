/*
 * Checks that PointsGesture, built from a TouchAction carrying a three-point template under "pts",
 * a threshold under "sml" and a direction flag under "rtdrn", accepts a path drawn at another size
 * and position, and accepts the template drawn backwards only when the flag is set.
 */
package app.scratch;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;

import android.app.Application;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PointsGestureTest {

    /**
     * Feeds the coordinate pairs to the gesture: the first pair goes to onDown, each middle pair
     * to onUp with the down point, and the last pair to onMove, whose answer is returned; six
     * values give one onUp call, ten give three.
     */
    private static Boolean draw(int reversed, float... xy) throws Exception {
        TouchAction action = new TouchAction(6, "shape");
        action.putParam("pts", new JSONArray("[0, 0, 100, 0, 100, 100]"));
        action.putParam("sml", 0.9);
        action.putParam("rtdrn", reversed);
        PointsGesture gesture = new PointsGesture(action);
        PointF down = new PointF(xy[0], xy[1]);
        gesture.onDown(null, null, down);
        for (int i = 2; i < xy.length - 2; i += 2) {
            gesture.onUp(null, null, down, new PointF(xy[i], xy[i + 1]));
        }
        return gesture.onMove(null, null, down, new PointF(xy[xy.length - 2], xy[xy.length - 1]));
    }

    @Test
    public void aDrawingMatchesItsTemplateAtAnySizeAndBackwardsOnlyWhenAllowed() throws Exception {
        // The path 10,10 to 210,10 to 210,210 is the template 0,0 to 100,0 to 100,100 doubled and
        // moved by 10, so it matches despite the different size.
        assertEquals(true, draw(0, 10, 10, 110, 10, 210, 10, 210, 110, 210, 210));
        // The same corner traced backwards is rejected while rtdrn is 0.
        assertEquals(false, draw(0, 210, 210, 210, 10, 10, 10));
        assertEquals(true, draw(1, 210, 210, 210, 10, 10, 10));
        // A straight diagonal has no corner, so it fails even with the backward direction allowed.
        assertEquals(false, draw(1, 10, 10, 60, 60, 110, 110));
    }
}
