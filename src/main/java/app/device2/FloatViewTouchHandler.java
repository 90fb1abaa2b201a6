/*
 * Turns touch events on a floating overlay window into dragging and clicking. A press records the
 * pointer and computes the allowed window range from the screen size, the status bar height and
 * the limits in the shared OverlayOptions. Each later move shifts the window's layout params by
 * the pointer delta, clamps them and pushes them to the WindowManager. A release counts as a click
 * only if no drag began, which is tracked through the touchable flag on OverlayOptions.
 */
package app.device2;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import app.listener.PopupListener;

import app.overlay.OverlayOptions;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import app.util3.LogUtils;

public class FloatViewTouchHandler {

    /**
     * Shared with the caller: it supplies the offsets, the maximum size and the listener, and it
     * holds the touchable flag that marks a drag in progress.
     */
    public OverlayOptions state;

    public Context context;

    public int touchSlop;

    public int screenHeight = 0;

    public int screenWidth = 0;

    public int minX = 0;

    public int minY = 0;

    public int maxX = 0;

    public int maxY = 0;

    /**
     * Raw screen position of the last handled event. Moves that are dropped leave it unchanged, so
     * their distance adds into the next delta.
     */
    public float lastTouchRawX = 0;

    public float lastTouchRawY = 0;

    public int[] locationOnScreen = new int[2];

    /**
     * Kept between presses. computeBounds overwrites it only when the view sits lower on screen
     * than its y param; otherwise the earlier value, initially 0, stays.
     */
    public int statusBarHeight = 0;

    public int bottomLimit = 0;

    public FloatViewTouchHandler(Context ctx, OverlayOptions state) {
        this.state = state;
        context = ctx;
        touchSlop = ViewConfiguration.get(ctx).getScaledTouchSlop();
    }

    /**
     * Handles touch interaction events for a draggable floating view.
     *
     * This method implements the drag logic for a floating overlay view:
     * - It processes touch events including ACTION_DOWN, ACTION_MOVE, and ACTION_UP.
     * - During ACTION_MOVE, it updates the view's position based on the user's drag,
     * constrained by screen boundaries and the specified offsets/limits.
     * - It avoids small, unintentional moves by comparing movement distance with touch slop.
     * - It triggers click and touch-related callbacks via the attached PopupListener.
     *
     */
    public void onTouch(View view, MotionEvent event, WindowManager windowManager, WindowManager.LayoutParams wmParams) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cleared on each press, so a release with no drag in between reports a click.
                state.touchable = false;
                lastTouchRawX = event.getRawX();
                lastTouchRawY = event.getRawY();
                computeBounds(view, wmParams);
                break;

            case MotionEvent.ACTION_MOVE:
                float currentRawX = event.getRawX();
                float currentRawY = event.getRawY();

                // Pointer positions outside the window range, widened by the view size, are
                // ignored.
                if (currentRawX < minX || currentRawX > (maxX + view.getWidth()) ||
                        currentRawY < minY || currentRawY > (maxY + view.getHeight())) {
                    return;
                }

                float dx = currentRawX - lastTouchRawX;
                float dy = currentRawY - lastTouchRawY;

                // Until a drag begins, moves whose squared distance from the press is below
                // touchSlop are dropped. With touchSlop 8, dx 2 and dy 2 give 8, which starts the
                // drag.
                if (!state.touchable) {
                    float distanceSq = dx * dx + dy * dy;
                    if (distanceSq < touchSlop) return;
                }

                state.touchable = true;

                int deltaX = (int) dx;
                int deltaY = (int) dy;
                int newX = wmParams.x + deltaX;
                int newY = wmParams.y + deltaY;

                if (newX < minX) newX = minX;
                else if (newX > maxX) newX = maxX;

                // Only one branch applies. With statusBarHeight 60 and minY -200, a newY of -100
                // becomes -60.
                if (newY < minY) {
                    LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 209), StringDecoder.decode(new byte[]{}, 136) + newY + SecretDecoder.decryptBase64(new byte[]{}, 252) + minY);
                    newY = minY;
                } else if (newY < 0 && newY < -statusBarHeight) {
                    LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 250), SecretDecoder.decryptBase64(new byte[]{}, 222) + newY + StringDecoder.decode(new byte[]{}, 153) + statusBarHeight);
                    newY = -statusBarHeight;
                } else if (newY > maxY) {
                    LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 152) + newY + StringDecoder.decode(new byte[]{}, 26) + maxY);
                    newY = maxY;
                }

                wmParams.x = newX;
                wmParams.y = newY;
                windowManager.updateViewLayout(view, wmParams);

                PopupListener listener = state.listener;
                if (listener != null) listener.onTouch(view, event);

                lastTouchRawX = event.getRawX();
                lastTouchRawY = event.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                // A release after a drag ends here with no click; touchable stays true until the
                // next press.
                if (state.touchable) return;

                listener = state.listener;
                if (listener != null) listener.onClick(view);
                break;
        }
    }


    /**
     * Runs on each press, so rotation or resizing takes effect at the next drag. With a screen
     * width of 1080, a maxWidth of 2000 and a view width of 100, maxX is 980.
     */
    public final void computeBounds(View view, WindowManager.LayoutParams params) {
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getVisibleHeight(context);
        view.getLocationOnScreen(locationOnScreen);
        if (locationOnScreen[1] > params.y) statusBarHeight = ScreenUtils.getStatusBarHeightFor(view);
        bottomLimit = screenHeight - view.getHeight() + statusBarHeight;
        minX = Math.max(0, state.offsetX);
        maxX = Math.min(screenWidth, state.maxWidth) - view.getWidth();
        minY = state.offsetY;
        maxY = Math.min(bottomLimit, state.maxHeight - view.getHeight());
    }
}
