/*
 * Runs as a periodic task that compares the network state with the visibility of a dialog supplied
 * from outside. When the network is connected, it calls Callback2.onCancel and cancels its own
 * Future. Otherwise, if it is enabled and the dialog is not showing, it posts a re-show through
 * MessageDispatcher. The callback, future and dialog are all set by the caller, as DialogManager
 * does after scheduling.
 */
package com.branefen.platform.common.dialog;

import app.core.MessageDispatcher;
import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.events.SdkCore;
import app.util3.LogUtils;

import android.app.Activity;
import android.app.AlertDialog;

import app.util.NetworkUtil;

import java.util.concurrent.Future;

public class DialogWatcher implements Runnable {
    private String tag = SecretDecoder.decryptBase64(new byte[]{}, 247);
    private Future future;
    private boolean shouldCancel;
    /**
     * Keeps its last value when dialog is null, because it is refreshed only inside the null check
     * in checkState.
     */
    private boolean dialogShowing;
    /**
     * Setting this false through setEnabled stops the re-showing while the network check and
     * callback keep running.
     */
    private boolean enabled = true;
    private Callback2 callback;
    private AlertDialog dialog;


    // Polled on a fixed delay: stops once the check passes, otherwise re-shows the dialog if it was closed (or stops if its activity is gone).
    private void checkState() {
        shouldCancel = NetworkUtil.isNetworkConnected();
        LogUtils.logWithStack(tag, SecretDecoder.decryptBase64(new byte[]{}, 21) + shouldCancel + StringDecoder.decryptString(new byte[]{}, 11) + enabled);
        if (dialog != null) {
            dialogShowing = dialog.isShowing();
            LogUtils.logWithStack(tag, StringDecoder.decryptString(new byte[]{}, 112) + dialogShowing);
        }
        if (shouldCancel) {
            LogUtils.logWithStack(tag, SecretDecoder.decryptBase64(new byte[]{}, 77));
            cancelAll();
        } else if (!dialogShowing && dialog != null && enabled) {
            showDialog();
        }
    }

    /**
     * The callback runs before the future is cancelled. When called from inside run, cancel(true)
     * targets the schedule this same task belongs to.
     */
    private void cancelAll() {
        if (callback != null) {
            callback.onCancel();
        }
        if (future != null) {
            future.cancel(true);
        }
    }

    /**
     * The re-show is posted to MessageDispatcher instead of being done on the polling thread. If
     * the owner activity is finishing or destroyed, the polling schedule is cancelled instead of
     * showing the dialog.
     */
    private void showDialog() {
        MessageDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Activity activity = dialog.getOwnerActivity();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    future.cancel(true);
                    return;
                }
                LogUtils.logWithStack(tag, StringDecoder.decryptString(new byte[]{}, 177));
                dialog.cancel();
                dialog.show();
            }
        });
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public Future getFuture() {
        return future;
    }

    public void setFuture(Future future) {
        this.future = future;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void run() {
        checkState();
    }

    /**
     * Invoked from cancelAll on each check that finds the network connected.
     */
    public interface Callback2 {
        void onCancel();
    }
}
