/*
 * Opens ConfigActivity in a new task from any Context; launchFlag is a public static field with no
 * use in this class.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import com.device.setup.ConfigActivity;

public class ActivityLauncher {
    public static boolean launchFlag;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, ConfigActivity.class);
        // Without this flag, startActivity from a Context that is not an Activity throws
        // AndroidRuntimeException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
