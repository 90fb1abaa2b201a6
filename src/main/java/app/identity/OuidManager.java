/*
 * Gives an identifier lookup and an enabled flag, both of which throw until init has run, because
 * init is what sets FeatureFlags.testMode. init also stores the isAppInstalled result in
 * FeatureFlags.debugMode, which isEnabled then returns.
 */
package app.identity;

import android.content.Context;

import app.auth.FeatureFlags;
import app.auth.PackageSignatureClient;

public class OuidManager {

    public static String getOuid(Context context) {
        if (!FeatureFlags.testMode) {
            throw new RuntimeException("SDK Need Init First!");
        }
        // The lookup goes through the application context rather than the caller's context.
        return PackageSignatureClient.Holder.INSTANCE.bindAndQuery(context.getApplicationContext(), "OUID");
    }

    public static boolean isEnabled() {
        if (!FeatureFlags.testMode) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return FeatureFlags.debugMode;
    }

    public static void init(Context context) {
        FeatureFlags.debugMode = PackageSignatureClient.Holder.INSTANCE.isAppInstalled(context.getApplicationContext());
        FeatureFlags.testMode = true;
    }

}
