/*
 * Builds and posts one notification for a task request, with the work handed to
 * MainThreadUtil.post. The constructor reads the tag and id from the request and gets a builder
 * and a NotificationManager. show() then fills the builder with an optional tap intent from the
 * listener, an optional large icon, the request's title and empty text, builds it, and posts it
 * under that tag and id. The listener must be set before the posted runnable runs, or the tap
 * intent is left out. A missing builder, manager or built notification means nothing is posted.
 */
package app.notify2;

import app.util.MainThreadUtil;
import task.TaskRequest;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import app.notify.NotificationHelper;

public class NotifyTask {
    public String notifyTag;
    public int notifyId;

    public final NotificationManager notificationManager;
    public PendingIntentProvider listener;
    public final TaskRequest request;
    public final NotificationBuilder builder;
    public int state = -1;
    public boolean shown = false;

    public static void postFromTask(NotifyTask task, Notification n){
        task.postNotification(n);
    }

    public static PendingIntentProvider getListener(NotifyTask task){
        return task.listener;
    }

    public static void callOnBuildComplete(NotifyTask task){
        task.onBuildComplete();
    }

    public static TaskRequest getRequest(NotifyTask task){
        return task.request;
    }

    public static NotificationBuilder getBuilder(NotifyTask task){
        return task.builder;
    }

    public NotifyTask(Context context, TaskRequest request){
        this.request = request;
        builder = NotificationBuilder.create(context);
        notificationManager = NotificationHelper.getNotificationManager(context);

        // Tag and id together identify the posted notification, so a later task with the same pair
        // replaces the earlier notification.
        notifyTag = request.getString("notifyTag");
        notifyId = request.getInt("notifyId");
    }

    public void show(){
        MainThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                // create() returns null if the platform builder could not be made; in that case
                // the task stops without posting.
                if (getBuilder(NotifyTask.this) == null) {
                    return;
                }
                if (getListener(NotifyTask.this) != null) {
                    getBuilder(NotifyTask.this).setContentIntent(getListener(NotifyTask.this).getPendingIntent());
                }

                if (getRequest(NotifyTask.this).getLargeIcon() != null) {
                    getBuilder(NotifyTask.this).setLargeIcon(getRequest(NotifyTask.this).getLargeIcon());
                }

                // Auto-cancel is off, so tapping the notification does not dismiss it.
                getBuilder(NotifyTask.this).setContentText("")
                        .setContentTitle(getRequest(NotifyTask.this).getTitle()).setAutoCancel(false);

                Notification n = getBuilder(NotifyTask.this).build();

                // onBuildComplete is final and empty, so this call has no effect on the result.
                callOnBuildComplete(NotifyTask.this);

                postFromTask(NotifyTask.this, n);
            }
        });
    }


    public void setListener(PendingIntentProvider listener) {
        this.listener = listener;
    }

    public final void onBuildComplete() {
    }

    public final void postNotification(Notification n) {
        NotificationManager manager = notificationManager;
        // Both checks are needed: the manager comes from the helper, and build() returns null when
        // both of its build paths fail.
        if(manager != null && n != null) {
            try {
                // Runtime exceptions from the manager are swallowed, so a failed post leaves no
                // trace and does not reach the main-thread caller.
                manager.notify(notifyTag, notifyId, n);
            } catch (RuntimeException e) {
            }
        }
    }

}
