/*
 * Feeds lifecycle events straight into ActivityLifecycleTracker's private callbacks object and
 * checks the name list and paused state it keeps. First is opened, then Other, then a second First
 * on top. That second First is resumed, paused and destroyed, after which the list should hold the
 * first two names.
 */
package com.vivo.mobilead.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityLifecycleTrackerTest {
    /**
     * Two separate classes give two distinct simple names, which is what the list records.
     */
    public static class First extends Activity {
    }

    public static class Other extends Activity {
    }

    // The same activity opened again on top of another one is the top one; closing it keeps its first instance's name.
    @Test
    public void activityOpenedAgainOnTopIsTheTopOne() throws Exception {
        ActivityLifecycleTracker tracker = ActivityLifecycleTracker.getInstance();
        // Clearing the singleton's list first keeps names from earlier tests out of the order
        // checked below.
        tracker.getActivityNameList().clear();
        // Reaching the callbacks by reflection lets events be sent without driving real activities
        // through a lifecycle.
        Field field = ActivityLifecycleTracker.class.getDeclaredField("lifecycleCallbacks");
        field.setAccessible(true);
        Application.ActivityLifecycleCallbacks callbacks = (Application.ActivityLifecycleCallbacks) field.get(tracker);
        Activity second = new First();
        callbacks.onActivityCreated(new First(), null);
        callbacks.onActivityCreated(new Other(), null);
        callbacks.onActivityCreated(second, null);
        callbacks.onActivityResumed(second);
        callbacks.onActivityPaused(second);
        assertTrue(tracker.isPausedState());
        callbacks.onActivityDestroyed(second);
        // The list went from First, Other, First to First, Other, so destroying removed the later
        // entry, not the earlier one with the same name.
        assertEquals(Arrays.asList("First", "Other"), tracker.getActivityNameList());
    }
}
