/*
 * Extends Controller with adding and removing Marker listeners and a release step.
 */
package app.player;

import app.callbacks.Marker;

public interface BufferedController extends Controller {

    void addListener(Marker listener);

    void removeListener(Marker listener);

    void release();
}
