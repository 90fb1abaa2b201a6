/*
 * Tracks whether the app has an activity in the foreground by registering lifecycle callbacks on
 * the Application, and runs queued PendingTask objects when it crosses into foreground or
 * background. The callbacks keep the hashCode of the activity last started or resumed in
 * activeCount, with 0 meaning none. A change away from 0 triggers dispatchForeground, and a stop
 * of that same activity triggers dispatchBackground. Both dispatches set state and then post a
 * pass over tasks that drops each task whose matching callback returns true. Nothing is tracked
 * until register or attach has run.
 */
package app.util;

import app.core.AppContextHolder;
import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityTracker {
    /**
     * Holds the hashCode of the activity last seen started or resumed, or 0 when none is in front.
     * Example: A starts (0 to A, foreground dispatch), A opens B (A to B, no dispatch), A stops (A
     * differs from B, ignored), Home stops B (match, reset to 0, background dispatch).
     */
    public int activeCount;
    /**
     * Set by register to the Application; attach treats null here as callbacks not yet registered,
     * and isEnabled and tryDefer pass it to the process check.
     */
    public Context context;
    public volatile Activity currentActivity;
    /**
     * True only while a task's isForegroundDone or isBackgroundDone runs, so addTask and
     * removeTask called from inside a task post their change to the back of the queue instead of
     * the front.
     */
    public volatile boolean iterating;
    /**
     * Stays -1 until the first resumed activity with an intent is seen, then becomes 0 if that
     * intent has no source bounds and 1 if it has; nothing resets it.
     */
    public volatile int launchSource = -1;
    /**
     * Unsynchronized list that addTask and removeTask change only inside runnables posted through
     * MainThreadUtil; addTask keeps it free of duplicates.
     */
    public final List<PendingTask> tasks = new ArrayList<>();
    /**
     * STATE_UNKNOWN until isEnabled resolves it from the process check or a foreground or
     * background dispatch overwrites it.
     */
    public volatile int state = ActivityTrackerState.STATE_UNKNOWN;

    public interface DeferrableTask extends PendingTask {
    }

    /**
     * Each callback returns true when the task is finished and should leave the list; false keeps
     * it for the next transition.
     */
    public interface PendingTask {
        boolean isForegroundDone();

        boolean isBackgroundDone();
    }

    public static class ActivityTrackerState {
        public static int STATE_DISABLED = 0;
        public static int STATE_ENABLED = 1;
        public static int STATE_UNKNOWN = -1;
    }

    public static class InstanceHolder {
        public static final ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker getInstance() {
            return INSTANCE;
        }
    }

    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            onLifecycle(SecretDecoder.decryptBase64(new byte[]{}, 113), activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            onLifecycle(SecretDecoder.decryptBase64(new byte[]{}, 151), activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            onLifecycle(SecretDecoder.decryptBase64(new byte[]{}, 59), activity);
            // Covers tracking that began after the activity started: with nothing recorded, the
            // pausing activity becomes the one whose stop will signal background.
            if (activeCount == 0 && activity != null) {
                activeCount = activity.hashCode();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            onLifecycle(StringDecoder.decode(new byte[]{}, 43), activity);
            currentActivity = activity;
            int previousCount = activeCount;
            if (activity != null) {
                activeCount = activity.hashCode();
            }
            // A start already sets activeCount, so a normal start followed by resume fires
            // foreground only once; a resume with no recorded start, as after attach, fires it
            // here.
            if (previousCount == 0) {
                dispatchForeground();
            }
            if (launchSource < 0 && currentActivity != null && currentActivity.getIntent() != null) {
                launchSource = (currentActivity.getIntent().getSourceBounds() == null) ? 0 : 1;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

        @Override
        public void onActivityStarted(Activity activity) {
            onLifecycle(StringDecoder.decode(new byte[]{}, 59), activity);
            int previousCount = activeCount;
            // A null activity leaves the recorded value unchanged.
            activeCount = (activity != null) ? activity.hashCode() : previousCount;
            if (previousCount == 0) {
                dispatchForeground();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            onLifecycle(StringDecoder.decode(new byte[]{}, 186), activity);
            // Cleared only when the stopped activity is still the current one, so stopping an
            // older activity after a newer one resumed keeps the newer one.
            if (currentActivity == activity) {
                currentActivity = null;
            }
            // Only the stop of the activity last recorded counts as leaving the foreground; stops
            // of activities covered by a newer one are ignored.
            if (activity != null && activity.hashCode() == activeCount) {
                activeCount = 0;
                dispatchBackground();
            }
        }
    };

    public final void onLifecycle(String action, Activity activity) {
    }

    public final void dispatchForeground() {
        // State changes at once, before the posted pass runs, so isEnabled reports the new value
        // immediately.
        state = ActivityTrackerState.STATE_ENABLED;
        MainThreadUtil.postAtFront(new Runnable() {
            @Override
            public void run() {
                // Tasks are asked in insertion order, and removal goes through the iterator so the
                // loop can shrink the list without a ConcurrentModificationException.
                Iterator<PendingTask> iterator = tasks.iterator();
                while (iterator.hasNext()) {
                    PendingTask task = iterator.next();
                    iterating = true;
                    if (task.isForegroundDone()) {
                        iterator.remove();
                    }
                    iterating = false;
                }
            }
        });
    }

    public final void dispatchBackground() {
        state = ActivityTrackerState.STATE_DISABLED;
        MainThreadUtil.postAtFront(new Runnable() {
            @Override
            public void run() {
                Iterator<PendingTask> iterator = tasks.iterator();
                while (iterator.hasNext()) {
                    PendingTask task = iterator.next();
                    iterating = true;
                    if (task.isBackgroundDone()) {
                        iterator.remove();
                    }
                    iterating = false;
                }
            }
        });
    }

    public static ActivityTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    // starts tracking from an activity already shown
    public static void attach(Activity activity) {
        ActivityTracker tracker = getInstance();
        if (activity == null) {
            return;
        }
        // Registers only when no context is stored yet, so repeated attach calls do not add the
        // callbacks twice.
        if (tracker.context == null) {
            tracker.register(activity.getApplication());
        }
        // The activity is recorded directly; activeCount stays 0 until a later lifecycle callback
        // sets it.
        tracker.currentActivity = activity;
    }

    public void register(Application application) {
        context = application;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public boolean tryDefer(DeferrableTask task) {
        // isEnabled may resolve state as a side effect; the task is queued when the tracker is
        // enabled or this is the main process, and false means it was not queued.
        if (isEnabled() || ProcessUtils.isMainProcess(context)) {
            addTask(task);
            AppContextHolder.getInstance().register();
            StringDecoder.decode(new byte[]{}, 145);
            return true;
        }
        return false;
    }

    public boolean isEnabled() {
        // Resolved lazily: the first call with no earlier dispatch caches the process check, and
        // later calls read the cached value.
        if (state == ActivityTrackerState.STATE_UNKNOWN) {
            state = ProcessUtils.isMainProcess(context) ?ActivityTrackerState.STATE_ENABLED : ActivityTrackerState.STATE_DISABLED;
        }
        return state == ActivityTrackerState.STATE_ENABLED;
    }

    public void addTask(PendingTask task) {
        if (task == null) {
            return;
        }
        Runnable addTaskRunnable = new Runnable() {
            @Override
            public void run() {
                // Adding the same task twice keeps a single entry.
                if (!tasks.contains(task)) {
                    tasks.add(task);
                }
            }
        };
        // The list is never changed directly here; the change is posted, at the back while a task
        // callback runs and at the front otherwise.
        if (iterating) {
            MainThreadUtil.post(addTaskRunnable);
        } else {
            MainThreadUtil.postAtFront(addTaskRunnable);
        }
    }

    public void removeTask(PendingTask task) {
        // Null is ignored, and removing a task that is not listed does nothing when the posted
        // runnable runs.
        if (task == null) {
            return;
        }
        Runnable removeTaskRunnable = new Runnable() {
            @Override
            public void run() {
                tasks.remove(task);
            }
        };
        if (iterating) {
            MainThreadUtil.post(removeTaskRunnable);
        } else {
            MainThreadUtil.postAtFront(removeTaskRunnable);
        }
    }
}
