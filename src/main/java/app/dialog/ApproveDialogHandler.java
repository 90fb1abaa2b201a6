/*
 * Declares one callback, showDialog, with no arguments or result.
 */
package app.dialog;

public interface ApproveDialogHandler {
    void showDialog();
}
