/*
 * Two process-wide mutable switches, both false until some code sets them.
 */
package app.auth;

public class FeatureFlags {
    public static boolean testMode;
    public static boolean debugMode;
}
