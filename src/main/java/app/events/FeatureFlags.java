/*
 * Holds two fixed switches, one for logging and one for network, set once at construction; SdkCore
 * sets both from the app's debuggable flag.
 */
package app.events;

public class FeatureFlags {
    private final boolean logEnabled;
    private final boolean networkEnabled;

    public FeatureFlags(boolean logEnabled, boolean networkEnabled) {
        this.logEnabled = logEnabled;
        this.networkEnabled = networkEnabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public boolean isNetworkEnabled() {
        return networkEnabled;
    }
}
