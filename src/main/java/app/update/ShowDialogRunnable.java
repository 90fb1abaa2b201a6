/*
 * Deferred entry point posted after 2000 ms; it hands the runnable's helper, activity, config and
 * showNow flag to accessScheduleTask.
 */
package app.update;

public class ShowDialogRunnable implements Runnable {
    public final UpdateCheckRunnable updateCheck;

    public ShowDialogRunnable(UpdateCheckRunnable outer) {
        updateCheck = outer;
    }
    @Override
    public void run() {
        UpdateDialogHelper.accessScheduleTask(updateCheck.helper, updateCheck.activity, updateCheck.config, updateCheck.showNow);
    }
}
