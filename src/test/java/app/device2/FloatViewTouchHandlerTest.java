/*
 * Attaches an OverlayWindow to a plain View and feeds it synthetic touch events. A press and
 * release at one spot must call the PopupListener's onClick, and a press, a move and a release
 * must not.
 */
package app.device2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.listener.PopupListener;
import app.overlay.OverlayWindow;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatViewTouchHandlerTest {
    /**
     * Counts onClick calls across both gestures, so the second assertion still expects 1.
     */
    private int clicks;

    @Test
    public void aTapClicksAndADragDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ScreenUtils asks for the window service by a hidden name, which is empty here
        Context context = new ContextWrapper(activity) {
            @Override
            public Object getSystemService(String name) {
                // Any other name passes through unchanged to the activity.
                return super.getSystemService(name.isEmpty() ? Context.WINDOW_SERVICE : name);
            }
        };
        View view = new View(activity);
        OverlayWindow window = new OverlayWindow(context, view);
        // onTouch is left empty because only clicks are counted.
        window.getOptions().listener = new PopupListener() {
            @Override
            public void onTouch(View v, MotionEvent event) {
            }

            @Override
            public void onClick(View v) {
                clicks++;
            }
        };

        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(1, clicks);

        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        // The move to (100,100) is 90 pixels from the press on each axis, and the test expects
        // this gesture to count as a drag, not a tap.
        touch(view, MotionEvent.ACTION_MOVE, 100, 100);
        touch(view, MotionEvent.ACTION_UP, 100, 100);
        assertEquals(1, clicks);
    }

    private static void touch(View view, int action, float x, float y) {
        // The down time and the event time are both the current uptime, and the meta state is 0.
        long now = SystemClock.uptimeMillis();
        // Dispatching through the view reaches whatever touch handling OverlayWindow set on it.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
