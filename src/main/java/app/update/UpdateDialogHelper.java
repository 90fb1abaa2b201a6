/*
 * Runs an in-app update flow. handleConfig turns a string map into a RemoteConfig and then does
 * one of three things: shows a blocking notice, sets AdConfigManager's debug mode, or schedules a
 * delayed UpdateCheckRunnable. showLayoutDialog builds the full-screen update dialog; its buttons
 * open a saved file, hand off to DeviceInfoUtil, or submit a download to the shared
 * DownloadScheduler under the config token. Listeners map event types onto the progress bar,
 * icons, click state and EventTracker events. RemoteConfig's enabled and debug flags carry state
 * between dialog setup, listeners and click handlers.
 */
package app.update;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.work.WorkManager;

import com.device.info.DeviceInfoUtil;
import com.jalravia.EventTracker;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.base.SingletonBase;

import app.config4.AdConfigManager;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import widget.TextLayoutUtils;

import app.download2.DownloadEvent;
import app.download2.DownloadScheduler;

import app.events.SdkCore;

import app.resids.ResIdsLarge;
import app.resids.ResIdsPrimary;
import app.resids.ResIdsSmall;

import app.util3.FileOpener;
import app.util3.LogUtils;
import app.util.MainThreadUtil;
import app.util3.PrefsHelper;

/**
 * Obtained through sharedInstance. Its fields hold whatever the latest call stored, and the static
 * access methods forward to instance members for callers holding a helper reference.
 */
public class UpdateDialogHelper extends SingletonBase {
    /**
     * Raw status from the last map given to handleConfig. It is compared there against one decoded
     * value to choose the notice dialog.
     */
    public String status;
    /**
     * Set by scheduleTask before the delayed check is posted, so accessCurrentConfig returns the
     * most recently scheduled config rather than the one shown in a dialog.
     */
    public RemoteConfig currentConfig;
    /**
     * Assigned from DownloadScheduler.getInstance only when a download is submitted and null until
     * then. The close handlers and the open-file conditions both test it.
     */
    public DownloadScheduler downloadScheduler;
    /**
     * Most recent dialog built by showLayoutDialog. The notice dialog created in handleConfig is
     * not kept here.
     */
    public Dialog window;

    /**
     * Pass-through so other code can reach scheduleTask on a given instance. The other static
     * access methods below do the same for showLayoutDialog and currentConfig.
     */
    public static void accessScheduleTask(UpdateDialogHelper helper, Activity activity, RemoteConfig config, boolean showNow) {
        helper.scheduleTask(activity, config, showNow);
    }

    /**
     * Reads versionCode for the activity's own package. A NameNotFoundException is printed and 0
     * is returned, which handleConfig then compares with the host as the string "0".
     */
    public static int getVersionCode(Activity activity) {
        PackageManager packageManager = activity.getPackageManager();
        int versionCode = 0;
        try {
            versionCode = packageManager.getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns the instance that SingletonBase holds for this class. The cast assumes getInstance
     * produced an UpdateDialogHelper.
     */
    public static UpdateDialogHelper sharedInstance() {
        return (UpdateDialogHelper) SingletonBase.getInstance(UpdateDialogHelper.class);
    }

    public static void accessShowLayoutDialog(UpdateDialogHelper helper, Activity activity, int layoutResId,
            RemoteConfig config, int mode) {
        helper.showLayoutDialog(activity, layoutResId, config, mode);
    }

    public static RemoteConfig accessCurrentConfig(UpdateDialogHelper helper) {
        return helper.currentConfig;
    }

    /**
     * Starts a download from the dialog's image button, as the mode 1 click does. The button is
     * disabled and given a decoded icon, the bar is reset to 0 and shown, and a Wi-Fi-only task
     * without notification is submitted. The listener re-enables the button only on event types 2
     * and 3. progressText receives percentages; showLayoutDialog passes its hint view here.
     */
    public void downloadWithButton(Activity activity, ImageView actionButton, ProgressBar progressBar,
            TextView progressText, RemoteConfig config, int mode) {
        actionButton.setClickable(false);
        Resources resources = activity.getResources();
        String packageName = activity.getPackageName();
        // Drawables are looked up by name through getIdentifier with two decoded strings and the
        // app package. A name that does not resolve yields id 0.
        actionButton.setImageResource(resources.getIdentifier(StringDecoder.decryptBase64(new byte[]{}, 221),
                StringDecoder.decryptBase64(new byte[]{}, 14), packageName));
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        // With a null config nothing is submitted, leaving the button unclickable, showing its
        // in-progress icon, and the bar visible at 0.
        if (config != null) {
            this.downloadScheduler = DownloadScheduler.getInstance(activity);
            DownloadScheduler.TaskInfo taskInfo = new DownloadScheduler.TaskInfo(config.getToken());
            // The token names the task, the url is its key and the region text its tag. No
            // priority or connection count is set here, unlike startDownload.
            taskInfo.setKey(config.getUrl()).setTag(config.getRegion()).setWifiOnly(true).setNotify(false);
            long taskId = this.downloadScheduler.submit(taskInfo);
            // The scheduler's task id is stored on the config through setTimeout, so the id
            // travels with the config object.
            config.setTimeout(taskId);
            // Dispatch on event.getType(): 0 clears the button tag and tracks an event, 1 shows
            // positive progress, 2 re-enables the button and keeps the event message as its tag, 3
            // re-enables it and removes the task. Any other type is ignored.
            this.downloadScheduler.addListener(taskId, new DownloadScheduler.TaskListener() {
                @Override
                public void onProgress(DownloadEvent event) {
                    int type = event.getType();
                    if (type != 0) {
                        if (type != 1) {
                            if (type != 2) {
                                if (type == 3) {
                                    progressText.setVisibility(View.VISIBLE);
                                    Resources resources1 = activity.getResources();
                                    String packageName1 = activity.getPackageName();
                                    // Type 3 gives the button a different icon and makes it
                                    // clickable again, then removes the task by the token it was
                                    // created with.
                                    int identifier = resources1.getIdentifier(StringDecoder.decryptBase64(new byte[]{}, 176),
                                            SecretDecoder.decryptBase64(new byte[]{}, 180), packageName1);
                                    actionButton.setImageResource(identifier);
                                    actionButton.setClickable(true);
                                    UpdateDialogHelper.this.downloadScheduler.removeByName(config.getToken());
                                }
                            } else {
                                // Type 2 tracks an event carrying the mode under a decoded key
                                // before swapping the icon.
                                Map<String, Object> map = new HashMap<>();
                                map.put(StringDecoder.decryptBase64(new byte[]{}, 228), mode);
                                EventTracker.trackEventProps(SecretDecoder.decryptBase64(new byte[]{}, 124), map);
                                Resources resources1 = activity.getResources();
                                String packageName1 = activity.getPackageName();
                                int identifier = resources1.getIdentifier(StringDecoder.decryptBase64(new byte[]{}, 48),
                                        StringDecoder.decryptBase64(new byte[]{}, 210), packageName1);
                                actionButton.setImageResource(identifier);
                                actionButton.setClickable(true);
                                // The message becomes the button tag. The click handler later
                                // casts a non-null tag to String and opens it as a file when
                                // progress is 100.
                                actionButton.setTag(event.getMessage());
                            }
                        } else if (event.getProgress() > 0) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText(event.getProgress() + StringDecoder.decryptBase64(new byte[]{}, 116));
                            progressBar.setProgress(event.getProgress());
                            config.setEnabled(true);
                        }
                    } else {
                        // Clearing the tag keeps an earlier event message from satisfying the
                        // open-file check while this task runs.
                        actionButton.setTag(null);
                        Map<String, Object> map = new HashMap<>();
                        map.put(StringDecoder.decryptBase64(new byte[]{}, 236), mode);
                        EventTracker.trackEventProps(StringDecoder.decryptBase64(new byte[]{}, 17), map);
                    }
                }
            });
        }
    }

    /**
     * Submits a Wi-Fi-only task with notification on, taking priority from getPort and the
     * connection count from getRetryCount; the mode 2 button uses it before dismissing the dialog.
     * The listener updates the bar and text and tracks events, but never re-enables a view or
     * removes the task.
     */
    public void startDownload(Activity activity, ProgressBar progressBar, TextView progressText, RemoteConfig config,
            int mode) {
        DownloadScheduler.TaskInfo taskInfo = new DownloadScheduler.TaskInfo(config.getToken());
        taskInfo.setWifiOnly(true).setNotify(true).setPriority(config.getPort()).setConnections(config.getRetryCount())
                .setTag(config.getRegion()).setKey(config.getUrl());
        // The assignment inside the expression stores the singleton scheduler in the field before
        // submit, so a later close click can remove the task by token.
        long taskId = (this.downloadScheduler = DownloadScheduler.getInstance(activity)).submit(taskInfo);
        config.setTimeout(taskId);
        this.downloadScheduler.addListener(taskId, new DownloadScheduler.TaskListener() {
            @Override
            public void onProgress(DownloadEvent event) {
                int type = event.getType();
                Map<String, Object> map;
                String eventName;
                // Types 0 and 2 each pick an event key and name and share the single
                // trackEventProps call at the end. Type 1 and any other type return before it.
                if (type != 0) {
                    if (type == 1) {
                        if (event.getProgress() > 0) {
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText(event.getProgress() + SecretDecoder.decryptBase64(new byte[]{}, 253));
                            progressBar.setProgress(event.getProgress());
                            config.setEnabled(true);
                        }
                        return;
                    }
                    if (type != 2) {
                        return;
                    }
                    map = new HashMap<>();
                    map.put(StringDecoder.decryptBase64(new byte[]{}, 160), mode);
                    eventName = StringDecoder.decryptBase64(new byte[]{}, 198);
                } else {
                    map = new HashMap<>();
                    map.put(SecretDecoder.decryptBase64(new byte[]{}, 163), mode);
                    eventName = StringDecoder.decryptBase64(new byte[]{}, 153);
                }
                EventTracker.trackEventProps(eventName, map);
            }
        });
    }

    /**
     * Path: record the status and the stored work tag. If the toolbar flag is set and the status
     * matches one decoded value, show a blocking notice and schedule nothing. Otherwise cancel
     * WorkManager jobs under the stored tag, then set debug mode when the endpoint or token is
     * empty, or else schedule the update check. Finally, a host equal to the installed version
     * code sets debug mode as well.
     */
    public void handleConfig(HashMap<String, String> map, Activity activity, boolean showNow) {
        RemoteConfig config = new RemoteConfig(map);
        // The status is concatenated into a verbose log line after a decoded prefix. A missing key
        // logs the text null.
        status = map.get(StringDecoder.decryptBase64(new byte[]{}, 134));
        String statusMessage = SecretDecoder.decryptBase64(new byte[]{}, 249) + status;
        Log.v(StringDecoder.decryptBase64(new byte[]{}, 240), statusMessage);
        // Stored WorkManager tag, defaulting to empty. An empty value skips the cancel step in
        // both branches.
        String workTag = PrefsHelper.getString(StringDecoder.decryptBase64(new byte[]{}, 38),
                StringDecoder.decryptBase64(new byte[]{}, 247), "");
        String logMessage;
        String logTag;
        // Both branches repeat the same cancel-and-schedule steps. The toolbar-shown branch only
        // adds the status test that can divert to the notice dialog.
        if (AdConfigManager.getInstance().isToolbarShown()) {
            if (status.equals(StringDecoder.decryptBase64(new byte[]{}, 117))) {
                View view = (LinearLayout) LayoutInflater.from(activity).inflate(ResIdsPrimary.noticeLayout, null);
                TextView messageView = (TextView) view.findViewById(ResIdsLarge.noticeMessage);
                View confirmView = (TextView) view.findViewById(ResIdsLarge.noticeConfirm);
                // Untitled and non-cancelable, so back presses and outside taps do not close it;
                // the confirm view is its one exit.
                Dialog dialog = new Dialog(activity, ResIdsSmall.dialogTheme);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                int dialogWidth = TextLayoutUtils.dpToPx(activity, 300.0F);
                // getWindow can return null, in which case the unclipped 300 dp width is used.
                if (dialog.getWindow() != null) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int widthPixels = metrics.widthPixels;
                    // Narrow screens get 90% of their width
                    if (dialogWidth > widthPixels) {
                        // For example, a dialog width of 600 px on a 540 px-wide screen becomes
                        // 540 * 9 / 10 = 486, with integer division dropping any fraction.
                        dialogWidth = widthPixels * 9 / 10;
                    }
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                dialog.setContentView(view, params);
                dialog.show();
                // Debug mode is switched off once the notice shows. scheduleTask is not reached on
                // this path.
                AdConfigManager.getInstance().setDebugMode(false);
                messageView.setText(SecretDecoder.decryptBase64(new byte[]{}, 40));
                confirmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        // Confirm reports the privacy rejection to SdkCore and then closes the
                        // notice.
                        SdkCore.getInstance().onPrivacyRejected();
                        dialog.dismiss();
                    }
                });
            } else {
                if (!TextUtils.isEmpty(workTag)) {
                    // Cancels pending jobs under the stored tag and writes an empty value back, so
                    // the cancel is skipped next time unless a new tag is saved.
                    WorkManager.getInstance(activity).cancelAllWorkByTag(workTag);
                    PrefsHelper.putString2(StringDecoder.decryptBase64(new byte[]{}, 37),
                            StringDecoder.decryptBase64(new byte[]{}, 119), "");
                }
                // An empty endpoint or token means no update check: debug mode is set instead of
                // scheduling.
                if (TextUtils.isEmpty(config.getEndpoint()) || TextUtils.isEmpty(config.getToken())) {
                    AdConfigManager.getInstance().setDebugMode(true);
                } else {
                    logMessage = SecretDecoder.decryptBase64(new byte[]{}, 196) + config.getInterval();
                    logTag = StringDecoder.decryptBase64(new byte[]{}, 231);
                    LogUtils.logDebug(logTag, logMessage);
                    // showNow is handed unchanged to UpdateCheckRunnable through scheduleTask.
                    scheduleTask(activity, config, showNow);
                }
            }
        } else {
            if (!TextUtils.isEmpty(workTag)) {
                WorkManager.getInstance(activity).cancelAllWorkByTag(workTag);
                PrefsHelper.putString2(SecretDecoder.decryptBase64(new byte[]{}, 151),
                        SecretDecoder.decryptBase64(new byte[]{}, 89), "");
            }
            if (TextUtils.isEmpty(config.getEndpoint()) || TextUtils.isEmpty(config.getToken())) {
                AdConfigManager.getInstance().setDebugMode(true);
            } else {
                logMessage = SecretDecoder.decryptBase64(new byte[]{}, 38) + config.getInterval();
                logTag = SecretDecoder.decryptBase64(new byte[]{}, 115);
                LogUtils.logDebug(logTag, logMessage);
                scheduleTask(activity, config, showNow);
            }
        }
        // The host is compared as a string with the installed version code. For example, host
        // "120" and versionCode 120 match and set debug mode, even after a check was scheduled
        // above.
        String host = config.getHost();
        int versionCode = getVersionCode(activity);
        String versionMessage = host + StringDecoder.decryptBase64(new byte[]{}, 24) + versionCode;
        Log.v(StringDecoder.decryptBase64(new byte[]{}, 191), versionMessage);
        if (host.equals(String.valueOf(versionCode))) {
            AdConfigManager.getInstance().setDebugMode(true);
        }
    }

    /**
     * Records the config as currentConfig, then posts an UpdateCheckRunnable carrying this helper,
     * showNow, the activity and the config, to run 1000 ms later through MainThreadUtil.
     */
    public final void scheduleTask(Activity activity, RemoteConfig config, boolean showNow) {
        currentConfig = config;
        MainThreadUtil.postDelayed(new UpdateCheckRunnable(this, showNow, activity, config), 1000L);
    }

    /**
     * Reflects the saved-file state on statusText and config.debug, then opens the file or submits
     * a notifying download. An existing file sets progress 100 and debug true, and keeps the path
     * as the text tag. Otherwise the text depends on whether earlier progress set enabled, and the
     * not-yet-started case also tracks an event.
     */
    public void installOrResumeDownload(Activity activity, String filePath, RemoteConfig config, TextView statusText,
            ProgressBar progressBar, int mode) {
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            progressBar.setProgress(100);
            statusText.setText(StringDecoder.decryptBase64(new byte[]{}, 173));
            config.setDebug(true);
            statusText.setTag(filePath);
        } else if (config.getEnabled()) {
            statusText.setText(SecretDecoder.decryptBase64(new byte[]{}, 189));
            config.setDebug(false);
        } else {
            statusText.setText(SecretDecoder.decryptBase64(new byte[]{}, 244));
            config.setDebug(false);
            Map<String, Object> map = new HashMap<>();
            map.put(StringDecoder.decryptBase64(new byte[]{}, 3), mode);
            EventTracker.trackEventProps(StringDecoder.decryptBase64(new byte[]{}, 49), map);
        }
        // When debug is true, the tag set above is the path handed to FileOpener. Otherwise a task
        // is submitted with the same options as startDownload, and its listener updates only the
        // bar and the enabled flag.
        if (config != null) {
            if (config.getDebug()) {
                Map<String, Object> map = new HashMap<>();
                map.put(SecretDecoder.decryptBase64(new byte[]{}, 212), mode);
                EventTracker.trackEventProps(StringDecoder.decryptBase64(new byte[]{}, 97), map);
                FileOpener.openFile(activity, new File((String) statusText.getTag()));
            } else {
                DownloadScheduler.TaskInfo taskInfo = new DownloadScheduler.TaskInfo(config.getToken());
                taskInfo.setWifiOnly(true).setNotify(true).setPriority(config.getPort())
                        .setConnections(config.getRetryCount()).setTag(config.getRegion()).setKey(config.getUrl());
                long taskId = (this.downloadScheduler = DownloadScheduler.getInstance(activity)).submit(taskInfo);
                config.setTimeout(taskId);
                this.downloadScheduler.addListener(taskId, new DownloadScheduler.TaskListener() {
                    @Override
                    public void onProgress(DownloadEvent event) {
                        int type = event.getType();
                        Map<String, Object> map1;
                        String eventName;
                        if (type != 0) {
                            if (type == 1) {
                                // Positive progress moves the bar and marks the config enabled.
                                // There is no text view to update in this variant.
                                if (event.getProgress() > 0) {
                                    progressBar.setProgress(event.getProgress());
                                    config.setEnabled(true);
                                }
                                return;
                            }
                            if (type != 2) {
                                return;
                            }
                            map1 = new HashMap<>();
                            map1.put(SecretDecoder.decryptBase64(new byte[]{}, 241), mode);
                            eventName = StringDecoder.decryptBase64(new byte[]{}, 247);
                        } else {
                            map1 = new HashMap<>();
                            map1.put(StringDecoder.decryptBase64(new byte[]{}, 65), mode);
                            eventName = StringDecoder.decryptBase64(new byte[]{}, 228);
                        }
                        EventTracker.trackEventProps(eventName, map1);
                    }
                });
            }
        }
    }

    /**
     * Same file logic as installOrResumeDownload, for a layout with a status text and a hint. When
     * no file is ready it hides the hint, disables the status text and submits a Wi-Fi-only task
     * without notification. Its listener re-enables the text on event types 2 and 3.
     */
    public void installOrRestartDownload(Activity activity, String filePath, RemoteConfig config, TextView statusText,
            TextView hintText, ProgressBar progressBar, int mode) {
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            config.setDebug(true);
            statusText.setText(StringDecoder.decryptBase64(new byte[]{}, 212));
            statusText.setTag(filePath);
            progressBar.setProgress(100);
        } else {
            boolean enabled = config.getEnabled();
            config.setDebug(false);
            if (enabled) {
                statusText.setText(SecretDecoder.decryptBase64(new byte[]{}, 45));
            } else {
                statusText.setText(SecretDecoder.decryptBase64(new byte[]{}, 224));
                Map<String, Object> map = new HashMap<>();
                map.put(StringDecoder.decryptBase64(new byte[]{}, 155), mode);
                EventTracker.trackEventProps(StringDecoder.decryptBase64(new byte[]{}, 36), map);
            }
        }
        // && binds tighter than ||, so the file opens either when debug is true alone, or when
        // progress is 100, a scheduler exists and the text has a tag. For example: debug false,
        // progress 100, and a tag set by a type 2 event opens that tag as a path.
        if (progressBar.getProgress() == 100 && this.downloadScheduler != null && statusText.getTag() != null
                || config.getDebug()) {
            Map<String, Object> map = new HashMap<>();
            map.put(StringDecoder.decryptBase64(new byte[]{}, 14), mode);
            EventTracker.trackEventProps(SecretDecoder.decryptBase64(new byte[]{}, 123), map);
            FileOpener.openFile(activity, new File((String) statusText.getTag()));
        } else {
            hintText.setVisibility(View.GONE);
            statusText.setText(StringDecoder.decryptBase64(new byte[]{}, 5));
            statusText.setClickable(false);
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
            this.downloadScheduler = DownloadScheduler.getInstance(activity);
            DownloadScheduler.TaskInfo taskInfo = new DownloadScheduler.TaskInfo(config.getToken());
            taskInfo.setKey(config.getUrl()).setTag(config.getRegion()).setWifiOnly(true).setNotify(false);
            long taskId = this.downloadScheduler.submit(taskInfo);
            config.setTimeout(taskId);
            this.downloadScheduler.addListener(taskId, new DownloadScheduler.TaskListener() {
                @Override
                public void onProgress(DownloadEvent event) {
                    int type = event.getType();
                    if (type != 0) {
                        if (type != 1) {
                            if (type != 2) {
                                if (type == 3) {
                                    // Type 3 restores a decoded label and clickability, then
                                    // removes the task by token.
                                    statusText.setText(StringDecoder.decryptBase64(new byte[]{}, 90));
                                    statusText.setClickable(true);
                                    UpdateDialogHelper.this.downloadScheduler.removeByName(config.getToken());
                                }
                            } else {
                                statusText.setText(SecretDecoder.decryptBase64(new byte[]{}, 177));
                                statusText.setClickable(true);
                                // The event message becomes the tag that the open check above
                                // reads as a file path.
                                statusText.setTag(event.getMessage());
                                Map<String, Object> map1 = new HashMap<>();
                                map1.put(SecretDecoder.decryptBase64(new byte[]{}, 206), mode);
                                EventTracker.trackEventProps(StringDecoder.decryptBase64(new byte[]{}, 198), map1);
                            }
                        } else if (event.getProgress() > 0) {
                            progressBar.setProgress(event.getProgress());
                            config.setEnabled(true);
                        }
                    } else {
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put(SecretDecoder.decryptBase64(new byte[]{}, 17), mode);
                        EventTracker.trackEventProps(SecretDecoder.decryptBase64(new byte[]{}, 53), map1);
                        // Type 0 tracks an event and clears the tag, so the open check cannot pass
                        // on an old value.
                        statusText.setTag(null);
                    }
                }
            });
        }
    }

    /**
     * Builds the full-screen update dialog from layoutResId, sizes content and header for the
     * orientation, fills the message from the region text and sets the action icon from the file
     * and progress state. Mode 1 downloads in place and ends the process on close. Mode 2
     * dismisses after starting a notifying download or opening the file. Other modes show the
     * dialog with no button handlers.
     */
    public final void showLayoutDialog(Activity activity, int layoutResId, RemoteConfig config, int mode) {
        View view = (RelativeLayout) LayoutInflater.from(activity).inflate(layoutResId, null);
        Resources resources = activity.getResources();
        String packageName = activity.getPackageName();
        int contentId = resources.getIdentifier(SecretDecoder.decryptBase64(new byte[]{}, 229),
                SecretDecoder.decryptBase64(new byte[]{}, 238), packageName);
        // contentId is also used below as the anchor of the header's ABOVE rule, so the header
        // always sits relative to this view.
        View contentLayout = (LinearLayout) view.findViewById(contentId);
        Resources resources1 = activity.getResources();
        String packageName1 = activity.getPackageName();
        View headerImage = (ImageView) view.findViewById(resources1.getIdentifier(
                StringDecoder.decryptBase64(new byte[]{}, 203), StringDecoder.decryptBase64(new byte[]{}, 210),
                packageName1));
        int headerHeight = TextLayoutUtils.dpToPx(activity, 60.0F);
        Dialog dialog = new Dialog(activity, ResIdsSmall.dialogTheme);
        // Stored before any sizing, so the window field points at this dialog even though it has
        // not been shown yet.
        window = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int widthPixels = metrics.widthPixels;
            int heightPixels = metrics.heightPixels;
            // dialogSize is 300 dp in pixels and drives the content size in both orientations. The
            // width and height are logged with it.
            int dialogSize = TextLayoutUtils.dpToPx(activity, 300.0F);
            String sizeMessage = SecretDecoder.decryptBase64(new byte[]{}, 71) + dialogSize
                    + SecretDecoder.decryptBase64(new byte[]{}, 42) + widthPixels
                    + StringDecoder.decryptBase64(new byte[]{}, 59) + heightPixels;
            LogUtils.logDebug(StringDecoder.decryptBase64(new byte[]{}, 58), sizeMessage);
            RelativeLayout.LayoutParams params;
            // Landscape: square content limited by the screen height, header overlapping its top
            if (widthPixels > heightPixels) {
                // dialogSize / 5 is integer division, so the ceil has no fraction to round. For
                // example, dialogSize 600 gives an overlap of 120.
                int headerOverlap = (int) Math.ceil((float) (dialogSize / 5));
                // The content side is the smaller of dialogSize and the screen height. With height
                // 720 it is 600, giving content 600 wide and 480 tall with a bottom margin of
                // -120. With height 500 it is 500 by 380.
                if (dialogSize <= heightPixels) {
                    heightPixels = dialogSize;
                }
                RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(heightPixels,
                        heightPixels - headerOverlap);
                contentParams.bottomMargin = headerOverlap * -1;
                contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(contentParams);
                String heightMessage = StringDecoder.decryptBase64(new byte[]{}, 112) + heightPixels;
                LogUtils.logDebug(StringDecoder.decryptBase64(new byte[]{}, 64), heightMessage);
                String overlapMessage = SecretDecoder.decryptBase64(new byte[]{}, 84) + headerOverlap;
                LogUtils.logDebug(StringDecoder.decryptBase64(new byte[]{}, 10), overlapMessage);
                int sideMargin = TextLayoutUtils.dpToPx(activity, 40.0F);
                // The header is as wide as the content less 40 dp per side, and as tall as the
                // overlap. At 80 px per side and side 600 that is 440 by 120, with a -26 dp bottom
                // margin.
                params = new RelativeLayout.LayoutParams(heightPixels - sideMargin * 2, headerOverlap);
                params.bottomMargin = TextLayoutUtils.dpToPx(activity, -26.0F);
                params.addRule(RelativeLayout.ABOVE, contentId);
            } else {
                // Portrait: the content fills the width less 20 dp per side at a fixed dialogSize
                // height. The header is inset 60 dp per side, 60 dp tall, and placed above the
                // content with a -22 dp bottom margin.
                int contentMargin = TextLayoutUtils.dpToPx(activity, 20.0F);
                RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dialogSize);
                contentParams.rightMargin = contentMargin;
                contentParams.leftMargin = contentMargin;
                contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(contentParams);
                int headerMargin = TextLayoutUtils.dpToPx(activity, 60.0F);
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerHeight);
                params.rightMargin = headerMargin;
                params.leftMargin = headerMargin;
                params.bottomMargin = TextLayoutUtils.dpToPx(activity, -22.0F);
                params.addRule(RelativeLayout.ABOVE, contentId);
            }
            // Both orientations center the header horizontally. Without a window none of this
            // sizing runs and the layout's own params remain.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            headerImage.setLayoutParams(params);
        }
        // The inflated view fills the dialog, and its RelativeLayout rules center the content
        // inside it.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameParams.gravity = Gravity.CENTER;
        dialog.setContentView(view, frameParams);
        Resources resources2 = activity.getResources();
        String packageName2 = activity.getPackageName();
        TextView messageView = (TextView) view.findViewById(resources2.getIdentifier(
                StringDecoder.decryptBase64(new byte[]{}, 170), SecretDecoder.decryptBase64(new byte[]{}, 227),
                packageName2));
        // Scrolling movement lets long messages scroll inside the fixed-height content.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The region text is shown as HTML. An empty value leaves the layout's default text.
        String message = config.getRegion();
        if (!TextUtils.isEmpty(message)) {
            if (message.contains(StringDecoder.decryptBase64(new byte[]{}, 25))) {
                // Gravity 19 is CENTER_VERTICAL (16) plus LEFT (3). It is used when the text
                // contains one decoded marker; that marker pattern is then replaced throughout
                // before HTML parsing, and replaceAll treats its first argument as a regular
                // expression.
                messageView.setGravity(19);
                message = message.replaceAll(SecretDecoder.decryptBase64(new byte[]{}, 141),
                        StringDecoder.decryptBase64(new byte[]{}, 173));
            } else {
                messageView.setGravity(Gravity.CENTER);
            }
            messageView.setText(Html.fromHtml(message));
        }
        Resources resources3 = activity.getResources();
        String packageName3 = activity.getPackageName();
        ProgressBar progressBar = (ProgressBar) view.findViewById(resources3.getIdentifier(
                StringDecoder.decryptBase64(new byte[]{}, 234), SecretDecoder.decryptBase64(new byte[]{}, 84),
                packageName3));
        Resources resources4 = activity.getResources();
        String packageName4 = activity.getPackageName();
        TextView hintText = (TextView) view.findViewById(resources4.getIdentifier(
                StringDecoder.decryptBase64(new byte[]{}, 223), StringDecoder.decryptBase64(new byte[]{}, 137),
                packageName4));
        Resources resources5 = activity.getResources();
        String packageName5 = activity.getPackageName();
        ImageView actionButton = (ImageView) view.findViewById(resources5.getIdentifier(
                SecretDecoder.decryptBase64(new byte[]{}, 207), SecretDecoder.decryptBase64(new byte[]{}, 130),
                packageName5));
        Resources resources6 = activity.getResources();
        String packageName6 = activity.getPackageName();
        ImageView closeButton = (ImageView) view.findViewById(resources6.getIdentifier(
                SecretDecoder.decryptBase64(new byte[]{}, 26), StringDecoder.decryptBase64(new byte[]{}, 252),
                packageName6));
        String token = config.getToken();
        // The saved path is read from preferences under the config token. A non-empty path to an
        // existing file marks the update as ready: progress 100, debug true, and the path as the
        // button tag.
        String filePath = PrefsHelper.getString(SecretDecoder.decryptBase64(new byte[]{}, 179), token, "");
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            progressBar.setProgress(100);
            config.setDebug(true);
            Resources resources7 = activity.getResources();
            String packageName7 = activity.getPackageName();
            actionButton.setImageResource(resources7.getIdentifier(SecretDecoder.decryptBase64(new byte[]{}, 230),
                    StringDecoder.decryptBase64(new byte[]{}, 245), packageName7));
            actionButton.setTag(filePath);
        } else {
            Resources resources7;
            String packageName7;
            String iconName;
            String iconType;
            // Without a file, the icon depends on enabled, which the download listeners set once
            // progress above 0 arrives. Debug is cleared in both cases.
            if (config.getEnabled()) {
                config.setDebug(false);
                resources7 = activity.getResources();
                packageName7 = activity.getPackageName();
                iconName = StringDecoder.decryptBase64(new byte[]{}, 247);
                iconType = SecretDecoder.decryptBase64(new byte[]{}, 76);
            } else {
                config.setDebug(false);
                resources7 = activity.getResources();
                packageName7 = activity.getPackageName();
                iconName = StringDecoder.decryptBase64(new byte[]{}, 32);
                iconType = SecretDecoder.decryptBase64(new byte[]{}, 43);
            }
            actionButton.setImageResource(resources7.getIdentifier(iconName, iconType, packageName7));
        }
        if (mode == 1) {
            progressBar.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    // Each click first fades the clicked view in from alpha 0 over 300 ms.
                    ObjectAnimator.ofFloat(clicked, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(300L).start();
                    hintText.setVisibility(View.GONE);
                    // The saved path is re-read on every click, so a file saved after the dialog
                    // opened is picked up here.
                    String clickedToken = config.getToken();
                    String savedPath = PrefsHelper.getString(SecretDecoder.decryptBase64(new byte[]{}, 67),
                            clickedToken, "");
                    if (!TextUtils.isEmpty(savedPath) && new File(savedPath).exists()) {
                        config.setDebug(true);
                        progressBar.setProgress(100);
                        Resources resources8 = activity.getResources();
                        String packageName8 = activity.getPackageName();
                        int identifier = resources8.getIdentifier(StringDecoder.decryptBase64(new byte[]{}, 110),
                                SecretDecoder.decryptBase64(new byte[]{}, 70), packageName8);
                        actionButton.setImageResource(identifier);
                        actionButton.setTag(savedPath);
                    } else {
                        Resources resources8;
                        String packageName8;
                        String iconName;
                        String iconType;
                        if (config.getEnabled()) {
                            config.setDebug(false);
                            resources8 = activity.getResources();
                            packageName8 = activity.getPackageName();
                            iconName = SecretDecoder.decryptBase64(new byte[]{}, 175);
                            iconType = SecretDecoder.decryptBase64(new byte[]{}, 58);
                        } else {
                            Map<String, Object> map1 = new HashMap<>();
                            map1.put(StringDecoder.decryptBase64(new byte[]{}, 4), mode);
                            EventTracker.trackEventProps(StringDecoder.decryptBase64(new byte[]{}, 169), map1);
                            config.setDebug(false);
                            resources8 = activity.getResources();
                            packageName8 = activity.getPackageName();
                            iconName = StringDecoder.decryptBase64(new byte[]{}, 172);
                            iconType = SecretDecoder.decryptBase64(new byte[]{}, 189);
                        }
                        int identifier = resources8.getIdentifier(iconName, iconType, packageName8);
                        actionButton.setImageResource(identifier);
                    }
                    // Same precedence as installOrRestartDownload: debug alone, or progress 100
                    // with a scheduler and a button tag, opens the tag as a file.
                    if (progressBar.getProgress() == 100 && UpdateDialogHelper.this.downloadScheduler != null
                            && actionButton.getTag() != null || config.getDebug()) {
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put(StringDecoder.decryptBase64(new byte[]{}, 183), mode);
                        EventTracker.trackEventProps(StringDecoder.decryptBase64(new byte[]{}, 153), map1);
                        FileOpener.openFile(activity, new File((String) actionButton.getTag()));
                    } else {
                        // Interval chooses what happens before downloading. 0 downloads directly.
                        // 1 tries DeviceInfoUtil.shareTextToApp with the package name. 2 tries
                        // DeviceInfoUtil.openUri with the token. Each falls back to
                        // downloadWithButton when the call returns false, and any other value ends
                        // the click there.
                        if (config.getInterval() != 0) {
                            if (config.getInterval() == 1) {
                                LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[]{}, 243),
                                        StringDecoder.decryptBase64(new byte[]{}, 113));
                                DeviceInfoUtil.initialize(activity);
                                if (DeviceInfoUtil.shareTextToApp(activity.getPackageName())) {
                                    return;
                                }
                            } else {
                                if (config.getInterval() != 2) {
                                    return;
                                }
                                LogUtils.logDebug(StringDecoder.decryptBase64(new byte[]{}, 90),
                                        SecretDecoder.decryptBase64(new byte[]{}, 27));
                                if (DeviceInfoUtil.openUri(config.getToken())) {
                                    return;
                                }
                            }
                        }
                        // hintText is passed as the progress view, so percentages appear in the
                        // hint area that was hidden at the start of this click.
                        UpdateDialogHelper.this.downloadWithButton(activity, actionButton, progressBar, hintText, config,
                                mode);
                    }
                }
            });
            // Closing in this mode leaves the app
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    ObjectAnimator.ofFloat(clicked, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(300L).start();
                    Map<String, Object> map1;
                    String eventName;
                    // The event key and name depend on whether a download has made progress.
                    if (config.getEnabled()) {
                        map1 = new HashMap<>();
                        map1.put(SecretDecoder.decryptBase64(new byte[]{}, 180), mode);
                        eventName = StringDecoder.decryptBase64(new byte[]{}, 203);
                    } else {
                        map1 = new HashMap<>();
                        map1.put(SecretDecoder.decryptBase64(new byte[]{}, 133), mode);
                        eventName = SecretDecoder.decryptBase64(new byte[]{}, 134);
                    }
                    EventTracker.trackEventProps(eventName, map1);
                    // The scheduler is null if no download was submitted through this helper.
                    // Otherwise the token's task is removed before leaving.
                    DownloadScheduler scheduler = UpdateDialogHelper.this.downloadScheduler;
                    if (scheduler != null) {
                        scheduler.removeByName(config.getToken());
                    }
                    // System.exit(0) ends the process right after finish, so the task removal
                    // above is the last scheduler call made.
                    activity.finish();
                    System.exit(0);
                }
            });
        } else if (mode == 2) {
            // Mode 2 hides the bar and hint because its download runs after the dialog is
            // dismissed, with notification enabled by startDownload.
            progressBar.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    ObjectAnimator.ofFloat(clicked, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(300L).start();
                    String clickedToken = config.getToken();
                    String savedPath = PrefsHelper.getString(StringDecoder.decryptBase64(new byte[]{}, 41),
                            clickedToken, "");
                    // Same file check as mode 1, except that the no-file path sets the icon first
                    // and then forces debug to false in both sub-cases.
                    if (!TextUtils.isEmpty(savedPath) && new File(savedPath).exists()) {
                        Resources resources8 = activity.getResources();
                        String packageName8 = activity.getPackageName();
                        int identifier = resources8.getIdentifier(SecretDecoder.decryptBase64(new byte[]{}, 210),
                                StringDecoder.decryptBase64(new byte[]{}, 190), packageName8);
                        actionButton.setImageResource(identifier);
                        progressBar.setProgress(100);
                        config.setDebug(true);
                        actionButton.setTag(savedPath);
                    } else {
                        int identifier;
                        if (config.getEnabled()) {
                            Resources resources8 = activity.getResources();
                            String packageName8 = activity.getPackageName();
                            identifier = resources8.getIdentifier(SecretDecoder.decryptBase64(new byte[]{}, 4),
                                    SecretDecoder.decryptBase64(new byte[]{}, 3), packageName8);
                        } else {
                            Map<String, Object> map1 = new HashMap<>();
                            map1.put(SecretDecoder.decryptBase64(new byte[]{}, 2), mode);
                            EventTracker.trackEventProps(SecretDecoder.decryptBase64(new byte[]{}, 107), map1);
                            Resources resources8 = activity.getResources();
                            String packageName8 = activity.getPackageName();
                            identifier = resources8.getIdentifier(StringDecoder.decryptBase64(new byte[]{}, 73),
                                    SecretDecoder.decryptBase64(new byte[]{}, 251), packageName8);
                        }
                        actionButton.setImageResource(identifier);
                        config.setDebug(false);
                    }
                    RemoteConfig clickedConfig = config;
                    if (clickedConfig != null) {
                        // Routing matches mode 1 with two differences: a false return from
                        // DeviceInfoUtil leads to startDownload, and an interval other than 0, 1
                        // or 2 starts nothing.
                        if (clickedConfig.getDebug()) {
                            Map<String, Object> map1 = new HashMap<>();
                            map1.put(StringDecoder.decryptBase64(new byte[]{}, 8), mode);
                            EventTracker.trackEventProps(StringDecoder.decryptBase64(new byte[]{}, 44), map1);
                            FileOpener.openFile(activity, new File((String) actionButton.getTag()));
                        } else if (config.getInterval() != 0) {
                            if (config.getInterval() == 1) {
                                LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[]{}, 191),
                                        SecretDecoder.decryptBase64(new byte[]{}, 36));
                                DeviceInfoUtil.initialize(activity);
                                if (!DeviceInfoUtil.shareTextToApp(activity.getPackageName())) {
                                    UpdateDialogHelper.this.startDownload(activity, progressBar, hintText, config, mode);
                                }
                            } else if (config.getInterval() == 2) {
                                LogUtils.logDebug(StringDecoder.decryptBase64(new byte[]{}, 11),
                                        SecretDecoder.decryptBase64(new byte[]{}, 63));
                                if (!DeviceInfoUtil.openUri(config.getToken())) {
                                    UpdateDialogHelper.this.startDownload(activity, progressBar, hintText, config, mode);
                                }
                            }
                        } else {
                            UpdateDialogHelper.this.startDownload(activity, progressBar, hintText, config, mode);
                        }
                    }
                    // The dialog is dismissed at the end of every click, whatever branch ran,
                    // which fires the dismiss listener and sets debug mode.
                    dialog.dismiss();
                }
            });
            Resources resources7 = activity.getResources();
            String packageName7 = activity.getPackageName();
            // Only mode 2 swaps the close icon, to a decoded drawable.
            closeButton.setImageResource(resources7.getIdentifier(SecretDecoder.decryptBase64(new byte[]{}, 156),
                    StringDecoder.decryptBase64(new byte[]{}, 150), packageName7));
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    ObjectAnimator.ofFloat(clicked, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(300L).start();
                    Map<String, Object> map1;
                    String eventName;
                    if (config.getEnabled()) {
                        map1 = new HashMap<>();
                        map1.put(SecretDecoder.decryptBase64(new byte[]{}, 171), mode);
                        eventName = StringDecoder.decryptBase64(new byte[]{}, 78);
                    } else {
                        map1 = new HashMap<>();
                        map1.put(SecretDecoder.decryptBase64(new byte[]{}, 159), mode);
                        eventName = SecretDecoder.decryptBase64(new byte[]{}, 59);
                    }
                    EventTracker.trackEventProps(eventName, map1);
                    DownloadScheduler scheduler = UpdateDialogHelper.this.downloadScheduler;
                    if (scheduler != null) {
                        scheduler.removeByName(config.getToken());
                    }
                    // Unlike mode 1, closing just dismisses the dialog after removing any task,
                    // and the app keeps running.
                    dialog.dismiss();
                }
            });
        }
        // A shown event with the mode is tracked for every mode, just before the dialog appears.
        Map<String, Object> map = new HashMap<>();
        map.put(SecretDecoder.decryptBase64(new byte[]{}, 72), mode);
        EventTracker.trackEventProps(StringDecoder.decryptBase64(new byte[]{}, 9), map);
        dialog.show();
        // The listener is attached after show. Any later dismissal, including those done by the
        // mode 2 buttons, sets AdConfigManager's debug mode to true.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                AdConfigManager.getInstance().setDebugMode(true);
            }
        });
        // Width and height of -1 equal WindowManager.LayoutParams.MATCH_PARENT, so the dialog
        // window covers the screen and the centered content floats inside it.
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = -1;
        dialog.getWindow().setAttributes(attributes);
    }
}
