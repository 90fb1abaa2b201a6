/*
 * Tracks the application's live activities in a SparseArray keyed by each activity's hashCode,
 * holding the latest lifecycle state code for each. After registerCallbacks, every lifecycle
 * callback except save-instance-state routes a fixed code from 1 to 6 into recordActivityState,
 * which subclasses may override to add behaviour. Destroyed activities are dropped, so the map
 * only holds activities not yet destroyed.
 */
package com.vivo.unionsdk.activitylifecycle;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.vivo.unionsdk.open.shared.ActivityInfo;
import app.util3.LogUtils;

public class ActivityStateTracker {
    /**
     * Shared with subclasses, which read its size and entries; each value holds the activity and
     * its last recorded state code.
     */
    protected SparseArray<ActivityInfo> activities = new SparseArray<>();

    // Lifecycle states: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            ActivityStateTracker.this.recordActivityState(activity, 1);
        }
        @Override
        public void onActivityDestroyed(Activity activity) {
            ActivityStateTracker.this.recordActivityState(activity, 6);
        }
        @Override
        public void onActivityPaused(Activity activity) {
            ActivityStateTracker.this.recordActivityState(activity, 4);
        }
        @Override
        public void onActivityResumed(Activity activity) {
            ActivityStateTracker.this.recordActivityState(activity, 3);
        }
        // Saving instance state is not tracked as a state, so the map is left unchanged here.
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }
        @Override
        public void onActivityStarted(Activity activity) {
            ActivityStateTracker.this.recordActivityState(activity, 2);
        }
        @Override
        public void onActivityStopped(Activity activity) {
            ActivityStateTracker.this.recordActivityState(activity, 5);
        }
    };

    /**
     * The same callback field is passed to both register and unregister, which is what lets
     * unregisterCallbacks detach exactly this listener.
     */
    public void registerCallbacks(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    public void unregisterCallbacks(Context context) {
        ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    /**
     * Example for one activity: created (1) inserts a new ActivityInfo, resumed (3) overwrites
     * mState on that entry, destroyed (6) removes the key.
     */
    public void recordActivityState(Activity activity, int state) {
        int activityHash = activity.hashCode();

        String logMsg = StringDecoder.decode(new byte[]{}, 234) + activityHash + StringDecoder.decode(new byte[]{}, 243) + state;
        LogUtils.d(SecretDecoder.decode(new byte[]{}, 53), logMsg);

        // Removing instead of storing state 6 keeps the map size equal to the live activity count,
        // which the subclass checks for zero.
        if (state == 6) {
            this.activities.remove(activityHash);
        } else if (this.activities.get(activityHash) != null) {
            this.activities.get(activityHash).mState = state;
        } else {
            this.activities.put(activityHash, new ActivityInfo(activity, state));
        }
    }
    
    /**
     * Returns the live map itself, so changes made by a caller affect tracking.
     */
    public SparseArray<ActivityInfo> getActivities() {
        return this.activities;
    }
}
