/*
 * Tests DialogManager's network watch through its private executor and watcher fields, read by
 * reflection: reopening after a close keeps a single watch, and the watch does not bring the
 * dialog back after its activity is destroyed. DialogManager is a shared singleton, so each test
 * shuts its executor down and clears the field, leaving no executor for the next test.
 */
package com.branefen.platform.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;

// The network check reads a hidden service name, so here the network is always down and the watch keeps running.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogManagerTest {
    @Test
    public void showingAgainAfterTheDialogWasClosedKeepsOneWatch() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogManager manager = DialogManager.getInstance();
        Field field = DialogManager.class.getDeclaredField("executor");
        field.setAccessible(true);
        try {
            // Show, dismiss, show: a watch from the first show must not stay alive beside the one
            // from the second.
            manager.show(activity, () -> { });
            manager.dismiss();
            manager.show(activity, () -> { });
            // Gives the executor time to queue the scheduled watch before the queue is inspected.
            Thread.sleep(300);

            ScheduledThreadPoolExecutor executor = (ScheduledThreadPoolExecutor) field.get(manager);
            // The queue of a ScheduledThreadPoolExecutor holds futures, so cancelled entries can
            // be told apart; exactly one live watch must remain.
            assertEquals(1, executor.getQueue().stream().filter(task -> !((Future<?>) task).isCancelled()).count());
        } finally {
            // Closes the dialog before the shutdown so no watch stays tied to this test's
            // activity.
            manager.dismiss();
            ((ScheduledThreadPoolExecutor) field.get(manager)).shutdownNow();
            field.set(manager, null);
        }
    }

    @Test
    public void theWatchDoesNotShowTheDialogAgainOnceItsActivityIsGone() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        DialogManager manager = DialogManager.getInstance();
        Field field = DialogManager.class.getDeclaredField("executor");
        field.setAccessible(true);
        Field watcher = DialogManager.class.getDeclaredField("watcher");
        watcher.setAccessible(true);
        try {
            manager.show(controller.get(), () -> { });
            manager.dismiss();
            // The activity is destroyed before the watch runs, so the watch meets an activity that
            // is gone.
            controller.pause().stop().destroy();
            ((DialogWatcher) watcher.get(manager)).run();
            // Runs anything the watch posted to the main thread before the dialog's state is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();

            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            ((ScheduledThreadPoolExecutor) field.get(manager)).shutdownNow();
            field.set(manager, null);
        }
    }
}
