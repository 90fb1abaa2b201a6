/*
 * Dialog callbacks: cancel, confirm returning a boolean, and whether it showed.
 */
package listener;

public interface DialogListener {
    void onCancel();

    boolean onConfirm();

    void onShowResult(boolean shown);
}
