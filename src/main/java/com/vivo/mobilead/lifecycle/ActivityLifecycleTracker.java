/*
 * Singleton that turns activity lifecycle callbacks into app state and fan-out. It keeps a stack
 * of activity names to tell which one is on top, plus a paused flag, a started count and the last
 * resumed activity. Each callback updates that state first and then notifies the
 * `ActivityListener` list. The optional foreground listener and `NetworkManager` are notified as
 * well. A native listener is called only when `ActivityMatcher` matches the activity and
 * `GalbeTecHelper` is enabled. Nothing arrives until `register(Application)` passes the callbacks
 * to `ActivityCallbackRegistrar`.
 */
package com.vivo.mobilead.lifecycle;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.manager.NetworkManager;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.nativecard.ActivityMatcher;
import com.vivo.mobilead.nativecard.NativeLifecycleListener;
import com.vivo.mobilead.util.ActivityHelper;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.VADLog;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifecycleTracker {
    private final static String TAG = StringDecoder.decode(new byte[]{}, 201);
    /**
     * Names in creation order; the last entry is treated as the top activity. Duplicates are kept
     * and destroy removes the last matching one.
     */
    private final LinkedList<String> activityNames = new LinkedList<>();
    private Activity currentActivity;
    /**
     * Becomes true only when the top activity pauses and false on any resume; `isPausedState`
     * exposes it.
     */
    private boolean paused = false;
    /**
     * Started minus stopped; reaching zero triggers `onAllActivitiesStopped`.
     */
    private int activityCount = 0;
    /**
     * Starts false, so the first start is not logged; set true when the started count drops to
     * zero.
     */
    private boolean firstStart = false;
    private ForegroundListener listener;
    private NativeLifecycleListener lifecycleListener;
    /**
     * A copy-on-write list lets listeners add or remove themselves while an event is being
     * delivered.
     */
    private final List<ActivityListener> listeners = new CopyOnWriteArrayList();
    private ActivityHelper helper;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityPaused(Activity activity) {
            VADLog.d(TAG,StringDecoder.decode(new byte[]{}, 78));
            // Only a pause of the top activity moves the app to background; other pauses reach
            // just the `ActivityListener` list below.
            if(isTopActivity(activity)) {
                paused = true;
                if(null != listener){
                    listener.onBackground();
                }
                NetworkManager.getInstance().onPause();
                NetworkManager.getInstance().setForeground(!paused);
                // This three-part gate is repeated in every callback: a native listener is set,
                // the activity matches, and the helper is enabled.
                if (lifecycleListener != null && ActivityMatcher.getInstance().matches(activity) && GalbeTecHelper.from().isEnabled()) {
                    lifecycleListener.onActivityPaused(activity);
                }
            }
            for (ActivityListener listener : listeners) {
                listener.onActivityPaused(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            VADLog.d(TAG,SecretDecoder.decrypt(new byte[]{}, 97));
            paused = false;
            if(null != listener){
                listener.onForeground();
            }
            NetworkManager.getInstance().onResume();
            NetworkManager.getInstance().setForeground(!paused);
            // Set on every resume and not cleared on pause or destroy, so `getCurrentActivity` may
            // return an activity that is gone.
            currentActivity = activity;
            for (ActivityListener listener : listeners) {
                listener.onActivityResumed(activity);
            }

            if (lifecycleListener != null && ActivityMatcher.getInstance().matches(activity) && GalbeTecHelper.from().isEnabled()) {
                lifecycleListener.onActivityResumed(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityCount++;
            if(firstStart) {
                VADLog.d(TAG,SecretDecoder.decrypt(new byte[]{}, 123));
                firstStart = false;
            }
            for (ActivityListener listener : listeners) {
                listener.onActivityStarted(activity);
            }
            if (lifecycleListener != null && ActivityMatcher.getInstance().matches(activity) && GalbeTecHelper.from().isEnabled()) {
                lifecycleListener.onActivityStarted(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            VADLog.d(TAG,SecretDecoder.decrypt(new byte[]{}, 53));
            activityCount--;
            for (ActivityListener activityListener : listeners) {
                activityListener.onActivityStopped(activity);
                // The zero check is inside the loop, so each listener gets
                // `onAllActivitiesStopped` right after its stop event. `firstStart` is reset only
                // when at least one listener is registered.
                if(activityCount == 0) {
                    VADLog.d(TAG,SecretDecoder.decrypt(new byte[]{}, 120));
                    firstStart = true;
                    activityListener.onAllActivitiesStopped();
                }
            }
            if (lifecycleListener != null && ActivityMatcher.getInstance().matches(activity) && GalbeTecHelper.from().isEnabled()) {
                lifecycleListener.onActivityStopped(activity);
            }
        }
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {
            VADLog.d(TAG,SecretDecoder.decrypt(new byte[]{}, 9));
            if(helper != null) {
                helper.release();
                throw null;
            } else {
                // The name is removed before listeners are notified; once the stack empties,
                // `NetworkUtil.reset` runs.
                removeActivityName(activity);
                if (activityNames.size() == 0) {
                    VADLog.d(TAG,SecretDecoder.decrypt(new byte[]{}, 60));
                    NetworkUtil.reset();
                }
                for (ActivityListener listener : listeners) {
                    listener.onActivityDestroyed(activity);
                }
                if (lifecycleListener != null && ActivityMatcher.getInstance().matches(activity) && GalbeTecHelper.from().isEnabled()) {
                    lifecycleListener.onActivityDestroyed(activity);
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            VADLog.d(TAG,SecretDecoder.decrypt(new byte[]{}, 168));
            // The name is pushed before listeners run, so `isTopActivity` already sees this
            // activity as top.
            addActivityName(activity);
            for (ActivityListener listener : listeners) {
                listener.onActivityCreated(activity, savedInstanceState);
            }
            if (lifecycleListener != null && ActivityMatcher.getInstance().matches(activity) && GalbeTecHelper.from().isEnabled()) {
                lifecycleListener.onCreated(activity);
            }
        }
    };

    /**
     * The holder class is initialized by the JVM on first access, so the instance is created
     * lazily and only once.
     */
    public static ActivityLifecycleTracker getInstance() {
        return ActivityLifecycleTracker.SingletonHolder.get();
    }

    private ActivityLifecycleTracker() {
        new Handler(Looper.getMainLooper());
        new LinkedHashMap<>();
    }

    /**
     * A null application is ignored; the registrar registers only on its first call.
     */
    public void register(Application application) {
        if(application == null) {
            return;
        }
        dispatcher.register(application, lifecycleCallbacks);
    }

    /**
     * Prefers the last segment of the name carried in the intent extra over the class name.
     */
    private static String getActivityName(Intent intent,String simpleName){
        // A non-empty extra replaces the class name. Only the text after the last separator is
        // kept, and if the separator is absent, `lastIndexOf` gives -1 and the whole extra is
        // used.
        String activityName = intent.getStringExtra(SecretDecoder.decrypt(new byte[]{}, 188));
        if (!TextUtils.isEmpty(activityName)) {
            simpleName = activityName.substring(activityName.lastIndexOf(SecretDecoder.decrypt(new byte[]{}, 111)) + 1);
        }
        return simpleName;
    }

    private void addActivityName(Activity activity){
        if(activity != null) {
            // Classes with an empty simple name, such as anonymous ones, are never recorded.
            if (!TextUtils.isEmpty(activity.getClass().getSimpleName())) {
                String simpleName = activity.getClass().getSimpleName();
                Intent intent = activity.getIntent();
                if(intent != null) {
                    simpleName = getActivityName(intent, simpleName);
                }
                activityNames.add(simpleName);
            }
        }
    }

    /**
     * Null is ignored; adding the same listener twice makes it receive each event twice.
     */
    public void addListener(ActivityListener listener){
        if(listener != null) {
            listeners.add(listener);
        }
    }

    public void setListener(ForegroundListener listener) {
        this.listener = listener;
    }

    public void setLifecycleListener(NativeLifecycleListener listener) {
        this.lifecycleListener = listener;
    }

    public void removeListener(ActivityListener listener){
        if(listener != null) {
            listeners.remove(listener);
        }
    }

    private void removeActivityName(Activity activity){
        if(activity != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String simpleName = activity.getClass().getSimpleName();
            Intent intent = activity.getIntent();
            if(intent != null) {
                simpleName = getActivityName(intent, simpleName);
            }
            // Removes the most recent matching entry. For example, [Main, Detail, Detail] becomes
            // [Main, Detail] when a Detail is destroyed.
            activityNames.removeLastOccurrence(simpleName);
        }

    }

    private ActivityCallbackRegistrar dispatcher = new ActivityCallbackRegistrar();

    public static class SingletonHolder {
        private static final ActivityLifecycleTracker instance = new ActivityLifecycleTracker();

        public static ActivityLifecycleTracker get() {
            return instance;
        }
    }

    /**
     * Name derivation matches `addActivityName`, so the comparison uses the same key. An empty
     * stack, a null activity or an empty class name all count as top. It returns false only when
     * the derived name differs from the last entry or is empty.
     */
    public boolean isTopActivity(Activity activity) {
        if (activityNames.size() == 0) {
            return true;
        }
        if (activity == null) {
            return true;
        }
        if (TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return true;
        }
        String simpleName = activity.getClass().getSimpleName();
        Intent intent = activity.getIntent();
        if(intent != null) {
            simpleName = getActivityName(intent, simpleName);
        }
        if (!TextUtils.isEmpty(simpleName)) {
            return simpleName.equals(activityNames.get(activityNames.size() - 1));
        }
        return false;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public interface ForegroundListener {
        void onForeground();
        void onBackground();
    }

    /**
     * Returns the live list itself, so callers that modify it change the stack used by
     * `isTopActivity`.
     */
    public LinkedList<String> getActivityNameList(){
        return activityNames;
    }

    /**
     * Empty string when no activity is recorded, otherwise the most recently created name still
     * present.
     */
    public String getTopActivityName() {
        if (activityNames.isEmpty()) {
            return "";
        }
        return activityNames.getLast();
    }

    public boolean isPausedState() {
        return paused;
    }
}
