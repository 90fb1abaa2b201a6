/*
 * Supplies the pending intent that opens an activity when a notification is tapped. It wraps a
 * stored intent and takes the request code from the task request.
 */
package app.notify2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import task.TaskRequest;

public class IntentProvider implements PendingIntentProvider{
    public final TaskRequest config;
    public final Context context;
    public final Intent intent;

    public IntentProvider(Intent intent, TaskRequest requestConfig, Context ctx){
        this.intent = intent;
        this.config = requestConfig;
        this.context = ctx;
    }

    @Override
    public PendingIntent getPendingIntent() {
        // The request code keeps pending intents for the same intent apart, so separate requests
        // don't replace each other's.
        int requestCode = this.config.getRequestCode();

        int flag = 0;
        // From API 23 the pending intent is marked immutable; older releases lack this flag, so 0
        // is passed there.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            flag = PendingIntent.FLAG_IMMUTABLE;

        return PendingIntent.getActivity(context, requestCode, intent, flag);
    }
}
