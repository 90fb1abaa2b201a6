/*
 * Same single no-argument onConfigurationChanged method as ConfigChangeHook, under another type.
 */
package hooks;

public interface ScreenChangeHook {
    void onConfigurationChanged();
}
