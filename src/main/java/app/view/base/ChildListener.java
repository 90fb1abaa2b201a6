/*
 * Callbacks a component receives around a touch action: a start, a boolean check, and an end.
 */
package app.view.base;

import app.scratch.TouchAction;

public interface ChildListener {
    void onStart(ViewComponent control, TouchAction anim);

    boolean onCheck(ViewComponent control, TouchAction anim);

    void onEnd(ViewComponent control, TouchAction anim);
}
