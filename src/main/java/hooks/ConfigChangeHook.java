/*
 * Callback interface with one no-argument onConfigurationChanged method.
 */
package hooks;

public interface ConfigChangeHook {
    void onConfigurationChanged();
}
