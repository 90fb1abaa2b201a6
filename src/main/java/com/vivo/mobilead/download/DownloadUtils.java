/*
 * Wraps a download-manager library: it maps the library's status codes to small integer states,
 * finds and cancels downloads by key or by Base64-encoded file name, and builds file paths that
 * depend on the platform version. initDownload is the entry point; it sets up the library and the
 * progress notification, configures the manager, pauses every record it returns, then removes
 * expired records and stray cache files. encodeFileName links the lookups: findDownloadId compares
 * its result with each record's hint, and getCachePath appends it to a directory. Most methods
 * catch and ignore exceptions, so callers get -1, "", false or 1 instead of an exception.
 */
package com.vivo.mobilead.download;

import app.core.AppContextHolder;
import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.download.cache.FileCacheManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadUtils {

    /**
     * Tests run in a fixed order: success, error, pause, the raw code 190, then downloading. A
     * code that passes more than one test gets the first match, and any code that matches none
     * becomes 1; for example, 190 that none of the first three helpers accepts maps to 8.
     */
    public static int convertStatus(int status) {
        if (Downloads.Impl.isStatusSuccess(status)) {
            return 4;
        } else if (Downloads.Impl.isStatusError(status)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(status)) {
            return 2;
        } else if (status == 190) {
            return 8;
        } else {
            return Downloads.Impl.isDownloading(status) ? 3 : 1;
        }
    }

    /**
     * Returns the id of the first record whose hint equals the encoded name, with or without a
     * suffix. It returns -1 for an empty key, an empty or null result list, no match, or any
     * exception.
     */
    public static long findDownloadId(String key, String filename) {
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        try {
            String whereClause = null;
            String[] args = new String[] {key};
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(whereClause, args,
                    null);
            if (list == null || list.size() <= 0) {
                return -1;
            }
            for (DownloadInfo info : list) {
                if (encodeFileName(filename).equals(info.getHint()) || (encodeFileName(filename)
                        + StringDecoder.decode(new byte[] {}, 241)).equals(
                        info.getHint())) {
                    return info.getId();
                }
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * By default the result is the app cache directory plus the encoded name. Below API 24 it
     * switches to external storage, and if that lookup throws, the cache-directory path is kept. A
     * null context or an empty name gives "".
     */
    public static String getCachePath(Context context, String filename) {
        if (context == null || TextUtils.isEmpty(filename)) {
            return "";
        }
        String fullName =
                context.getCacheDir() + SecretDecoder.decryptBase64(new byte[] {}, 0)
                        + encodeFileName(filename);
        if (Build.VERSION.SDK_INT < 24) {
            try {
                fullName = Environment.getExternalStorageDirectory().getPath()
                        + SecretDecoder.decryptBase64(new byte[] {}, 239)
                        + SecretDecoder.decryptBase64(new byte[] {}, 196)
                        + encodeFileName(filename);
            } catch (Exception e) {
            }
        }
        return fullName;
    }

    /**
     * A null selection with null arguments queries every record, and each one is paused by id. An
     * exception part-way stops the loop, so only the earlier records end up paused.
     */
    public static void pauseAll() {
        try {
            String selection = null;
            String[] selectionArgs = null;
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(selection, selectionArgs,
                    null);
            if (list != null && list.size() > 0) {
                for (DownloadInfo downloadInfo : list) {
                    DownloadManager.getInstance().pause(downloadInfo.getId());
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Works in two passes. The first cancels records older than 48 hours, deletes their files and
     * suffixed companions, and keeps the names of newer records. The second deletes every entry in
     * a cache subdirectory whose path matches neither a kept name nor a kept name plus a suffix.
     * An empty record list returns before the second pass, so stray files survive.
     */
    public static void cleanExpiredDownloads(Context context) {
        try {
            String selection = null;
            String[] selectionArgs = null;
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(selection, selectionArgs,
                    null);
            if (list == null || list.size() <= 0) {
                return;
            }
            List<String> fileList = new ArrayList<>();
            for (DownloadInfo info : list) {
                // The limit is 48*60*60*1000 = 172,800,000 ms. A record last modified 49 hours ago
                // is 176,400,000 ms old, so it is cancelled.
                if (System.currentTimeMillis() - info.getLastMod() > 48 * 60 * 60 * 1000) {
                    DownloadManager.getInstance().cancel(info.getId());
                    deleteFile(
                            info.getFileName()
                                    + SecretDecoder.decryptBase64(new byte[] {}, 66));
                    deleteFile(info.getFileName());
                } else {
                    fileList.add(info.getFileName());
                }
            }
            if (context != null) {
                File file = new File(context.getCacheDir()
                        + StringDecoder.decode(new byte[] {}, 135));
                // listFiles gives null when the directory is missing or unreadable, and that ends
                // the cleanup.
                File[] list1 = file.listFiles();
                if (list1 == null) {
                    return;
                }

                for (File f : list1) {
                    boolean exists = false;
                    String curPath = f.getAbsolutePath();
                    for (String fileName : fileList) {
                        if (!TextUtils.isEmpty(fileName)
                                && (fileName.equals(curPath) || (fileName + SecretDecoder.decryptBase64(
                                new byte[] {}, 44)).equals(
                                curPath))) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        f.delete();
                    }

                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Cancels every record matching the key, then deletes both its file and the suffixed
     * companion. An empty key, or no matching record, leaves everything alone.
     */
    public static void cancelDownload(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            String selection = StringDecoder.decode(
                    new byte[] {}, 216);
            String[] selectionArgs = new String[] {key};
            String sortOrder = null;
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(selection,
                    selectionArgs, sortOrder);
            if (list == null || list.size() <= 0) {
                return;
            }
            for (DownloadInfo info : list) {
                DownloadManager.getInstance().cancel(info.getId());
                deleteFile(info.getFileName()
                        + StringDecoder.decode(
                        new byte[] {}, 208));
                deleteFile(info.getFileName());
            }
        } catch (Exception e) {
        }

    }

    /**
     * Resolves the name through getCachePath, so it checks the encoded file. size is in KB, and
     * the file must be strictly within 10 KB of it after integer division. For size 500, a
     * 509,999-byte file gives 498 KB and passes, while 510 KB fails.
     */
    public static boolean isDownloadedFileValid(Context context, String filename, long size) {
        if (context == null || TextUtils.isEmpty(filename)) {
            return false;
        }
        String file = getCachePath(context, filename);

        File ff = new File(file);
        long curSize = ff.length() / 1024;
        if (!ff.exists() || curSize <= size - 10 || curSize >= size + 10) {
            return false;
        }
        return true;
    }

    /**
     * Differs from getCachePath because it appends the raw name, not the encoded one, after
     * different separators. The same name therefore resolves to different paths in the two
     * methods.
     */
    public static String getDownloadPath(Context context, String filename) {
        if (context == null || TextUtils.isEmpty(filename)) {
            return "";
        }
        String fullName =
                context.getCacheDir() + StringDecoder.decode(new byte[] {}, 88)
                        + filename;
        if (Build.VERSION.SDK_INT < 24) {
            try {
                fullName = Environment.getExternalStorageDirectory().getPath()
                        + SecretDecoder.decryptBase64(new byte[] {}, 26)
                        + StringDecoder.decode(
                        new byte[] {}, 175) + filename;
            } catch (Exception e) {
            }
        }
        return fullName;
    }

    /**
     * BaseLib is initialised before the notification helper and the manager configuration, with a
     * single concurrent download, auto-start off and progress every 500 ms. Cleanup uses the
     * context from AppContextHolder, not the argument. An exception at any step skips every later
     * step, including FileCacheManager.
     */
    public static void initDownload(Context context) {
        try {
            BaseLib.init(context, StringDecoder.decode(
                    new byte[] {}, 154));
            NotificationHelper notificationHelper = NotificationHelper.getInstance();
            notificationHelper.init(context);
            String path = context.getCacheDir() + SecretDecoder.decryptBase64(
                    new byte[] {}, 252);
            DownloadConfig configuration = (new DownloadConfig.Builder(path)).setAllowDownloadInMobile(
                    true).setAutoStartDownload(false).setConcurrentNum(1).setDetect(true)
                    .setDownloadProgressGapMs(500).setCoreSize(3).setDataReportListener(DownloadDataReporter.INSTANCE).build();
            DownloadManager.getInstance().init(configuration);
            // Pausing runs after the manager is configured, so each record it returns is paused
            // before expired ones are cancelled.
            pauseAll();
            cleanExpiredDownloads(AppContextHolder.getInstance().getContext());
            FileCacheManager.getInstance().initialize(context);
        } catch (Exception e) {
        }

    }

    /**
     * Ignores empty names and the result of delete, so a missing file raises no error.
     */
    public static void deleteFile(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        try {
            File file = new File(name);
            file.delete();
        } catch (Exception e) {
        }

    }

    /**
     * Uses the same ±10 KB rule as isDownloadedFileValid but on a path taken as given; context is
     * only checked for null.
     */
    public static boolean isFileValid(Context context, String file, long size) {
        if (context == null || TextUtils.isEmpty(file)) {
            return false;
        }
        File ff = new File(file);
        if (!ff.exists()) {

            return false;
        }
        long curSize = ff.length() / 1024;
        if (curSize <= size - 10 || curSize >= size + 10) {
            return false;
        }

        return true;
    }

    /**
     * Base64 flag 2 is NO_WRAP, so the result has no line breaks. The name's bytes use the default
     * charset. If the name is null or encoding throws, the decoded default assigned first is
     * returned without the suffix.
     */
    public static String encodeFileName(String name) {
        String fileName = StringDecoder.decode(new byte[] {}, 255);
        try {
            fileName = new String(Base64.encode(name.getBytes(), 2),
                    StringDecoder.decode(new byte[] {}, 205));
            fileName += SecretDecoder.decryptBase64(new byte[] {}, 44);
        } catch (Exception e) {
        }
        return fileName;
    }

    /**
     * Returns the first column of the first matching row as a raw provider value, not a
     * convertStatus state. No row, a null cursor or an exception all give 1, and the finally block
     * closes the cursor even after an early return.
     */
    public static int queryDownloadStatus(String filename) {
        Cursor cursor = null;
        try {
            ContentResolver contentResolver =
                    AppContextHolder.getInstance().getContext().getContentResolver();
            String[] projection = new String[] {};
            String selection = SecretDecoder.decryptBase64(
                    new byte[] {}, 199);
            String[] selectionArgs = new String[] {filename};
            String sortOrder = null;

            cursor = contentResolver.query(Downloads.Impl.CONTENT_URI, projection, selection,
                    selectionArgs, sortOrder);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(0);
                } else {
                    return 1;
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 1;
    }
}
