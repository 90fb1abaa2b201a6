/*
 * Supplies the PendingIntent a notification fires when tapped; NotifyTask requests it inside
 * show().
 */
package app.notify2;

import android.app.PendingIntent;

public interface PendingIntentProvider {
    PendingIntent getPendingIntent();
}
