/*
 * Single-method contract for anything that can be shown with one call.
 */
package app.log.ui;

public interface Showable {

    void show();

}
