/*
 * Forwards the application's base-context attach and onCreate callbacks to SdkInitializer, which
 * does all the SDK setup; onLowMemory only calls the superclass.
 */
package app.events;

import android.app.Application;
import android.content.Context;

public class SdkApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SdkInitializer.attachContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SdkInitializer.handleAppCreate(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
