/*
 * Keeps a size- and age-limited record of downloaded files. The record lives in an append-only
 * index file in the app cache directory and is mirrored in an in-memory map keyed by a digest of
 * each URL. initialize replays the index into the map, creates the download directory and evicts
 * stale entries. cacheFile then moves a finished temporary download to its final path and records
 * it. Each change to an entry is appended to the index as a new line, so the last line for a key
 * decides its state on the next load. Map changes in cacheFile and initialize run while holding
 * the shared lock.
 */
package com.vivo.mobilead.download.cache;

import app.crypto.LogBinding;
import app.crypto.SecretDecoder;
import app.util.HashUtil;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.ic.dm.GlobalConfigManager;
import com.vivo.mobilead.download.DownloadUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class FileCacheManager {

    /**
     * Sum in bytes of the sizes of unexpired entries. Each evictExpired pass recomputes it, and it
     * is reset to zero when no trimming is needed.
     */
    private long totalSize;
    /**
     * Default age limit of 72 hours, or 259,200,000 ms. An entry older than this is deleted on the
     * next eviction pass.
     */
    private long expireMillis = 60 * 60 * 72 * 1000L;
    /**
     * Default byte budget of 3,072,000 (3000 × 1024) for the summed entry sizes.
     */
    private long maxSize = 1024 * 3000L;
    private static FileCacheManager instance = new FileCacheManager();
    /**
     * Zero-length array used only as the monitor that serializes cacheFile and initialize.
     */
    private static final byte[] lock = new byte[0];

    /**
     * Maps the URL digest to its entry and keeps insertion order. Size trimming therefore removes
     * the earliest-inserted keys first, and putting an existing key again does not move it.
     */
    private final LinkedHashMap<String, CacheEntry> entries = new LinkedHashMap<>();

    private FileCacheManager() {
        Collections.synchronizedMap(entries);
    }

    public static FileCacheManager getInstance() {
        return instance;
    }

    /**
     * Takes kilobytes, so 500 becomes 512,000 bytes. A negative value falls back to 1024 bytes,
     * and zero gives a budget of zero, so any positive total triggers trimming when there are at
     * least two entries.
     */
    public void setMaxSize(int Size) {
        if(Size < 0) {
            this.maxSize = 1024;
        } else {
            this.maxSize = Size * 1024L;
        }
    }

    /**
     * Each unit is multiplied by 60,000 ms, so 3 gives 180,000 ms. Zero or a negative value gives
     * 60,000 ms.
     */
    public void setExpireDays(int expireDays) {
        if(expireDays <= 0) {
            this.expireMillis = 60000;
        } else {
            this.expireMillis = expireDays * 60 * 1000L;
        }

    }

    /**
     * Clamps the limit to the range 1 to 50 before passing it on: 0 becomes 1 and 80 becomes 50.
     */
    public void setConcurrentDownloads(int concurrentDownloads) {
        if (concurrentDownloads < 1) {
            concurrentDownloads = 1;
        }
        if (concurrentDownloads > 50) {
            concurrentDownloads = 50;
        }
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(concurrentDownloads);
    }

    /**
     * Records a download whose temporary file has finished. Returns false for a null context, an
     * empty URL or a non-positive size, or when the temporary file cannot be moved into place.
     */
    public boolean cacheFile(Context context, String url, long size) {
        if (context == null || TextUtils.isEmpty(url) || size <= 0) {
            return false;
        }

        String filename = DownloadUtils.encodeFileName(url);
        String md5 = HashUtil.digestText(url);
        CacheEntry entry = createEntry(filename, md5, size);

        // Expiry runs before the lookup, so an entry just removed as stale is treated as new
        // below.
        synchronized (lock) {
            evictExpired(context);

            CacheEntry oldEntry = entries.get(md5);

            if (oldEntry != null) {

                // A recorded size within 10 bytes of the new one is taken as the same file, so
                // only the entry is refreshed and no file is moved.
                if (isNear(oldEntry.size, size)) {
                    storeEntry(entry, SecretDecoder.decryptBase64(new byte[]{}, 63), md5, context);
                    return true;
                }
                else {
                    // Before the move, the old entry is marked, its file is deleted and that state
                    // is appended to the index. A failed move therefore still leaves a record that
                    // the old file is gone.
                    oldEntry.status = SecretDecoder.decryptBase64(new byte[]{}, 176);
                    oldEntry.timestamp = System.currentTimeMillis();
                    deleteFile(context, filename);

                    writeEntry(context, oldEntry);

                    // If the move fails, the old entry stays in the map with its changed status
                    // and false is returned.
                    if (renameFile(context, url)) {
                        storeEntry(entry, LogBinding.decode(new byte[]{}, 12), md5, context);
                        return true;
                    }
                    return false;
                }
            }
            else {
                if (renameFile(context, url)) {
                    storeEntry(entry, LogBinding.decode(new byte[]{}, 12), md5, context);
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * Must run before the other methods can see entries from earlier runs, because the map starts
     * empty. It also resets the download limit to 10.
     */
    public void initialize(Context context) {
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(10);

        synchronized (lock) {
            loadEntries(context, entries);
            ensureDirs(context);
            evictExpired(context);
        }
    }

    /**
     * Delegates the check to DownloadUtils and removes the file at the URL when the check fails.
     */
    public boolean verifyFile(Context context, String url, long expectedSize) {
        if (!DownloadUtils.isFileValid(context, url, expectedSize)) {
            DownloadUtils.deleteFile(url);
            return false;
        }
        return true;
    }

    /**
     * Needs a recorded entry within 10 bytes of the expected size before asking DownloadUtils to
     * check the file itself. It reads the map without taking the lock.
     */
    public boolean isFileComplete(Context context, String url, long expectedSize) {
        String md5 = HashUtil.digestText(url);
        CacheEntry entry = entries.get(md5);
        if (entry == null || !isNear(entry.size, expectedSize)) {
            return false;
        }
        return DownloadUtils.isDownloadedFileValid(context, url, expectedSize);
    }

    /**
     * Splits one index line into positional fields in the order writeEntry writes them: status,
     * file name, key, size, timestamp. Empty fields and unparsable numbers are skipped, leaving
     * null or 0, which isValid then rejects.
     */
    private CacheEntry parseEntry(String line) {
        String[] parsed = line.split(SecretDecoder.decryptBase64(new byte[]{}, 203));
        CacheEntry entry = null;
        if (parsed != null) {
            entry = new CacheEntry();
            for (int i = 0; i < parsed.length; i++) {
                String value = parsed[i];
                if (TextUtils.isEmpty(value)) continue;
                switch (i) {
                    case 0:
                        entry.status = value;
                        break;
                    case 1:
                        entry.fileName = value;
                        break;
                    case 2:
                        entry.key = value;
                        break;
                    case 3:
                        try {
                            entry.size = Long.parseLong(value);
                        } catch (Exception ignored) {
                        }
                        break;
                    case 4:
                        try {
                            entry.timestamp = Long.parseLong(value);
                        } catch (Exception ignored) {
                        }
                        break;
                }
            }
        }
        return entry;
    }

    /**
     * Replays the index from top to bottom, so the last line for a key wins. Reading stops at end
     * of file or at the first empty line.
     */
    private void loadEntries(Context context, LinkedHashMap<String, CacheEntry> entries) {
        if (context == null || entries == null) {
            return;
        }

        File indexFile = new File(getIndexPath(context));
        if (!indexFile.exists()) {
            // With no index yet, an empty one is created and the map stays empty.
            ensureIndexFile(context);
            return;
        }

        BufferedReader br = null;
        FileReader fileReader = null;

        try {
            fileReader = new FileReader(indexFile);
            br = new BufferedReader(fileReader);
            int i = 0;

            while (true) {
                String line = br.readLine();
                if (TextUtils.isEmpty(line)) break;
                i++;

                CacheEntry entry = parseEntry(line);
                if (!isValid(entry)) {
                    continue;
                }

                // Either of these two status values removes the key, undoing any earlier line that
                // added it.
                if (SecretDecoder.decryptBase64(new byte[]{}, 124).equals(entry.status)) {
                    entries.remove(entry.key);
                }
                else if (SecretDecoder.decryptBase64(new byte[]{}, 176).equals(entry.status)) {
                    entries.remove(entry.key);
                }
                else {
                    entries.put(entry.key, entry);
                }
            }
            // Rewrite the index with only the live entries once it has grown too long
            if (i > 500 && entries.size() > 0) {
                // The counter includes invalid and removal lines, so 501 read lines trigger the
                // rewrite even if few keys remain. Each live entry is then written once with a
                // fresh status.
                if (indexFile.delete()) {
                    if (ensureIndexFile(context)) {
                        Iterator<String> iterator = entries.keySet().iterator();
                        while (iterator.hasNext()) {
                            CacheEntry entry = entries.get(iterator.next());
                            if (entry != null) {
                                entry.status = SecretDecoder.decryptBase64(new byte[]{}, 246);
                                writeEntry(context, entry);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        } finally {
            try {
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Appends one line per call and never rewrites earlier lines. The field order must stay in
     * step with parseEntry, or reloads will misread entries.
     */
    private void writeEntry(Context context, CacheEntry entry) {
        if (context == null || entry == null) {
            return;
        }
        File indexFile = new File(getIndexPath(context));
        if (!ensureIndexFile(context)) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(entry.status).append(SecretDecoder.decryptBase64(new byte[]{}, 128));
        sb.append(entry.fileName).append(LogBinding.decode(new byte[]{}, 255));
        sb.append(entry.key).append(LogBinding.decode(new byte[]{}, 34));
        sb.append(entry.size).append(LogBinding.decode(new byte[]{}, 59));
        sb.append(entry.timestamp);

        FileWriter fw = null;
        try {
            // The true flag opens the index in append mode.
            fw = new FileWriter(indexFile, true);
            fw.write(sb.toString() + LogBinding.decode(new byte[]{}, 216));
        } catch (Exception ignored) {
        } finally {
            try {
                if (fw != null) {
                    fw.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Sets the status, replaces the map value under the digest key and appends the entry to the
     * index.
     */
    private void storeEntry(CacheEntry entry, String status, String md5, Context context) {
        entry.status = status;
        entries.put(md5, entry);
        writeEntry(context, entry);
    }

    /**
     * An entry needs all three strings non-empty and a positive size and timestamp. Lines with a
     * failed number parse are rejected here.
     */
    private boolean isValid(CacheEntry entry) {
        if(entry == null) {
            return false;
        }
        return !TextUtils.isEmpty(entry.status) && !TextUtils.isEmpty(entry.fileName) && !TextUtils.isEmpty(entry.key) && (entry.size > 0) && (entry.timestamp > 0);
    }

    private CacheEntry createEntry(String filename, String md5, long size) {
        CacheEntry entry = new CacheEntry();
        entry.fileName = filename;
        entry.key = md5;
        entry.size = size;
        entry.timestamp = System.currentTimeMillis();
        return entry;
    }

    /**
     * Both bounds are strict: for an expected size of 1000, lengths 991 to 1009 match and 990 or
     * 1010 do not.
     */
    private boolean isNear(long length, long expectedSize) {
        return length > expectedSize - 10 && length < expectedSize + 10;
    }

    /**
     * Works in two passes. The first drops entries older than expireMillis. The second runs only
     * if the remaining total still exceeds maxSize, deleting in map order until it fits or one
     * entry is left.
     */
    private void evictExpired(Context context) {
        if (entries == null || entries.size() == 0) {
            return;
        }
        Set<String> keys = entries.keySet();
        totalSize = 0;

        Iterator<String> keyIterator = keys.iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            CacheEntry entry = entries.get(key);
            if (entry == null) continue;
            if (System.currentTimeMillis() - entry.timestamp > expireMillis) {

                // An expired entry leaves the map only when its file deletion succeeds. Otherwise
                // it stays, and its size is not counted.
                if (deleteFile(context, entry.fileName)) {
                    entry.status = LogBinding.decode(new byte[]{}, 255);
                    entry.timestamp = System.currentTimeMillis();

                    writeEntry(context, entry);
                    keyIterator.remove();
                }
            } else {
                totalSize += entry.size;
            }
        }

        int size = entries.size();

        // Example with maxSize 3,072,000: entries of 2,000,000 and 1,500,000 bytes total
        // 3,500,000. The first is deleted, the total drops to 1,500,000 and the method returns.
        if (totalSize > maxSize && size > 1) {
            Set<Map.Entry<String, CacheEntry>> nodes = entries.entrySet();
            Iterator<Map.Entry<String, CacheEntry>> iterator = nodes.iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, CacheEntry> node = iterator.next();
                CacheEntry entry = node.getValue();
                if (entry != null) {
                    // Entries whose file cannot be deleted are skipped and stay counted in the
                    // total.
                    if (deleteFile(context, entry.fileName)) {
                        iterator.remove();
                        size--;

                        entry.timestamp = System.currentTimeMillis();
                        entry.status = SecretDecoder.decryptBase64(new byte[]{}, 122);
                        writeEntry(context, entry);
                        totalSize -= entry.size;

                        if (totalSize <= maxSize || size == 1) {
                            return;
                        }
                    }
                }
            }
            return;
        }
        totalSize = 0;
    }

    /**
     * Resolves the name through DownloadUtils and reports whether File.delete succeeded; an
     * exception is reported as false.
     */
    private boolean deleteFile(Context context, String fileName) {
        File file = new File(DownloadUtils.getDownloadPath(context, fileName));
        try {
            return file.delete();
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Moves the temporary file to the final path. Returns false when the temporary file does not
     * exist, the rename fails or an exception occurs.
     */
    private boolean renameFile(Context context, String url) {
        try {
            File file = new File(getTempPath(context, url));
            File targetFile = new File(getFilePath(context, url));
            if (file.exists()) {
                return file.renameTo(targetFile);
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Returns true if the index already exists or was created by this call.
     */
    private boolean ensureIndexFile(Context context) {
        if (context == null) return false;

        String path = getIndexPath(context);
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        try {
            return file.createNewFile();
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * mkdirs returns false when the directory already exists, so false here does not mean the
     * directory is missing. initialize ignores the result.
     */
    private boolean ensureDirs(Context context) {
        if (context == null) return false;

        String path = Build.VERSION.SDK_INT >= 24 ?
                context.getCacheDir() + SecretDecoder.decryptBase64(new byte[]{}, 226) : "";

        // Below API level 24 the directory is placed under external storage instead. If that
        // lookup throws, the path stays empty and nothing is created.
        if (Build.VERSION.SDK_INT < 24) {
            try {
                path = Environment.getExternalStorageDirectory().getPath()
                        + SecretDecoder.decryptBase64(new byte[]{}, 60) + LogBinding.decode(new byte[]{}, 90);
            } catch (Exception ignored) {
            }
        }
        boolean result = false;

        if (!TextUtils.isEmpty(path)) {
            File dirs = new File(path);
            try {
                result = dirs.mkdirs();
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * The index lives under the app cache directory on every API level.
     */
    private String getIndexPath(@NonNull Context context) {
        return context.getCacheDir() + LogBinding.decode(new byte[]{}, 200) + LogBinding.decode(new byte[]{}, 96);
    }

    private String getFilePath(Context context, String url) {
        if(context == null || TextUtils.isEmpty(url)) {
            return "";
        }

        String path = context.getCacheDir() + SecretDecoder.decryptBase64(new byte[]{}, 39) + DownloadUtils.encodeFileName(url);

        // Below API level 24 the final path moves to external storage. If that lookup throws, the
        // cache-directory path built above is kept.
        if (Build.VERSION.SDK_INT < 24) {
            try {
                path = Environment.getExternalStorageDirectory().getPath() + LogBinding.decode(new byte[]{}, 229) + SecretDecoder.decryptBase64(new byte[]{}, 238) + DownloadUtils.encodeFileName(url);
            } catch (Exception ignored) {
            }
        }

        return path;
    }

    /**
     * Temporary downloads are always under the cache directory, whatever the API level. renameFile
     * may therefore move a file from the cache directory to external storage.
     */
    private String getTempPath(Context context, String url) {
        if(context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        return context.getCacheDir() + LogBinding.decode(new byte[]{},246) + DownloadUtils.encodeFileName(url);
    }

    /**
     * One record per cached URL, holding the same five fields that form an index line. Size is in
     * bytes, and timestamp is in epoch milliseconds as set by System.currentTimeMillis.
     */
    private static class CacheEntry {
        String status;
        String fileName;
        String key;
        long size;
        long timestamp;
    }

}
