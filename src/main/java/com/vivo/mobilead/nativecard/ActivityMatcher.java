/*
 * A singleton check on an activity's class name.
 */
package com.vivo.mobilead.nativecard;

import android.app.Activity;

public class ActivityMatcher {

    private static final ActivityMatcher instance = new ActivityMatcher();

    public static ActivityMatcher getInstance() {
        return instance;
    }

    public boolean matches(Activity activity) {
        // A null activity never matches. A class such as com.example.MainActivity matches, but any
        // class under this SDK's own package prefix does not.
        return activity != null && !activity.getClass().getName().startsWith("com.vivo.mobilead.");
    }
}
