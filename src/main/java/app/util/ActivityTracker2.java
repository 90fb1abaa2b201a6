/*
 * Records, for each task id, the last lifecycle state of each activity, keyed by the activity's
 * hashCode, in a single instance registered for Application activity callbacks. Each callback
 * writes a state code through setState, which uses getStates to find or create the task's
 * insertion-ordered map. onActivityCreated looks at the last-inserted entry of that task, then
 * either clears a destroyed record or stores the new activity in foregroundHash.
 * onActivityDestroyed keeps a destroyed marker during a configuration change and drops the entry
 * otherwise.
 */
package app.util;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityTracker2 implements Application.ActivityLifecycleCallbacks {

    /**
     * These state codes are the map values; only STATE_DESTROYED and STATE_STOPPED are read back,
     * in onActivityCreated.
     */
    private static final int STATE_CREATED = 1;
    private static final int STATE_STARTED = 2;
    private static final int STATE_RESUMED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_STOPPED = 5;
    private static final int STATE_DESTROYED = 6;

    /**
     * Holds the hashCode of an activity created while its task's last-inserted entry was stopped;
     * 0 means none and is restored when that activity is destroyed.
     */
    public int foregroundHash;
    /**
     * Keys are task ids; each inner map goes from activity hashCode to a state code.
     */
    public SparseArray<LinkedHashMap<Integer, Integer>> taskStates = new SparseArray<>();
    public static volatile ActivityTracker2 instance;

    /**
     * Double-checked locking depends on instance being volatile, so other threads see a fully
     * built object.
     */
    public static ActivityTracker2 getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker2.class) {
                if (instance == null) {
                    instance = new ActivityTracker2();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the task's map on first use and leaves it registered, so callers never receive null.
     */
    public final LinkedHashMap<Integer, Integer> getStates(Activity activity) {
        LinkedHashMap<Integer, Integer> states = taskStates.get(activity.getTaskId());
        if (states == null) {
            states = new LinkedHashMap<>();
            taskStates.put(activity.getTaskId(), states);
        }
        return states;
    }

    public final void setState(Activity activity, int state) {
        // Keyed by hashCode, so two live activities with equal hash codes would share one entry.
        getStates(activity).put(activity.hashCode(), state);
    }

    /**
     * Walks the whole map to reach its final element, and returns null for an empty map. Order is
     * insertion order: putting a state for an existing key does not move it. Example: A is
     * created, then B, then A resumes; the last entry is still B.
     */
    public final Map.Entry<Integer, Integer> getLastEntry(Activity activity) {
        Map.Entry<Integer, Integer> lastEntry = null;
        for (Map.Entry<Integer, Integer> entry : getStates(activity).entrySet()) {
            lastEntry = entry;
        }
        return lastEntry;
    }

    public int getForegroundHash() {
        return foregroundHash;
    }

    /**
     * Empty body, so the event names that callers compute are dropped.
     */
    public final void logEvent(Activity activity, String eventName) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Example: a rotation destroys an activity with hash 7 and leaves 7→6; the recreated
        // instance has a new hash, finds 7 as the last entry and removes it before adding its own.
        Map.Entry<Integer, Integer> lastEntry = getLastEntry(activity);
        if (lastEntry != null) {
            if (lastEntry.getValue() == STATE_DESTROYED) {
                getStates(activity).remove(lastEntry.getKey());
            } else if (lastEntry.getValue() == STATE_STOPPED) {
                // Reached when the task's last-inserted activity had stopped, so the new activity
                // is created on top of it.
                foregroundHash = activity.hashCode();
            }
        }
        logEvent(activity, StringDecoder.decode(new byte[]{}, 236));
        setState(activity, STATE_CREATED);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        logEvent(activity, StringDecoder.decode(new byte[]{}, 197));
        setState(activity, STATE_STARTED);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        logEvent(activity, StringDecoder.decode(new byte[]{}, 127));
        setState(activity, STATE_RESUMED);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        logEvent(activity, SecretDecoder.decode(new byte[]{}, 156));
        setState(activity, STATE_PAUSED);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        logEvent(activity, StringDecoder.decode(new byte[]{}, 125));
        setState(activity, STATE_STOPPED);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // do nothing
    }
    @Override
    public void onActivityDestroyed(Activity activity) {
        // During a configuration change, the entry stays as STATE_DESTROYED so the next
        // onActivityCreated can clean it up; otherwise it is removed at once.
        if (activity.isChangingConfigurations()) {
            setState(activity, STATE_DESTROYED);
        } else {
            getStates(activity).remove(activity.hashCode());
        }
        // Cleared so getForegroundHash never reports an activity that has been destroyed.
        if (activity.hashCode() == foregroundHash) {
            foregroundHash = 0;
        }
        logEvent(activity, StringDecoder.decode(new byte[]{}, 254));
    }
}
