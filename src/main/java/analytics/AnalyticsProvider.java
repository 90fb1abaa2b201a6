/*
 * Abstract base for one analytics backend. Subclasses must implement the lifecycle hooks and the
 * event, account, economy, level and page calls. realTimeUpload, crashUpload, setAccountId, the
 * init callback, parameter tracking and first-launch events have empty defaults, so a backend may
 * ignore them.
 */
package analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import app.callback.InitCallback;

public abstract class AnalyticsProvider {
    /**
     * Returns whether the backend set itself up; what counts as success is left to each subclass.
     */
    public abstract boolean init(Context context);

    /**
     * Application-level hooks; in the Android lifecycle attachBaseContext runs before onCreate.
     */
    public abstract void applicationAttachBaseContext(Application application);

    public abstract void applicationOnCreate(Application application);

    /**
     * Activity lifecycle forwards, meant to be called from the matching Activity callbacks.
     */
    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Event overloads take a bare id, an id with one value, or a map of values; eventValue adds an
     * int measure.
     */
    public abstract void event(Context context, String eventId);

    public abstract void event(Context context, String eventId, String value);

    public abstract void event(Context context, String eventId, HashMap<String, String> values);

    public abstract void eventValue(Context context, String eventId, HashMap<String, String> values, int value);

    /**
     * Does nothing by default; only backends that override it upload anything here.
     */
    public void realTimeUpload(String eventName, HashMap<String, Object> data) {
    }

    public void crashUpload(String eventName, HashMap<String, Object> data) {
    }

    public abstract void profileSignIn(String account);

    public abstract void profileSignIn(String provider, String account);

    public abstract void profileSignOff();

    /**
     * Economy calls: buy and use record items spent, while bonus and pay record rewards and
     * payments with a source code.
     */
    public abstract void buy(String item, int count, double price);

    public abstract void use(String item, int count, double price);

    public abstract void bonus(String item, int count, double price, int source);

    public abstract void bonus(double coin, int source);

    public abstract void pay(double money, double coin, int source);

    public abstract void pay(double money, String item, int count, double price, int source);

    /**
     * Level progress: a level is started and then finished or failed, with a result value.
     */
    public abstract void startLevel(String level);

    public abstract void finishLevel(String level, String value);

    public abstract void failLevel(String level, String value);

    public abstract void setPlayerLevel(int level);

    public void setAccountId(String accountId) {
    }

    public abstract void setDebugMode(boolean debugMode);

    public abstract void setOpenGLContext(GL10 gl10);

    public void setDNAnalyticsInitCallBack(InitCallback callback) {
    }

    public void trackCustomParameter(String value) {
    }

    public void trackCommonParameter(Map<String, Object> parameters) {
    }

    /**
     * Paired calls for timing one page by its name.
     */
    public abstract void onPageStart(String page);

    public abstract void onPageEnd(String page);

    public void setFirstLaunchEvent(Context context, List<String> events) {
    }
}
