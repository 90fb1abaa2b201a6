/*
 * Holds one integer state and pushes each change to registered ActivityListeners, alongside a
 * ForegroundActivityTracker that init wires to the context and seeds from cached activity info. A
 * newly added listener gets the stages up to the current state replayed on the main thread, while
 * later changes reach listeners directly on the caller's thread. The state starts at 1 and setting
 * the same value again is ignored.
 */
package com.vivo.unionsdk.account.state;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.activitylifecycle.ForegroundActivityTracker;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import app.util3.LogUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import app.util.MainThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class StateDispatcher {

    private int state = 1;
    private List<ActivityListener> listeners;
    private ForegroundActivityTracker tracker;

    private StateDispatcher() {
        this.listeners = new ArrayList<>();
        this.tracker = new ForegroundActivityTracker();
    }



    /**
     * Holder idiom: the instance is built on first access to InstanceHolder, and class
     * initialization makes that creation happen once.
     */
    public static class InstanceHolder {
        private static final StateDispatcher instance = new StateDispatcher();

        public static StateDispatcher getInstance() {
            return instance;
        }
    }

    public static StateDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    public int getState() {
        return state;
    }

    public void removeListener(ActivityListener listener) {
        listeners.remove(listener);
    }

    /**
     * 通知单个监听器：在 UI 线程按顺序补发到当前状态为止的各阶段
     */
    private void notifyListener(ActivityListener listener) {
        final ActivityListener finalListener = listener;
        // The state is captured now, so the replay reflects the value at registration even if
        // setState runs before the posted task.
        final int currentState = state;

        MainThreadUtil.runOnMainThread(new SafeRunnable(){
            @Override
            public void safelyRun() {
                // The replay always starts at 1; 2 and 6 replay 1,2; 3 and 5 replay 1,2,3; 4
                // replays 1,2,3,4; any other value replays only 1.
                finalListener.setState(1);
                if(currentState == 2 || currentState == 6){
                    finalListener.setState(2);
                }
                if(currentState == 3 || currentState ==5){
                    finalListener.setState(2);
                    finalListener.setState(3);
                }
                if(currentState == 4){
                    finalListener.setState(2);
                    finalListener.setState(3);
                    finalListener.setState(4);
                }
            }
        });

    }


    public void init(Context context,SparseArray<ActivityInfo> mCachedActivityInfo){
        tracker.registerCallbacks(context);
        tracker.restoreActivities(mCachedActivityInfo);
    }

    public Activity getCurrentActivity() {
        return tracker.getCurrentActivity();
    }

    public void addListener(ActivityListener listener) {
        // Duplicates are not added, but the replay still runs on every call, so adding the same
        // listener again replays again.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }

        notifyListener(listener);
    }

    public void setState(int newState) {
        if (this.state == newState) {
            LogUtils.d(StringDecoder.decode(new byte[]{},106),
                    SecretDecoder.decryptBase64(new byte[]{},129) + newState);
            return;
        }

        this.state = newState;
        LogUtils.d(StringDecoder.decode(new byte[]{},136),
                StringDecoder.decode(new byte[]{},106) + newState);

        // Iterating a copy lets listeners add or remove themselves during dispatch without a
        // ConcurrentModificationException.
        List<ActivityListener> listenersCopy = new ArrayList<>(listeners);
        for (ActivityListener listener : listenersCopy) {
            listener.setState(newState);
        }
    }
}
