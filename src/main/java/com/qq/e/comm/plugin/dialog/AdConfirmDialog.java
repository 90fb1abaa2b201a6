/*
 * A full-screen dialog asks the user to confirm or cancel an ad action and reports each outcome to
 * a listener and to ReportUtil. show() refuses to open without a content view, or within one
 * second of the last show by any instance. onCreate sizes the window, sets the fullscreen and
 * immersive flags, and registers the dialog for configuration callbacks, which
 * onDetachedFromWindow removes. It also installs a button callback on adHolder. Cancel, confirm
 * and configuration changes each notify the listener, report an event code, and dismiss through
 * tryDismiss on the main thread.
 */
package com.qq.e.comm.plugin.dialog;

import app.model.AdItem;

import app.util.ActivityFinder;
import app.util.Logger;
import app.util.MainThreadUtil;

import state.AdStateRegistry;

import app.scratch.TouchAction;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.qq.e.comm.plugin.download.ActionKeys;
import com.qq.e.comm.plugin.download.AdActionHandler;
import com.qq.e.comm.plugin.download.AdActionCallback;

import event.AdEvent;

import app.core.AppContextHolder;

import report.ReportUtil;

import listener.DialogListener;

public class AdConfirmDialog extends Dialog implements ComponentCallbacks {

    public static final String TAG = "com.qq.e.comm.plugin.f0.Oo0O";
    public final Context context;
    public final AdItem adItem;
    /**
     * When true, onCreate adds FLAG_FULLSCREEN and also hides the status bar; when false,
     * FLAG_FULLSCREEN survives only if the window already had it.
     */
    public boolean fullScreen;
    public final String adId;
    /**
     * Passed unchanged to every ReportUtil.report call in this class.
     */
    public AdEvent reportInfo;
    public final DialogListener listener;
    /**
     * Must be set before show(), which otherwise reports false to the listener and returns;
     * onCreate passes it to setContentView.
     */
    public View contentView;

    /**
     * Static, so the one-second guard in show() applies across all instances and ads, not per
     * dialog.
     */
    public static volatile long lastShowTime = 0;

    /**
     * onCreate calls setCallback on this holder, so it has to be assigned before the dialog is
     * created.
     */
    public AdActionHandler adHolder;
    /**
     * Set by both the cancel and confirm handlers, but not by a configuration change.
     */
    public boolean finished = false;

    public AdConfirmDialog(Context context, AdItem adItem, DialogListener listener) {
        super(context);
        this.context = context;
        this.adItem = adItem;
        this.adId = adItem.getInfo().id;
        this.listener = listener;
        AdStateRegistry.get(adId).status = 9;
        AppContextHolder.getInstance().getContext();
        // construction always ends with a NullPointerException here
        throw null;
    }

    /**
     * Posts to the main thread, so button and configuration callbacks can call it from anywhere.
     * Any failure is logged rather than thrown.
     */
    public final void tryDismiss() {
        MainThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Activity activity = ActivityFinder.findActivity(context);
                    // Dismisses when no activity can be found from the context, or when the found
                    // activity is alive; a found but dead activity leaves the dialog alone.
                    if (activity == null || ActivityFinder.isActivityAlive(activity)) {
                        dismiss();
                    }
                } catch (Throwable e) {
                    Logger.logWithError(TAG, "tryDismiss Exception", e);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.getAttributes().width = LayoutParams.MATCH_PARENT;
        window.getAttributes().height = LayoutParams.MATCH_PARENT;
        window.getAttributes().gravity = Gravity.CENTER;
        // Reads whether the window already carried FLAG_FULLSCREEN, for instance from its theme,
        // so that state is kept even when fullScreen is false.
        final boolean superFullScreen = (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (superFullScreen || fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        View decorView = window.getDecorView();
        if (null != decorView) {
            decorView.setPadding(0, 0, 0, 0);
            int systemUIVisibility = decorView.getSystemUiVisibility();
            // The navigation bar is always hidden. IMMERSIVE_STICKY lets a swipe show the bars
            // only briefly.
            systemUIVisibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            if (fullScreen) {
                systemUIVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            systemUIVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(systemUIVisibility);
        }
        setCanceledOnTouchOutside(false);

        // Needed for onConfigurationChanged to fire; onDetachedFromWindow undoes it.
        getContext().registerComponentCallbacks(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        setContentView(contentView, lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        adHolder.setCallback(new AdActionCallback(adHolder, adItem) {
            @Override
            public void onCancelClick(TouchAction touchAction) {
                super.onCancelClick(touchAction);
                finished = true;
                if (listener != null) {
                    listener.onCancel();
                    ReportUtil.report(adId, 1100959, reportInfo);
                }
                tryDismiss();
            }

            @Override
            public void onConfirmClick(TouchAction touchAction) {
                super.onConfirmClick(touchAction);
                finished = true;
                if (listener != null) {
                    // The dialog closes only if onConfirm returns true; with a null listener,
                    // confirm leaves it open.
                    final boolean sure = listener.onConfirm();
                    ReportUtil.report(adId, 1100958, reportInfo);
                    if (sure) {
                        tryDismiss();
                    }
                }
            }

            @Override
            public void initActions() {
                actions.add(new ActionEntry(ActionKeys.of(findTarget(null))));
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // A configuration change such as rotation counts as a cancel and uses the same report code
        // as the cancel button.
        if (listener != null) {
            listener.onCancel();
            ReportUtil.report(adId, 1100959, reportInfo);
        }
        tryDismiss();
    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onDetachedFromWindow() {

        super.onDetachedFromWindow();
        getContext().unregisterComponentCallbacks(this);
    }

    @Override
    public void show() {
        if (contentView == null) {
            if (listener != null) {
                listener.onShowResult(false);
            }
            return;
        }
        // 1秒内不重复弹出
        if (lastShowTime != 0 && System.currentTimeMillis() - lastShowTime < 1000L) {
            return;
        }
        lastShowTime = System.currentTimeMillis();
        super.show();
        if (listener != null) {
            listener.onShowResult(true);
            ReportUtil.report(adId, 1100957, reportInfo);
        }
    }
}
