package app.scratch;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Scratch card: the view is cut into a 10 x 10 grid, and the gesture is done once the finger has
 * passed over half of its cells.
 */
public class ScratchView extends LogAdapter {
    public static final int GRID = 10;

    public final boolean[] scratched = new boolean[GRID * GRID];
    public int count;

    public ScratchView(TouchAction action) {
        super(action);
    }

    public void mark(View v, MotionEvent event) {
        if (v.getWidth() <= 0 || v.getHeight() <= 0) {
            return;
        }
        int col = (int) (event.getX() * GRID / v.getWidth());
        int row = (int) (event.getY() * GRID / v.getHeight());
        if (col < 0 || row < 0 || col >= GRID || row >= GRID || scratched[row * GRID + col]) {
            return;
        }
        scratched[row * GRID + col] = true;
        count++;
    }

    @Override
    public Boolean onUp(View v, MotionEvent event, PointF downPoint, PointF point) {
        mark(v, event);
        return super.onUp(v, event, downPoint, point);
    }

    @Override
    public boolean matches(View v, MotionEvent event, PointF downPoint, PointF point) {
        mark(v, event);
        return count * 2 >= scratched.length;
    }
}
