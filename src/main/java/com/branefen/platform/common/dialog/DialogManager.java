/*
 * Holds a single app-wide blocking alert dialog and pairs it with a DialogWatcher that runs on a
 * one-thread scheduled executor. show builds a non-cancelable dialog on the given activity,
 * displays it and then starts the watcher. The watcher keeps showing the dialog, or shows it
 * again, until its own check passes, and then calls the caller's callback. The dialog field
 * reaches the watcher through setDialog, so the watcher uses the dialog built by the latest
 * completed show call.
 */
package com.branefen.platform.common.dialog;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.res.ResourceIdsOne;
import app.util3.LogUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DialogManager {
    private static final String tag = null;
    /**
     * Created lazily by getInstance with double-checked locking on the class object.
     */
    private static DialogManager instance;
    private DialogWatcher watcher = new DialogWatcher();
    private ScheduledExecutorService executor;
    private AlertDialog dialog;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must run after dialog is assigned, because the dialog is handed to the watcher at the end of
     * this method. Any earlier schedule is cancelled first, so each show leaves one polling task,
     * and the first check is scheduled with zero initial delay.
     */
    private void startWatching(DialogWatcher.Callback2 callback) {
        watcher.setCallback(callback);
        if (executor == null) {
            executor = Executors.newScheduledThreadPool(1);
        }
        if (watcher.getFuture() != null) {
            watcher.getFuture().cancel(true);
        }
        // Fixed delay means each check starts 1000 ms after the previous one finishes, so checks
        // on this single thread never overlap.
        ScheduledFuture future = executor.scheduleWithFixedDelay(watcher, 0, 1000, TimeUnit.MILLISECONDS);
        watcher.setFuture(future);
        watcher.setDialog(dialog);
    }

    public void show(Activity activity, DialogWatcher.Callback2 callback) {
        if (activity == null) {
            return;
        }
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 92), StringDecoder.decryptString(new byte[]{}, 104));
        // A second show while the dialog is visible returns here, leaving the current watcher,
        // schedule and callback in place.
        if (dialog != null && dialog.isShowing()) {
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 112), StringDecoder.decryptString(new byte[]{}, 141));
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, 5);
        builder.setTitle(ResourceIdsOne.alphaId);
        builder.setMessage(ResourceIdsOne.betaId);
        // The negative button starts an activity for a fixed intent action. The platform closes an
        // AlertDialog after a button click, and the watcher shows it again if its check still
        // fails and it is enabled.
        builder.setNegativeButton(ResourceIdsOne.gammaId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(SecretDecoder.decryptBase64(new byte[]{}, 231));
                activity.startActivity(intent);
            }
        });
        dialog = builder.create();
        if (dialog == null) {
            return;
        }
        // Not cancelable, so the back key cannot close it. The owner activity set here is what the
        // watcher checks before showing the dialog again.
        dialog.setCancelable(false);
        dialog.setOwnerActivity(activity);
        dialog.show();
        startWatching(callback);
    }

    /**
     * Only closes the dialog. The watcher's schedule keeps running and may show the dialog again
     * on a later check.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            LogUtils.logWithStack(StringDecoder.decryptString(new byte[]{}, 33), SecretDecoder.decryptBase64(new byte[]{}, 171));
            dialog.dismiss();
        }
    }
}
