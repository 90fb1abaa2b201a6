/*
 * Shows one download-progress notification under the fixed id 11, through a lazily created shared
 * instance. init must run first to supply the context and NotificationManager; until then
 * showProgress does nothing. The first caller to pass an owner claims the notification, and other
 * owners are ignored until cancel clears the claim. The channel (API 26+), builder and large icon
 * are created once and reused across updates.
 */
package com.vivo.mobilead.download;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.util.ResourceHelper;

public class NotificationHelper {

    /**
     * volatile makes the double-checked locking in getInstance see a fully built instance.
     */
    private static volatile NotificationHelper instance;

    private Context context;
    private NotificationManager notificationManager;
    private Notification.Builder builder;
    private String iconUrl;
    private Bitmap icon;
    /**
     * Empty means unclaimed; showProgress sets it and cancel resets it.
     */
    private String owner = "";

    private NotificationChannel channel;

    private NotificationHelper() {
    }

    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                // This second check inside the lock stops two threads that both saw null from
                // creating separate instances.
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Clears the owner even when no manager is set, so a new owner can take over.
     */
    public void cancel() {
        if (notificationManager != null) {
            notificationManager.cancel(11);
        }
        owner = "";
    }

    /**
     * progress is cast to int for both the title and the bar out of 100, so 42.9 shows as 42.
     */
    public void showProgress(float progress, String iconUrl, String owner) {

        if (notificationManager != null && context != null) {

            // Only the owner that started the progress notification may update it
            if (!TextUtils.isEmpty(NotificationHelper.this.owner) && !NotificationHelper.this.owner.equals(owner)) {
                return;
            }
            // Passing an empty owner leaves the notification unclaimed, so any caller can take it
            // next time.
            NotificationHelper.this.owner = owner;

            // Built once on API 26+, with lights, vibration and sound turned off so frequent
            // progress updates stay silent.
            if (Build.VERSION.SDK_INT >= 26 && channel == null) {
                channel = new NotificationChannel(SecretDecoder.decryptBase64(
                        new byte[] {}, 240), StringDecoder.decode(new byte[] {},
                        165), NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(StringDecoder.decode(new byte[] {}, 247));
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }

            if (builder == null) {
                if (Build.VERSION.SDK_INT >= 26) {
                    builder = new Notification.Builder(context,
                            StringDecoder.decode(new byte[] {}, 170));
                } else {
                    builder = new Notification.Builder(context);
                }

                builder.setAutoCancel(false).setOngoing(false).setSmallIcon(android.R.drawable.stat_sys_download).setPriority(
                        Notification.PRIORITY_DEFAULT);
            }

            // The icon is fetched again only when a new, non-empty URL arrives.
            if (!TextUtils.isEmpty(iconUrl) && !iconUrl.equals(this.iconUrl)) {
                this.iconUrl = iconUrl;
                icon = PageCache.getInstance().getBitmap(this.iconUrl);
            }
            // A missing icon is retried from the page cache, then loaded from a bundled resource,
            // and set as the large icon.
            if (icon == null) {
                icon = PageCache.getInstance().getBitmap(this.iconUrl);
                if (icon == null) {
                    icon = ResourceHelper.loadBitmap(context, SecretDecoder.decryptBase64(new byte[] {}, 30));
                }
                builder.setLargeIcon(icon);
            }

            if (builder != null && notificationManager != null) {
                builder.setContentTitle(SecretDecoder.decryptBase64(
                        new byte[] {}, 143) + (int) progress
                        + StringDecoder.decode(new byte[] {}, 98));
                builder.setProgress(100, (int) progress, false);
                // Reusing id 11 replaces the previous progress notification instead of stacking a
                // new one.
                notificationManager.notify(11, builder.build());
            }
        }
    }

    /**
     * Must run before showProgress, which does nothing until this manager and context are set.
     */
    public void init(Context context) {
        notificationManager = ((NotificationManager) context.getSystemService(
                SecretDecoder.decryptBase64(new byte[] {}, 38)));
        this.context = context;
    }
}
