/*
 * Extends the lifecycle tracker to pick a current activity and to turn lifecycle transitions into
 * numeric states pushed to the StateDispatcher singleton. A resumed activity whose class
 * ActivityClassFilter accepts becomes the resumed key, and one it rejects becomes the root key;
 * getCurrentActivity prefers the first and falls back to the second. restoreActivities merges
 * earlier entries and registers this object as a dispatcher listener, and dispatcher event 2
 * unregisters it and replays states 3 and 4. While the dispatcher reports state 1, lifecycle calls
 * update the map but push nothing.
 */
package com.vivo.unionsdk.activitylifecycle;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.unionsdk.ActivityClassFilter;
import com.vivo.unionsdk.account.state.ActivityListener;
import com.vivo.unionsdk.account.state.StateDispatcher;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import app.util3.LogUtils;

public class ForegroundActivityTracker extends ActivityStateTracker implements ActivityListener {

    /**
     * Both keys start at 0 and are only overwritten, never cleared; a stale key simply finds no
     * entry once that activity's destroy removed it.
     */
    private int resumedActivityKey;
    private int rootActivityKey;

    /**
     * Entries already tracked win over restored ones; a restored entry in state 3 becomes the
     * resumed key, the last such in key order if several. The listener is added even when dataMap
     * is empty.
     */
    public void restoreActivities(SparseArray<ActivityInfo> dataMap) {
        for (int i = 0; i < dataMap.size(); i++) {
            int key = dataMap.keyAt(i);

            String logMsg = StringDecoder.decode(new byte[]{}, 250) + key;
            LogUtils.d(SecretDecoder.decode(new byte[]{}, 235), logMsg);
            if (this.activities.get(key) == null) {
                this.activities.put(key, dataMap.valueAt(i));
                if (dataMap.valueAt(i).mState == 3) {
                    this.resumedActivityKey = key;
                }
            }
        }
        StateDispatcher.getInstance().addListener(this);
    }

    /**
     * Example: an accepted activity is resumed then destroyed; its entry is gone, so the root
     * activity is returned, or null if that is also gone.
     */
    public Activity getCurrentActivity() {
        ActivityInfo resumedActivityInfo = this.activities.get(this.resumedActivityKey);

        String logMsg = StringDecoder.decode(new byte[]{}, 119) + this.resumedActivityKey + SecretDecoder.decode(new byte[]{}, 128) + resumedActivityInfo;
        LogUtils.d(SecretDecoder.decode(new byte[]{}, 38), logMsg);
        if (resumedActivityInfo != null) {
            return resumedActivityInfo.mActivity;
        }
        ActivityInfo rootActivityInfo = this.activities.get(this.rootActivityKey);
        if (rootActivityInfo != null) {
            return rootActivityInfo.mActivity;
        }
        return null;
    }

    /**
     * The flags are computed before calling super because wasActivitiesEmpty must see the map
     * before this activity is inserted, while the final size check must see it after a destroy
     * removes it.
     */
    @Override
    public void recordActivityState(Activity activity, int state) {
        int activityHash = activity.hashCode();
        boolean wasActivitiesEmpty = this.activities.size() == 0;
        boolean newResumedActivity = false;
        boolean changeToRootActivity = false;
        // Only a resume (3) moves either key; pause and stop matter only for the activity
        // currently under the resumed key.
        if (state == 3) {
            if (ActivityClassFilter.accept(activity.getClass().getCanonicalName())) {
                LogUtils.d(SecretDecoder.decode(new byte[]{}, 21), SecretDecoder.decode(new byte[]{}, 174));
                this.resumedActivityKey = activityHash;
            } else {
                LogUtils.d(StringDecoder.decode(new byte[]{}, 202), SecretDecoder.decode(new byte[]{}, 164));
                this.rootActivityKey = activityHash;
            }
        } else if (this.resumedActivityKey == activityHash && state == 5) {
            LogUtils.d(StringDecoder.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 13));
            changeToRootActivity = true;
        } else if (this.resumedActivityKey == activityHash && state == 4) {
            LogUtils.d(SecretDecoder.decode(new byte[]{}, 196), SecretDecoder.decode(new byte[]{}, 89));
            newResumedActivity = true;
        }

        String logMsg = StringDecoder.decode(new byte[]{}, 194) + activityHash + StringDecoder.decode(new byte[]{}, 29) + state;
        LogUtils.i(SecretDecoder.decode(new byte[]{}, 199), logMsg);

        super.recordActivityState(activity, state);
        // Dispatcher state 1 suppresses every push below, but the map was already updated by
        // super.
        if (StateDispatcher.getInstance().getState() == 1) {
            return;
        }
        // Example: the first activity's create finds an empty map and emits 3; its later resume,
        // if the filter accepts its class, emits 4.
        if (wasActivitiesEmpty) {
            StateDispatcher.getInstance().setState(3);
        }
        if (changeToRootActivity) {
            StateDispatcher.getInstance().setState(7);
        }
        if (newResumedActivity) {
            StateDispatcher.getInstance().setState(5);
        } else if (state == 3) {
            String canonicalName = activity.getClass().getCanonicalName();
            if (ActivityClassFilter.accept(canonicalName)) {
                StateDispatcher.getInstance().setState(4);
            }
        }
        // Checked last, so when the final activity is destroyed state 6 follows any other state
        // pushed in the same call.
        if (this.activities.size() == 0) {
            StateDispatcher.getInstance().setState(6);
        }
    }

    /**
     * Reacts only to event 2, removing itself first so it handles that event once, then replays 3
     * if anything is tracked and 4 if the resumed key still has an entry.
     */
    @Override
    public void setState(int event) {
        if (event == 2) {
            StateDispatcher.getInstance().removeListener(this);
            if (this.activities.size() > 0) {
                StateDispatcher.getInstance().setState(3);
            }
            if (this.activities.get(this.resumedActivityKey) != null) {
                StateDispatcher.getInstance().setState(4);
            }
        }
    }
}
