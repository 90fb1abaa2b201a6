/*
 * Per-activity lifecycle hooks from creation to destruction. Unlike the platform callback,
 * onCreated receives no saved state bundle.
 */
package com.vivo.mobilead.nativecard;

import android.app.Activity;

public interface NativeLifecycleListener {
    void onCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);
}
