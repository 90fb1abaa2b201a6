/*
 * Holds a single flag taken from the application info: whether the app is debuggable. It stays
 * false until init runs.
 */
package analytics;

import android.app.Application;
import android.content.pm.ApplicationInfo;

public final class DebugLog {
    public static final DebugLog INSTANCE = new DebugLog();

    public boolean debuggable;

    public void init(Application application) {
        debuggable = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
