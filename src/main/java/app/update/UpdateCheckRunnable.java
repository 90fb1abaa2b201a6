/*
 * Builds and shows an update dialog for an activity from a RemoteConfig. When showNow is false it
 * only posts a ShowDialogRunnable, which hands off to UpdateDialogHelper.accessScheduleTask after
 * two seconds. Otherwise it parses the helper's current config endpoint as a mode and either shows
 * a layout found by resource name or builds a fallback dialog from fixed layout IDs. Mode 1 wires
 * UpdateClickListener and ExitClickListener, and mode 2 wires DownloadClickListener and
 * CancelClickListener. The listeners read config, helper and activity back from this object.
 */
package app.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalravia.EventTracker;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.config4.AdConfigManager;
import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import widget.TextLayoutUtils;
import app.resids.ResIdsLarge;
import app.resids.ResIdsPrimary;
import app.resids.ResIdsSmall;
import app.util.MainThreadUtil;
import app.util3.PrefsHelper;

public class UpdateCheckRunnable implements Runnable {
    public final Activity activity;
    public final UpdateDialogHelper helper;
    public final boolean showNow;
    public final RemoteConfig config;

    public UpdateCheckRunnable(UpdateDialogHelper outer, boolean showNow, Activity activity, RemoteConfig config) {
        helper = outer;
        this.showNow = showNow;
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void run() {
        if (showNow) {
            // Nothing is shown when the current config or its endpoint is null. A non-numeric
            // endpoint makes Integer.parseInt throw NumberFormatException.
            if (UpdateDialogHelper.accessCurrentConfig(this.helper) != null && UpdateDialogHelper.accessCurrentConfig(this.helper).getEndpoint() != null) {
                int val = Integer.parseInt(UpdateDialogHelper.accessCurrentConfig(helper).getEndpoint());
                // Mode 0 shows no dialog and goes straight to the state a dismissed dialog would
                // set.
                if (val == 0) {
                    AdConfigManager.getInstance().setDebugMode(true);
                    return;
                }
                Resources resources = activity.getResources();
                String packageName = activity.getPackageName();
                // getIdentifier returns 0 when no resource matches the name and type, which
                // selects the built-in fallback dialog below.
                int resId = resources.getIdentifier(SecretDecoder.decryptBase64(new byte[]{}, 66),
                        SecretDecoder.decryptBase64(new byte[]{}, 12),
                        packageName);

                if (resId > 0) {
                    // The layout path receives this.config and the parsed mode; message text there
                    // is left to the helper.
                    UpdateDialogHelper.accessShowLayoutDialog(this.helper, activity, resId, this.config, val);
                } else {
                    LinearLayout rootView = (LinearLayout) LayoutInflater.from(activity).inflate(ResIdsPrimary.idPrimary1, null);
                    ImageView imageView = rootView.findViewById(ResIdsLarge.idLarge12);
                    TextView titleView = rootView.findViewById(ResIdsLarge.idLarge11);
                    TextView contentView = rootView.findViewById(ResIdsLarge.idLarge24);
                    TextView positiveEvent = rootView.findViewById(ResIdsLarge.idLarge14);
                    TextView negativeEvent = rootView.findViewById(ResIdsLarge.idLarge2);
                    ProgressBar progressBar = rootView.findViewById(ResIdsLarge.idLarge3);

                    // The dialog is stored in helper.window before any content is set. Because it
                    // is not cancelable, back presses and outside touches cannot close it, and
                    // only the buttons' listeners can.
                    Dialog dialogView = new Dialog(activity, ResIdsSmall.idSmall1);
                    helper.window = dialogView;
                    dialogView.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogView.setCancelable(false);
                    // The width is capped at 90% of the screen. If 300 dp converts to 900 px on a
                    // 720 px wide screen, the width becomes 720*9/10 = 648.
                    int width = TextLayoutUtils.dpToPx(activity, 300.0f);
                    // Without a window the screen check is skipped and the uncapped width is used.
                    if (dialogView.getWindow() != null) {
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        dialogView.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        int screenWidth = displayMetrics.widthPixels;
                        if (width > screenWidth) {
                            width = (screenWidth * 9) / 10;
                        }
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;
                    dialogView.setContentView(rootView, layoutParams);

                    imageView.setImageDrawable(activity.getPackageManager().getApplicationIcon(activity.getApplicationInfo()));
                    titleView.setText(StringDecoder.decrypt(new byte[]{}, 151));
                    contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
                    // The message comes from the helper's current config region, not from
                    // this.config, while the buttons below use this.config.
                    contentView.setText(UpdateDialogHelper.accessCurrentConfig(this.helper).getRegion());

                    if (val == 1) {
                        String filePath = this.config.getToken();
                        // A saved path counts only if it is non-empty and the file exists. Then
                        // setDebug(true) marks it, the button tag carries the path and progress
                        // shows 100. Otherwise setDebug(false) is set and getEnabled picks the
                        // label.
                        String savedFilePath = PrefsHelper.getString(SecretDecoder.decryptBase64(new byte[]{}, 26), filePath, "");
                        if (!TextUtils.isEmpty(savedFilePath) && new File(savedFilePath).exists()) {
                            this.config.setDebug(true);
                            positiveEvent.setText(SecretDecoder.decryptBase64(new byte[]{}, 82));
                            positiveEvent.setTag(savedFilePath);
                            progressBar.setProgress(100);
                        } else {
                            if (this.config.getEnabled()) {
                                this.config.setDebug(false);
                                positiveEvent.setText(StringDecoder.decrypt(new byte[]{}, 53));
                            } else {
                                this.config.setDebug(false);
                                positiveEvent.setText(StringDecoder.decrypt(new byte[]{}, 169));
                            }
                        }
                        // The primary button also receives the title view, and the negative button
                        // quits the app through ExitClickListener.
                        positiveEvent.setOnClickListener(new UpdateClickListener(this, positiveEvent, titleView, progressBar, val));
                        negativeEvent.setText(StringDecoder.decrypt(new byte[]{}, 125));
                        negativeEvent.setOnClickListener(new ExitClickListener(this, val));
                    } else if (val == 2) {
                        String filePath = this.config.getToken();
                        // This uses the same lookup rule as mode 1, with its own decoded
                        // preference name and labels.
                        String savedFilePath = PrefsHelper.getString(SecretDecoder.decryptBase64(new byte[]{}, 238), filePath, "");
                        if (!TextUtils.isEmpty(savedFilePath) && new File(savedFilePath).exists()) {
                            progressBar.setProgress(100);
                            positiveEvent.setText(SecretDecoder.decryptBase64(new byte[]{}, 7));
                            this.config.setDebug(true);
                            positiveEvent.setTag(savedFilePath);
                        } else if (this.config.getEnabled()) {
                            positiveEvent.setText(StringDecoder.decrypt(new byte[]{}, 90));
                            this.config.setDebug(false);
                        } else {
                            positiveEvent.setText(StringDecoder.decrypt(new byte[]{}, 187));
                            this.config.setDebug(false);
                        }
                        // Unlike the mode-1 listener, this one dismisses the dialog before acting.
                        // CancelClickListener closes it without quitting.
                        positiveEvent.setOnClickListener(new DownloadClickListener(this, dialogView, positiveEvent, progressBar, val));
                        negativeEvent.setText(StringDecoder.decrypt(new byte[]{}, 170));
                        negativeEvent.setOnClickListener(new CancelClickListener(this, val, dialogView));
                    } else {
                        // Any other mode returns after the dialog was already created and stored
                        // in helper.window, so it is never shown and no event is tracked.
                        return;
                    }

                    Map<String, Object> eventProps = new HashMap<>();
                    eventProps.put(StringDecoder.decrypt(new byte[]{}, 215), Integer.valueOf(val));
                    // The shown event records the mode and is sent only for modes 1 and 2, just
                    // before show().
                    EventTracker.trackEventProps(StringDecoder.decrypt(new byte[]{}, 165), eventProps);
                    dialogView.show();
                    // The listener is attached after show() and turns on debug mode when the
                    // dialog is closed through dismiss().
                    dialogView.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            AdConfigManager.getInstance().setDebugMode(true);
                        }
                    });
                }
            }
        } else {
            // Deferring posts a new runnable instead of building anything here; that runnable
            // carries the same showNow value.
            MainThreadUtil.postDelayed(new ShowDialogRunnable(this), 2000L);
        }
    }
}
