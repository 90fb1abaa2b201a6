/*
 * Callback that receives a View together with an integer event code.
 */
package app.player;

import android.view.View;

public interface ViewListener {

    void onViewEvent(View view, int event);
}
