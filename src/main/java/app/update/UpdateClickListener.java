/*
 * Handles the primary button of the mode-1 dialog. Like DownloadClickListener, it reads the file
 * path saved under the config token and branches on the config interval. It never dismisses the
 * dialog, passes the title view as well, and ends in installOrRestartDownload instead of
 * installOrResumeDownload. Interval 1 tries a package-name hand-off, and 2 opens the token as a
 * URI. Interval 0, or a hand-off that returns false, reaches the helper.
 */
package app.update;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.device.info.DeviceInfoUtil;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.util3.LogUtils;
import app.util3.PrefsHelper;

public class UpdateClickListener implements View.OnClickListener {
    public final int mode;
    public final TextView button;
    public final TextView title;
    public final UpdateCheckRunnable updateCheck;
    public final ProgressBar progressBar;

    public UpdateClickListener(UpdateCheckRunnable outer, TextView button, TextView title, ProgressBar progressBar, int mode) {
        updateCheck = outer;
        this.button = button;
        this.title = title;
        this.progressBar = progressBar;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        String filePath = updateCheck.config.getToken();
        // The default is "" when nothing was saved under the token; that value goes to the helper
        // unchanged.
        String savedFilePath = PrefsHelper.getString(SecretDecoder.decryptBase64(new byte[]{}, 60), filePath, "");
        // Interval 0 skips both hand-offs and goes straight to the helper.
        if (updateCheck.config.getInterval() != 0) {
            if (updateCheck.config.getInterval() == 1) {
                LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[]{}, 251), SecretDecoder.decryptBase64(new byte[]{}, 147));
                String packageName = updateCheck.activity.getPackageName();
                DeviceInfoUtil.initialize(updateCheck.activity);
                // A true result ends the click with the dialog still open; false falls through to
                // the helper.
                if (DeviceInfoUtil.shareTextToApp(packageName)) {
                    return;
                }
            } else if (updateCheck.config.getInterval() == 2) {
                LogUtils.logDebug(StringDecoder.decrypt(new byte[]{}, 64), StringDecoder.decrypt(new byte[]{}, 33));
                if (DeviceInfoUtil.openUri(updateCheck.config.getToken())) {
                    return;
                }
            } else {
                // Any interval other than 0, 1 or 2 does nothing, and the non-cancelable dialog
                // stays on screen.
                return;
            }
        }
        // The helper receives the button, title and progress bar, which this dialog's labels and
        // progress were set on.
        updateCheck.helper.installOrRestartDownload(updateCheck.activity, savedFilePath, this.updateCheck.config, this.button, this.title, this.progressBar, this.mode);
    }
}
