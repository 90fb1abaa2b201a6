/*
 * Player contract with start, stop and a prepare call that receives a view component, a touch
 * action and a child listener.
 */
package app.player;

import app.scratch.TouchAction;
import app.view.base.ChildListener;
import app.view.base.ViewComponent;

public interface Controller {

    void start();

    void stop();

    void prepare(ViewComponent viewComponent, TouchAction touchAction, ChildListener listener);
}
