/*
 * Callbacks for touch events and clicks on a popup's view.
 */
package app.listener;

import android.view.MotionEvent;
import android.view.View;

public interface PopupListener {
    void onTouch(View view, MotionEvent event);

    void onClick(View view);
}
