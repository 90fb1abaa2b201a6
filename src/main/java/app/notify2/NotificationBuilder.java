/*
 * Wraps the platform Notification.Builder behind a fluent abstract builder: callers set the title,
 * text, tap intent, large icon and auto-cancel, then build a Notification. The factory create()
 * returns a CompatBuilder preset with the helper's defaults and a download-done small icon, or
 * null if construction throws, so callers must null-check it. build() tries the current API, then
 * the older getNotification(), and returns null if both fail.
 */
package app.notify2;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import app.util.Logger;
import app.notify.NotificationHelper;

public abstract class NotificationBuilder {

    public abstract NotificationBuilder setAutoCancel(boolean b);

    public abstract NotificationBuilder setContentTitle(String title);

    public abstract NotificationBuilder setContentText(String text);

    public abstract NotificationBuilder setContentIntent(PendingIntent contentIntent);

    public abstract Notification build();

    public abstract NotificationBuilder setLargeIcon(Bitmap largeIcon);

    public static class CompatBuilder extends NotificationBuilder{

        /**
         * The underlying platform builder; every setter forwards to it and returns this so calls
         * can be chained.
         */
        public Notification.Builder builder;

        public CompatBuilder(Context ctx){
            builder = new Notification.Builder(ctx);
            NotificationHelper.applyDefaults(ctx, builder);
            // A small icon is required for a notification to be shown, so one is fixed here for
            // every instance.
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        }


        @Override
        public NotificationBuilder setAutoCancel(boolean b) {
            builder.setAutoCancel(b);
            return this;
        }

        @Override
        public NotificationBuilder setContentTitle(String title) {
            builder.setContentTitle(title);
            return this;
        }

        @Override
        public NotificationBuilder setContentText(String text) {
            builder.setContentText(text);
            return this;
        }

        @Override
        public NotificationBuilder setContentIntent(PendingIntent contentIntent) {
            builder.setContentIntent(contentIntent);
            return this;
        }

        @Override
        public Notification build() {
            try {
                return builder.build();
            } catch (Throwable t){
                // Fall back to the legacy API when build() fails
                try {
                    return builder.getNotification();
                } catch (Throwable e){

                }
            }

            // Null means both build paths threw; NotifyTask.postNotification skips posting a null
            // notification.
            return null;
        }

        @Override
        public NotificationBuilder setLargeIcon(Bitmap largeIcon) {
            builder.setLargeIcon(largeIcon);
            return this;
        }
    }

    /**
     * Any Throwable during construction, including errors from the platform builder, is logged and
     * yields null instead of propagating.
     */
    public static NotificationBuilder create(Context ctx) {
        NotificationBuilder b = null;
        try {
            b = new CompatBuilder(ctx);
        } catch (Throwable t){
            Logger.logMessage("Fail to init NotificationBuilder");
        }

        return b;
    }


}
