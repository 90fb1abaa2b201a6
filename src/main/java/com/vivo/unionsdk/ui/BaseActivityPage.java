/*
 * Base for pages that hold the host activity and its string parameters and forward window and
 * finish requests to that activity. Every lifecycle hook defaults to doing nothing, except
 * onCreate, which forces the orientation.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.Map;

// A page of the SDK shown inside a host activity, which hands its lifecycle calls on to it.
public abstract class BaseActivityPage {
    protected final Activity activity;
    protected final Map<String, String> params;
    protected final String callerPackage;

    public BaseActivityPage(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params;
        // Read once here; Android returns null unless the activity was started for a result.
        this.callerPackage = activity.getCallingPackage();
    }

    public void onCreate() {
        // Subclasses that override onCreate must call super to keep the forced orientation.
        forcePortrait();
    }

    public abstract void forcePortrait();

    public boolean onBackPressed() {
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onDestroy() {
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    public void finish() {
        activity.finish();
    }
}
