/*
 * Schedules file downloads as WorkManager jobs and hands their progress back to per-task
 * listeners. A caller builds a TaskInfo and passes it to submit, which records per-url wifi and
 * notify flags and fills in a missing key. enqueue then derives a file path and a numeric task id
 * from the url, stores the task, and enqueues a unique DownloadWorker request named and tagged
 * with that id. Progress arrives as DownloadEvent posts on the EventBus and is passed on the main
 * thread to the listener registered for that id. removeByName and cancelById clear the shared
 * instance's four maps by url or by id.
 */
package app.download2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.notify.NotificationHelper;
import app.util3.LogUtils;
import app.util3.PrefsHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadScheduler {
   public Context context;
   /**
    * Created on the first getInstance call; the Context passed then is the one kept, and later
    * calls get this instance whatever Context they pass.
    */
   public static DownloadScheduler instance;
   /**
    * Keyed by the id enqueue derives from the url; a resubmitted url overwrites its entry, and
    * only removeByName deletes entries.
    */
   public HashMap<Long, DownloadScheduler.TaskInfo> tasks;
   /**
    * Keyed by url, holding the wifiOnly flag that submit records.
    */
   public HashMap<String, Boolean> flagsByName;
   /**
    * Keyed by url, holding the notify flag from submit; removeByName reads it to decide whether to
    * cancel that url's notification.
    */
   public HashMap<String, Boolean> keepByName;
   public HashMap<Long, DownloadScheduler.TaskListener> listeners;

   public DownloadScheduler(Context context) {
      this.context = context;
      this.tasks = new HashMap<>();
      this.flagsByName = new HashMap<>();
      this.keepByName = new HashMap<>();
      this.listeners = new HashMap<>();
      // Registration lets onMessageEvent receive DownloadEvent posts; nothing in this class
      // unregisters it.
      EventBus.getDefault().register(this);
   }

   public static DownloadScheduler getInstance(Context context) {
      if (instance == null) {
         instance = new DownloadScheduler(context);
      }

      return instance;
   }

   public void removeByName(String taskName) {
      try {
         long taskId = 0L;
         HashMap<Long, TaskInfo> taskMap = this.tasks;
         if (taskMap != null) {
            Iterator<Long> iterator = taskMap.keySet().iterator();

            // Linear scan for the first task whose url equals taskName, in HashMap iteration
            // order; with no match taskId stays 0 and the steps below run with 0.
            do {
               if (!iterator.hasNext()) {
                  break;
               }

               long key = (Long)iterator.next();
               String tag = DownloadScheduler.TaskInfo.getUrl(this.tasks.get(key));
               if (!TextUtils.isEmpty(tag) && taskName.equals(tag)) {
                  taskId = key;
                  break;
               }
            } while(true);
         }

         HashMap<String, Boolean> keepMap = this.keepByName;
         // Only a url submitted with notify true has its notification cancelled, and the url
         // itself is the notification key.
         if (keepMap != null && keepMap.containsKey(taskName) && (Boolean)this.keepByName.get(taskName)) {
            NotificationHelper.getInstance(this.context).cancel(taskName);
         }

         // enqueue tags every request with the decimal id, so this cancels all work for the task.
         WorkManager.getInstance(this.context).cancelAllWorkByTag(String.valueOf(taskId));
         HashMap<Long, TaskListener> listenerMap = this.listeners;
         if (listenerMap != null && listenerMap.containsKey(taskId)) {
            this.listeners.remove(taskId);
         }

         HashMap<Long, TaskInfo> pendingTasks = this.tasks;
         if (pendingTasks != null && pendingTasks.containsKey(taskId)) {
            this.tasks.remove(taskId);
         }

         HashMap<String, Boolean> flagMap = this.flagsByName;
         if (flagMap != null && flagMap.containsKey(taskName)) {
            this.flagsByName.remove(taskName);
         }

         HashMap<String, Boolean> keepFlags = this.keepByName;
         if (keepFlags != null && keepFlags.containsKey(taskName)) {
            this.keepByName.remove(taskName);
         }
      } catch (IllegalArgumentException ignored) {
      }

   }

   /**
    * Does not record the wifi and notify maps that submit fills; the returned id depends only on
    * the url, so the same url always maps to the same id.
    */
   public final long enqueue(DownloadScheduler.TaskInfo task) {
      String taskName = DownloadScheduler.TaskInfo.getKey(task);
      String requestHeader = DownloadScheduler.TaskInfo.getGroup(task);
      String url = DownloadScheduler.TaskInfo.getUrl(task);
      String fileName = "";
      // The name is the url's tail after the last decoded separator, taken only when the url
      // contains a decoded marker; otherwise it stays empty and fileDir names the bare directory.
      if (url.indexOf(StringDecoder.decode(new byte[]{}, 221)) != -1) {
         fileName = url.substring(url.lastIndexOf(StringDecoder.decode(new byte[]{}, 124)) + 1);
      }

      // Removes every regex match of a decoded pattern from the name when the name contains a
      // decoded substring.
      if (fileName.contains(SecretDecoder.decryptBase64(new byte[]{}, 19))) {
         fileName = fileName.replaceAll(StringDecoder.decode(new byte[]{}, 251), "");
      }

      String logMessage = StringDecoder.decode(new byte[]{}, 199) + fileName;
      LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 56), logMessage);
      File fileDir;
      // A non-empty group is the target directory; otherwise the app cache path is used.
      if (!TextUtils.isEmpty(requestHeader)) {
         fileDir = new File(requestHeader, fileName);
      } else {
         fileDir = new File(this.getCacheDirPath(this.context), fileName);
      }

      // mkdirs creates the whole path, including a last element named after the file.
      if (!fileDir.exists()) {
         fileDir.mkdirs();
      }

      // The task id is the url's hash truncated to an int.
      long taskId = (long)((int)(NotificationHelper.getInstance(this.context).hash(url.getBytes()) & 4294967295L));
      // A known id means this url was enqueued before. Cancelling first matters because the KEEP
      // policy below would ignore the new request while the old one is unfinished.
      if (this.tasks.containsKey(taskId)) {
         this.cancelById(taskId);
      }

      this.tasks.put(taskId, task);
      // Passes url, target path, id, notify, priority, connections, wifiOnly, key and tag to
      // DownloadWorker under decoded keys.
      Data inputData = (new Data.Builder()).putString(SecretDecoder.decryptBase64(new byte[]{}, 184), url).putString(SecretDecoder.decryptBase64(new byte[]{}, 84), fileDir.getPath()).putLong(StringDecoder.decode(new byte[]{}, 235), taskId).putBoolean(StringDecoder.decode(new byte[]{}, 73), DownloadScheduler.TaskInfo.getNotify(task)).putInt(SecretDecoder.decryptBase64(new byte[]{}, 147), DownloadScheduler.TaskInfo.getPriority(task)).putInt(StringDecoder.decode(new byte[]{}, 3), DownloadScheduler.TaskInfo.getConnections(task)).putBoolean(StringDecoder.decode(new byte[]{}, 202), DownloadScheduler.TaskInfo.getWifiOnly(task)).putString(StringDecoder.decode(new byte[]{}, 96), taskName).putString(StringDecoder.decode(new byte[]{}, 118), DownloadScheduler.TaskInfo.getTag(task)).build();
      OneTimeWorkRequest workRequest = (new OneTimeWorkRequest.Builder(DownloadWorker.class)).addTag(String.valueOf(taskId)).setInputData(inputData).build();
      // The unique work name and the tag are both the decimal id, which the cancelAllWorkByTag
      // calls depend on.
      WorkManager.getInstance(this.context).enqueueUniqueWork(String.valueOf(taskId), ExistingWorkPolicy.KEEP, workRequest);
      // Stores only the most recent id; each enqueue overwrites it.
      PrefsHelper.putString2(StringDecoder.decode(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 130), String.valueOf(taskId));
      return taskId;
   }

   /**
    * A null task returns 0 and schedules nothing. An empty or null key becomes the current time in
    * milliseconds, for example "1700000000000", before enqueue runs.
    */
   public long submit(DownloadScheduler.TaskInfo task) {
      long taskId;
      if (task != null) {
         String url = DownloadScheduler.TaskInfo.getUrl(task);
         this.flagsByName.put(url, DownloadScheduler.TaskInfo.getWifiOnly(task));
         this.keepByName.put(url, DownloadScheduler.TaskInfo.getNotify(task));
         if (TextUtils.isEmpty(DownloadScheduler.TaskInfo.getKey(task))) {
            task.setKey(String.valueOf(System.currentTimeMillis()));
         }

         taskId = this.enqueue(task);
      } else {
         taskId = 0L;
      }

      return taskId;
   }

   /**
    * Leaves the tasks entry in place; only removeByName removes it.
    */
   public final void cancelById(long taskId) {
      WorkManager.getInstance(this.context).cancelAllWorkByTag(String.valueOf(taskId));
      HashMap<Long, TaskListener> listenerMap = this.listeners;
      if (listenerMap != null && listenerMap.containsKey(taskId)) {
         this.listeners.remove(taskId);
      }

   }

   /**
    * Holds one listener per id, so a second call for the same id replaces the first.
    */
   public void addListener(long waitTaskId, DownloadScheduler.TaskListener listener) {
      this.listeners.put(waitTaskId, listener);
   }

   /**
    * Delivered on the main thread, so onProgress may update UI; an event with no listener for its
    * id is dropped.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onMessageEvent(DownloadEvent event) {
      if (event != null) {
         TaskListener listener = this.listeners.get(event.getTaskId());
         if (listener != null) {
            listener.onProgress(event);
         }
      }

   }

   /**
    * Prefers the external cache dir and falls back to the internal one when the external dir is
    * null, then appends a decoded suffix.
    */
   public final String getCacheDirPath(@NonNull Context context) {
      StringBuilder builder = new StringBuilder();
      File externalCacheDir = context.getExternalCacheDir();
      return builder.append(externalCacheDir == null ? context.getCacheDir().getPath() : externalCacheDir.getPath())
            .append(StringDecoder.decode(new byte[]{}, 111)).toString();
   }

   /**
    * Request settings with defaults of empty group and tag, one connection, priority 1, null key,
    * and false for wifiOnly and notify. url and group have no setters, so they change only through
    * the public fields.
    */
   public static class TaskInfo {
      public String url;
      public boolean wifiOnly;
      public String key;
      public boolean notify;
      public String group;
      public int priority;
      public int connections;
      public String tag;

      public TaskInfo(String url) {
         this.group = "";
         this.priority = 1;
         this.connections = 1;
         this.tag = "";
         this.url = url;
      }

      /**
       * The static accessors read the public fields directly and throw NullPointerException on a
       * null info.
       */
      public static boolean getNotify(DownloadScheduler.TaskInfo info) {
         return info.notify;
      }

      public static String getTag(DownloadScheduler.TaskInfo info) {
         return info.tag;
      }

      public static int getConnections(DownloadScheduler.TaskInfo info) {
         return info.connections;
      }

      public static String getGroup(DownloadScheduler.TaskInfo info) {
         return info.group;
      }

      public static boolean getWifiOnly(DownloadScheduler.TaskInfo info) {
         return info.wifiOnly;
      }

      public static int getPriority(DownloadScheduler.TaskInfo info) {
         return info.priority;
      }

      public static String getUrl(DownloadScheduler.TaskInfo info) {
         return info.url;
      }

      public static String getKey(DownloadScheduler.TaskInfo info) {
         return info.key;
      }

      /**
       * Each setter returns this so calls chain, as in new
       * TaskInfo(url).setNotify(true).setWifiOnly(false).
       */
      public DownloadScheduler.TaskInfo setNotify(boolean notify) {
         this.notify = notify;
         return this;
      }

      public DownloadScheduler.TaskInfo setTag(String tag) {
         this.tag = tag;
         return this;
      }

      public DownloadScheduler.TaskInfo setPriority(int priority) {
         this.priority = priority;
         return this;
      }

      public DownloadScheduler.TaskInfo setWifiOnly(boolean wifiOnly) {
         this.wifiOnly = wifiOnly;
         return this;
      }

      public DownloadScheduler.TaskInfo setConnections(int connections) {
         this.connections = connections;
         return this;
      }

      public DownloadScheduler.TaskInfo setKey(String key) {
         this.key = key;
         return this;
      }
   }

   /**
    * Receives each DownloadEvent whose task id matches the id this listener was added under.
    */
   public interface TaskListener {
      void onProgress(DownloadEvent event);
   }
}
