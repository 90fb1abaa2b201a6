/*
 * Adds a view to the window manager as an unfocusable floating window placed from the top-left,
 * and removes it at most once. Each touch on the view goes to FloatViewTouchHandler together with
 * the window manager, the layout params and the shared options. options.touchable decides whether
 * the touch is consumed, and options.visible tracks whether the view shows.
 */
package app.overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.device2.FloatViewTouchHandler;

public class OverlayWindow {
    private final OverlayOptions options = new OverlayOptions();
    private final View view;
    private final WindowManager windowManager;
    /**
     * Guards remove, because calling removeView on a view that is not attached throws.
     */
    private boolean attached;

    public OverlayWindow(Context context, View view) {
        this.view = view;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The window is sized to the view. FLAG_NOT_FOCUSABLE passes key input to the window
        // behind it, and FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edges.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        // With top-left gravity, the x and y in params count from the top-left corner.
        params.gravity = Gravity.START | Gravity.TOP;
        final FloatViewTouchHandler touchHandler = new FloatViewTouchHandler(context, options);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchHandler.onTouch(v, event, windowManager, params);
                // Returning true consumes the touch; false lets the view handle it as it normally
                // would, for example as a click.
                return options.touchable;
            }
        });
        windowManager.addView(view, params);
        attached = true;
        options.visible = true;
    }

    public void remove() {
        if (!attached) {
            return;
        }
        attached = false;
        // Drops the listener that holds the params and the touch handler.
        view.setOnTouchListener(null);
        windowManager.removeView(view);
        options.visible = false;
    }

    public OverlayOptions getOptions() {
        return options;
    }

    public void setViewVisibility(int visibility) {
        view.setVisibility(visibility);
        // INVISIBLE and GONE are both recorded as not visible.
        options.visible = visibility == View.VISIBLE;
    }
}
