/*
 * One-shot setup hook that TrackingManager instantiates by class name and runs with the
 * application.
 */
package app.metrics3;

import android.app.Application;

public abstract class ModuleInitializer {
    public abstract boolean init(Application application);
}
