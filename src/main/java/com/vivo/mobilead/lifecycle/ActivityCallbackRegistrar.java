/*
 * Folds the lifecycle events of many activities into one app-wide sequence and feeds it to a
 * single set of callbacks. `register` stores the callbacks and replays the state of activities
 * that already exist through the counting methods. It then hands the callbacks to the Application,
 * so later events reach them directly. The counting methods share `createdCount`, `resumedCount`,
 * `firstCreate` and `firstResume`. A main-looper handler forwards paused and then stopped only
 * after the resumed count has stayed at zero for 700 ms.
 */
package com.vivo.mobilead.lifecycle;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.vivo.mobilead.util.ContextValidator;
import com.vivo.mobilead.util.VADLog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ActivityCallbackRegistrar {
    /**
     * Number of activities counted as created and not yet exited; only `enterCreated` and
     * `exitCreated` change it.
     */
    private int createdCount = 0;
    /**
     * Number of activities counted as resumed; `scheduleStopCheck` lowers it and posts the delayed
     * idle check when it reaches zero.
     */
    private int resumedCount = 0;
    /**
     * True until a resume has been forwarded; `dispatchPausedIfIdle` sets it back, so the next
     * resume is forwarded again.
     */
    private boolean firstResume = true;
    /**
     * True until created and started have been forwarded; `dispatchStoppedIfIdle` sets it back.
     */
    private boolean firstCreate = true;
    private final AtomicBoolean registered = new AtomicBoolean(false);
    private Application.ActivityLifecycleCallbacks callbacks = null;

    /**
     * Message 1 carries the activity and arrives 700 ms after the resumed count hit zero. Paused
     * runs first because it resets `firstResume`, and the stopped check needs that flag.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Activity activity = (Activity)msg.obj;
            // A stale or invalid activity drops the whole idle check, so neither paused nor
            // stopped is forwarded.
            if(msg.what == 1 && ContextValidator.isValid(activity)){
                dispatchPausedIfIdle(activity);
                dispatchStoppedIfIdle(activity);
            }
        }
    };

    /**
     * Replays lifecycle events for activities that already exist when the callbacks get registered.
     */
    private void restoreExistingActivities() {
        try {
            // Reads, through reflection, a map of activity records from the object returned by a
            // static method on a class found by its decoded name.
            final Class<?> clazz = Class.forName(SecretDecoder.decrypt(new byte[]{}, 59));
            final Object thread = clazz.getMethod(SecretDecoder.decrypt(new byte[]{}, 216)).invoke(null);
            final Field mActivitiesField = clazz.getDeclaredField(StringDecoder.decode(new byte[]{}, 196));
            mActivitiesField.setAccessible(true);
            final Map<?, ?> mActivities = (Map<?, ?>) mActivitiesField.get(thread);
            // An empty or null map is only logged; no events are replayed.
            if(mActivities != null && mActivities.size() > 0) {
                for (final Object record : mActivities.values()) {
                    final Class<?> recordClass = record.getClass();
                    final Field activityField = recordClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 65));
                    activityField.setAccessible(true);
                    final Activity activity = (Activity) activityField.get(record);
                    final Field pausedField = recordClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 164));
                    pausedField.setAccessible(true);
                    final boolean paused = pausedField.getBoolean(record);
                    final Field stoppedField = recordClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 198));
                    stoppedField.setAccessible(true);
                    final boolean stopped = stoppedField.getBoolean(record);
                    VADLog.d(StringDecoder.decode(new byte[]{}, 200), SecretDecoder.decrypt(new byte[]{}, 84) + activity + StringDecoder.decode(new byte[]{}, 25) + paused + StringDecoder.decode(new byte[]{}, 116) + stopped);
                    // Every branch starts with `enterCreated` and `enterResumed`, so the first
                    // record forwards created, started and resumed once. A paused record then
                    // lowers the resumed count and may post the idle check. A stopped record also
                    // lowers the created count.
                    if(!stopped) {
                        if (!paused) {
                            enterCreated(activity);
                            enterResumed(activity);
                        } else {
                            enterCreated(activity);
                            enterResumed(activity);
                            scheduleStopCheck(activity);
                        }
                    } else {
                        enterCreated(activity);
                        enterResumed(activity);
                        scheduleStopCheck(activity);
                        exitCreated(activity);
                    }
                }
            } else {
                VADLog.d(SecretDecoder.decrypt(new byte[]{}, 77), SecretDecoder.decrypt(new byte[]{}, 247));
            }
        } catch (final Throwable e) {
            // Any failure is caught and logged, such as a missing class or field or a failed cast,
            // so `register` still goes on to register the callbacks.
            VADLog.d(StringDecoder.decode(new byte[]{}, 31), SecretDecoder.decrypt(new byte[]{}, 179), e);
        }
    }

    public ActivityCallbackRegistrar register(final Context context, final Application.ActivityLifecycleCallbacks callbacks) {
        // Only the first call stores callbacks and registers; later calls keep the first callbacks
        // and just return this.
        if(!registered.get()) {
            registered.set(true);
            this.callbacks = callbacks;
            // Replaying before registering counts the activities that already exist before any
            // live event arrives.
            restoreExistingActivities();
            final Context appContext = context.getApplicationContext();
            // If the application context is not an Application, nothing is registered and only the
            // replayed events are delivered.
            if(appContext instanceof Application) {
                ((Application)appContext).registerActivityLifecycleCallbacks(this.callbacks);
            }
        }
        return this;
    }

    /**
     * The idle check is posted only on the transition to zero. For example, A pauses (1→0, message
     * posted), then B resumes within 700 ms (0→1, `firstResume` false), so `enterResumed` removes
     * the message and nothing is forwarded.
     */
    public void scheduleStopCheck(Activity activity) {
        resumedCount--;
        if(resumedCount == 0){
            Message msg = new Message();
            msg.what = 1;
            msg.obj = activity;
            handler.sendMessageDelayed(msg, 700L);
        }
    }

    /**
     * Resume is forwarded only on the 0→1 transition while `firstResume` is true; otherwise that
     * transition cancels any pending idle check.
     */
    public void enterResumed(Activity activity) {
        resumedCount++;
        if(resumedCount == 1) {
            if(firstResume) {
                if(ContextValidator.isValid(activity) && callbacks != null) {
                    callbacks.onActivityResumed(activity);
                }
                firstResume = false;
            } else{
                handler.removeMessages(1);
            }
        }
    }

    /**
     * Created and started are forwarded together, once per cycle, and only when the count first
     * reaches 1.
     */
    public void enterCreated(Activity activity) {
        createdCount++;
        if(createdCount == 1 && firstCreate) {
            if(ContextValidator.isValid(activity) && callbacks != null) {
                callbacks.onActivityCreated(activity, null);
                callbacks.onActivityStarted(activity);
            }
            firstCreate = false;
        }
    }

    /**
     * Lowers the count and then tries the stopped check, which succeeds only if paused was already
     * forwarded.
     */
    public void exitCreated(Activity activity) {
        createdCount--;
        dispatchStoppedIfIdle(activity);
    }

    /**
     * Resetting `firstResume` before forwarding makes the next 0→1 resume forwarded and lets
     * `dispatchStoppedIfIdle` proceed.
     */
    public void dispatchPausedIfIdle(Activity activity) {
        if(resumedCount == 0) {
            firstResume = true;
            if(ContextValidator.isValid(activity) && callbacks != null) {
                callbacks.onActivityPaused(activity);
            }
        }
    }

    public void dispatchStoppedIfIdle(Activity activity) {
        // Both conditions must hold: no created activities left and the paused state already
        // reached. Otherwise the call does nothing.
        if(createdCount == 0 && firstResume) {
            firstCreate = true;
            if(ContextValidator.isValid(activity) && callbacks != null) {
                callbacks.onActivityStopped(activity);
            }
        }
    }
}
