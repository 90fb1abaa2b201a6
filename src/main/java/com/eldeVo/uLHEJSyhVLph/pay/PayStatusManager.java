/*
 * Keeps one current KeyCount and a thread-safe list of listeners. dispatch replaces the current
 * state and notifies each non-null listener, choosing onReady or onChanged by the count.
 */
package com.eldeVo.uLHEJSyhVLph.pay;

import android.text.TextUtils;

import app.model.KeyCount;
import app.state.StateListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class PayStatusManager {
    /**
     * Created lazily by getInstance with double-checked locking.
     */
    public static PayStatusManager instance;
    public KeyCount state;
    /**
     * Copy-on-write lets dispatch iterate while other threads add or remove listeners, without a
     * ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<StateListener> listeners = new CopyOnWriteArrayList<>();


    public static PayStatusManager getInstance() {
        if (instance == null) {
            synchronized (PayStatusManager.class) {
                if (instance == null) {
                    instance = new PayStatusManager();
                }
            }
        }
        return instance;
    }

    public void setState(KeyCount state) {
        this.state = state;
    }

    /**
     * Clears the current state only when both states are non-null and their keys match by
     * TextUtils.equals, so two null keys also count as a match.
     */
    public void remove(KeyCount state) {
        if (this.state != null && state != null && TextUtils.equals(this.state.key, state.key)) {
            this.state = null;
        }
    }

    public void dispatch(KeyCount state) {
        if (state == null) {
            return;
        }
        this.state = state;
        for (StateListener listener : listeners) {
            if (listener == null) {
                continue;
            }
            // Counts 0 and 2 call onReady. Any other count, such as 1, calls onChanged with -1 and
            // the key.
            if (state.count == 0 || state.count == 2) {
                listener.onReady();
            } else {
                listener.onChanged(-1, state.key);
            }
        }
    }
}
