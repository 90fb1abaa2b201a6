package com.branefen.platform.common.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
            manager.show(activity, () -> { });
            manager.dismiss();
            manager.show(activity, () -> { });
            Thread.sleep(300);

            ScheduledThreadPoolExecutor executor = (ScheduledThreadPoolExecutor) field.get(manager);
            assertEquals(1, executor.getQueue().stream().filter(task -> !((Future<?>) task).isCancelled()).count());
        } finally {
            manager.dismiss();
            ((ScheduledThreadPoolExecutor) field.get(manager)).shutdownNow();
            field.set(manager, null);
        }
    }
}
