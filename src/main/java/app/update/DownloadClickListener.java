/*
 * Handles the primary button of the mode-2 dialog. It closes the dialog, then reads a file path
 * saved in preferences under the config token and branches on the config interval. Interval 1
 * tries a hand-off by package name through DeviceInfoUtil, and 2 tries to open the token as a URI.
 * Any other nonzero value ends the click. When the interval is 0, or a hand-off returns false, the
 * click reaches UpdateDialogHelper.installOrResumeDownload with the saved path, button and
 * progress bar.
 */
package app.update;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.device.info.DeviceInfoUtil;

import app.crypto.StringDecoder;
import app.util3.LogUtils;
import app.util3.PrefsHelper;

public class DownloadClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int mode;
    public final ProgressBar progressBar;
    public final UpdateCheckRunnable updateCheck;
    public final TextView button;

    public DownloadClickListener(UpdateCheckRunnable outer, Dialog dialog, TextView button, ProgressBar progressBar, int mode) {
        updateCheck = outer;
        this.dialog = dialog;
        this.button = button;
        this.progressBar = progressBar;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes before any branch runs, so its dismiss listener sets debug mode even
        // when no download follows.
        dialog.dismiss();
        String filePath = updateCheck.config.getToken();
        // The default is "", and the helper receives it as-is.
        String savedFilePath = PrefsHelper.getString(StringDecoder.decrypt(new byte[]{}, 30), filePath, "");
        if (updateCheck.config.getInterval() != 0) {
            if (updateCheck.config.getInterval() == 1) {
                LogUtils.logDebug(StringDecoder.decrypt(new byte[]{}, 115), StringDecoder.decrypt(new byte[]{}, 183));
                DeviceInfoUtil.initialize(updateCheck.activity);
                // A true result ends the click; false falls through to the helper.
                if (DeviceInfoUtil.shareTextToApp(updateCheck.activity.getPackageName())) {
                    return;
                }
            } else if (updateCheck.config.getInterval() == 2) {
                LogUtils.logDebug(StringDecoder.decrypt(new byte[]{}, 82), StringDecoder.decrypt(new byte[]{}, 135));
                if (DeviceInfoUtil.openUri(updateCheck.config.getToken())) {
                    return;
                }
            } else {
                // An interval other than 0, 1 or 2 leaves the dialog closed with nothing started.
                return;
            }
        }

        updateCheck.helper.installOrResumeDownload(updateCheck.activity, savedFilePath, this.updateCheck.config, this.button, this.progressBar, this.mode);
    }
}
