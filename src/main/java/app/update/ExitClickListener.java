/*
 * Handles the negative button of the mode-1 dialog, which quits the app. It tracks an event with
 * the mode, removes any download scheduled under the config token, finishes the activity and ends
 * the process.
 */
package app.update;

import android.view.View;

import com.jalravia.EventTracker;

import java.util.HashMap;
import java.util.Map;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.download2.DownloadScheduler;

public class ExitClickListener implements View.OnClickListener {
    public final int mode;
    public final UpdateCheckRunnable updateCheck;

    public ExitClickListener(UpdateCheckRunnable outer, int mode) {
        updateCheck = outer;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // The enabled flag only picks which decoder produces the event key and name; the mode
        // value is the same in both branches.
        if (updateCheck.config.getEnabled()) {
            Map<String, Object> eventProps = new HashMap<>();
            eventProps.put(SecretDecoder.decryptBase64(new byte[]{}, 16), Integer.valueOf(mode));
            EventTracker.trackEventProps(StringDecoder.decrypt(new byte[]{}, 98), eventProps);
        } else {
            Map<String, Object> eventProps = new HashMap<>();
            eventProps.put(StringDecoder.decrypt(new byte[]{}, 96), Integer.valueOf(mode));
            EventTracker.trackEventProps(SecretDecoder.decryptBase64(new byte[]{}, 19), eventProps);
        }
        DownloadScheduler downloadTask = updateCheck.helper.downloadScheduler;
        if (downloadTask != null) {
            downloadTask.removeByName(updateCheck.config.getToken());
        }
        // The dialog is never dismissed here, so its dismiss listener does not run. finish() alone
        // would leave the process alive, and System.exit(0) ends it.
        updateCheck.activity.finish();
        System.exit(0);
    }
}
