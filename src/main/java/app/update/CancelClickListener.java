/*
 * Handles the negative button of the mode-2 update dialog. It tracks an event that carries the
 * dialog mode, removes any scheduled download keyed by the config token, and closes the dialog.
 * The event key and name come from decoder calls, and the config's enabled flag picks which
 * decoder pair is used.
 */
package app.update;

import android.app.Dialog;
import android.view.View;

import com.jalravia.EventTracker;

import java.util.HashMap;
import java.util.Map;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.download2.DownloadScheduler;

public class CancelClickListener implements View.OnClickListener {
    public final Dialog dialog;
    /**
     * This is the mode value UpdateCheckRunnable.run passes in; it goes into the tracked event
     * unchanged.
     */
    public final int mode;
    public final UpdateCheckRunnable updateCheck;

    public CancelClickListener(UpdateCheckRunnable outer, int mode, Dialog dialog) {
        updateCheck = outer;
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (updateCheck.config.getEnabled()) {
            Map<String, Object> eventProps = new HashMap<>();
            eventProps.put(StringDecoder.decrypt(new byte[]{}, 143), Integer.valueOf(mode));
            EventTracker.trackEventProps(StringDecoder.decrypt(new byte[]{}, 209), eventProps);
        } else {
            Map<String, Object> eventProps = new HashMap<>();
            eventProps.put(SecretDecoder.decryptBase64(new byte[]{}, 241), Integer.valueOf(mode));
            EventTracker.trackEventProps(SecretDecoder.decryptBase64(new byte[]{}, 86), eventProps);
        }
        DownloadScheduler downloadTask = updateCheck.helper.downloadScheduler;
        // The scheduler stays null when no download has been set up, so the removal is skipped.
        if (downloadTask != null) {
            downloadTask.removeByName(updateCheck.config.getToken());
        }
        // Dismissing runs the dismiss listener that UpdateCheckRunnable.run set, and that listener
        // turns on AdConfigManager debug mode.
        dialog.dismiss();
    }
}
