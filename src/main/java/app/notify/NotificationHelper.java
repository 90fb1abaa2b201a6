/*
 * Posts and updates download progress notifications, each keyed by its tag together with the fixed
 * id 0. show keeps its builder in a map, so later updateProgress calls reuse that title and text.
 * finishDownload and cancel both drop the kept builder. finishDownload then posts a fresh
 * notification that opens the file, and cancel removes the notification. The single instance holds
 * the application context.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

import app.util3.FileOpener;

// Download notifications, one per download url (the tag).
public class NotificationHelper {
    /**
     * This string is both the channel's id and its name.
     */
    private static final String CHANNEL_ID = "download";
    private static NotificationHelper instance;
    private final Context context;
    /**
     * A concurrent map, so calls on different threads can read and change it safely together.
     */
    private final Map<String, Notification.Builder> builders = new ConcurrentHashMap<>();

    private NotificationHelper(Context context) {
        // The application context, unlike an activity, can be held by the singleton without
        // keeping a screen alive.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context sets up the instance; contexts passed on later calls are not
     * used.
     */
    public static synchronized NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void applyDefaults(Context context, Notification.Builder builder) {
        // Notification channels exist only from API 26; on older versions this method leaves the
        // builder as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getNotificationManager(context);
            // The channel is looked up first, so it is created only once.
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
            }
            builder.setChannelId(CHANNEL_ID);
        }
    }

    /**
     * The CRC32 of the bytes, an unsigned 32-bit value held in a long.
     */
    public long hash(byte[] bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes);
        return crc.getValue();
    }

    private Notification.Builder builder(String tag) {
        Notification.Builder builder = new Notification.Builder(context);
        applyDefaults(context, builder);
        // setOnlyAlertOnce keeps each repeated post under the same tag from alerting again.
        return builder.setSmallIcon(android.R.drawable.stat_sys_download).setSubText(tag).setOnlyAlertOnce(true);
    }

    private void notify(String tag, Notification.Builder builder) {
        // The tag with id 0 is the key, so each post under a tag replaces the last one.
        getNotificationManager(context).notify(tag, 0, builder.build());
    }

    public void show(String title, String text, String tag, int priority, int connections) {
        // The bar starts at 0 of a maximum of 100.
        Notification.Builder b = builder(tag).setContentTitle(title).setContentText(text).setPriority(priority).setProgress(100, 0, false);
        builders.put(tag, b);
        notify(tag, b);
    }

    public void updateProgress(int progress, String tag) {
        Notification.Builder b = builders.get(tag);
        // The kept builder is changed in place. Without one, a fresh untitled builder is used for
        // this post and is not kept.
        notify(tag, (b != null ? b : builder(tag)).setProgress(100, progress, false));
    }

    public void finishDownload(File file, String tag) {
        builders.remove(tag);
        Intent intent = FileOpener.viewIntent(context, file);
        // The request code is the tag's CRC32 cut to an int, so different tags do not share one
        // PendingIntent. FLAG_IMMUTABLE sets the intent's mutability, which Android 12 and later
        // require.
        PendingIntent open = PendingIntent.getActivity(context, (int) hash(tag.getBytes()), intent, PendingIntent.FLAG_IMMUTABLE);
        // A fresh builder, so the progress bar is gone; setAutoCancel removes the notification
        // once it is tapped.
        notify(tag, builder(tag).setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(file.getName()).setContentIntent(open).setAutoCancel(true));
    }

    public void cancel(String tag) {
        builders.remove(tag);
        getNotificationManager(context).cancel(tag, 0);
    }
}
