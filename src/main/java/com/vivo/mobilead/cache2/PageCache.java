/*
 * Keeps downloaded ad resources on disk in the app cache directory: three DiskLruCache stores for
 * images, data and video, plus a plain directory of unpacked files tracked by an in-memory
 * LruCache of paths. A single shared instance comes from getInstance, and init must run before
 * anything else, since every store field stays null until openCache sets it. Each url is turned
 * into a file-name key by hashKey, and that same key is used for writes (writeToCache, putFile),
 * presence checks (isCached and the has methods) and reads (bitmap, byte, size and path lookups).
 * Image reads open a snapshot, read value index 0 and close both the stream and the snapshot on
 * each exit path.
 */
package com.vivo.mobilead.cache2;

import app.crypto.LogBinding;
import app.crypto.SecretDecoder;
import app.task.TaskExecutor;
import app.util3.LogUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.bridge.AdWidgetHost;
import com.vivo.mobilead.util.ImageLoadTask;
import com.vivo.mobilead.util.CloseUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;

public class PageCache {
    /**
     * Log tag for every message of this class, exposed through getTag so the anonymous path index
     * below can log under the same tag.
     */
    private static final String TAG = SecretDecoder.decryptBase64(new byte[]{}, 93);

    /**
     * Image store opened by init as type 1; getBitmap, getSampledBitmap, getSampleSize,
     * getImageSize, getBytes and getFile read it.
     */
    private DiskLruCache imageCache;
    /**
     * Data store opened as type 2, used only through putData, hasData and getCachedPath.
     */
    private DiskLruCache dataCache;
    /**
     * Video store opened as type 3, used only through putVideo, hasVideo and getVideoPath.
     */
    private DiskLruCache videoCache;
    /**
     * Maps a hash key to the absolute path of an entry in cacheDir, bounded by entry count;
     * evicting an entry removes its files from disk.
     */
    private LruCache<String, String> pathIndex;
    /**
     * Directory that putFile unpacks into and getFilePath falls back to when pathIndex has no
     * entry.
     */
    private File cacheDir;

    /**
     * Private so the only instance is the one held by InstanceHolder; all stores start null and
     * stay null until init opens them.
     */
    private PageCache() {
        this.dataCache = null;
        this.imageCache = null;
        this.videoCache = null;
        this.pathIndex = null;
        this.cacheDir = null;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Renders a digest as lowercase hex with two characters per byte, so a 16-byte digest gives a
     * 32-character key; null gives an empty string.
     */
    private String toHex(byte[] digest) {
        if (digest == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int length = digest.length;
        for (int i = 0; i < length; i++) {
            // Masking with 255 turns the signed byte into 0..255 first: byte -1 becomes 255 and
            // prints "ff", while byte 10 prints "a" and is padded to "0a" below, which keeps every
            // byte at two digits.
            String hexString = Integer.toHexString(digest[i] & 255);
            if (hexString.length() == 1) {
                sb.append('0');
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    // type: 1 image cache, 2 data cache, 3 video cache, 4 plain directory indexed in memory
    private void openCache(int type, Context context, String folderName, int appVersion, int valueCount, long maxSize) {
        // The folder name is appended directly to the cache directory path with no separator
        // inserted between them.
        File file = new File(context.getCacheDir().getAbsolutePath() + folderName);
        if (!file.exists()) {
            // The result of mkdir is not checked; the second exists test decides whether any store
            // is opened, so a folder that could not be made leaves its field null.
            file.mkdir();
        }
        if (file.exists()) {
            try {
                if (type == 1) {
                    this.imageCache = DiskLruCache.open(file, appVersion, valueCount, maxSize);
                } else if (type == 2) {
                    this.dataCache = DiskLruCache.open(file, appVersion, valueCount, maxSize);
                } else if (type == 3) {
                    this.videoCache = DiskLruCache.open(file, appVersion, valueCount, maxSize);
                } else if (type == 4) {
                    this.cacheDir = file;
                    // The LruCache limit is maxSize cast to int; with the default size of one per
                    // entry, init's value of 50 means at most 50 indexed paths.
                    this.pathIndex = new LruCache<String, String>((int) maxSize) {
                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(key);
                            sb.append(SecretDecoder.decryptBase64(new byte[]{}, 138));
                            sb.append(oldValue);
                            sb.append(SecretDecoder.decryptBase64(new byte[]{}, 61));
                            sb.append(newValue);
                            LogUtils.e(PageCache.getTag(), sb.toString());
                            // Only a real eviction deletes the old path; a put that replaces a
                            // value under the same key also calls entryRemoved, but with evicted
                            // false, so the file is kept.
                            if (evicted) {
                                FileUtils2.deleteInBackground(oldValue);
                            }
                        }
                    };
                    // Preloads the index with every entry already in the folder, keyed by file
                    // name, so files unpacked in an earlier run are found without checking the
                    // disk again.
                    for (File file2 : file.listFiles()) {
                        this.pathIndex.put(file2.getName(), file2.getAbsolutePath());
                    }
                }
            } catch (IOException e) {
                StringBuilder sb = new StringBuilder();
                sb.append(LogBinding.decode(new byte[]{}, 68));
                sb.append(e.getMessage());
                LogUtils.e(TAG, sb.toString());
            } catch (Exception e2) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(SecretDecoder.decryptBase64(new byte[]{}, 57));
                sb2.append(e2.getMessage());
                LogUtils.e(TAG, sb2.toString());
            }
        }
    }

    /**
     * Returns the byte count that InputStream.available reports for value 0 of the image entry,
     * not a full read; -1 means an empty key, no image store, no entry or an error.
     */
    public int getAvailableSize(String key) {
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            DiskLruCache cache = this.imageCache;
            if (cache != null) {
                snapshot = cache.get(hashKey(key));
                if (snapshot != null) {
                    inputStream = snapshot.getInputStream(0);
                    if (inputStream != null) {
                        int available = inputStream.available();
                        try {
                            // Closed before returning because the early return skips the shared
                            // cleanup at the end of the method.
                            CloseUtils.closeAll(inputStream, snapshot);
                        } catch (Exception e) {
                            LogUtils.logWarn(TAG, LogBinding.decode(new byte[]{}, 110) + e.getMessage());
                        }
                        return available;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logWarn(TAG, LogBinding.decode(new byte[]{}, 181) + e.getMessage());
            try {
                CloseUtils.closeAll(inputStream, snapshot);
            } catch (Exception e2) {
                LogUtils.logWarn(TAG, SecretDecoder.decryptBase64(new byte[]{}, 238) + e2.getMessage());
            }
            return -1;
        } catch (Throwable th) {
            try {
                CloseUtils.closeAll(inputStream, snapshot);
            } catch (Exception e) {
                LogUtils.logWarn(TAG, SecretDecoder.decryptBase64(new byte[]{}, 39) + e.getMessage());
            }
            throw th;
        }
        try {
            CloseUtils.closeAll(inputStream, snapshot);
        } catch (Exception e) {
            LogUtils.logWarn(TAG, LogBinding.decode(new byte[]{}, 120) + e.getMessage());
        }
        return -1;
    }

    /**
     * Decodes the whole image entry at full size; null for an empty key, an unopened store, a
     * missing entry or data BitmapFactory cannot decode.
     */
    public Bitmap getBitmap(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (this.imageCache == null) {
            LogUtils.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 81));
            return null;
        }
        Bitmap bitmap = null;
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            String hashKey = hashKey(key);
            snapshot = this.imageCache.get(hashKey);
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, LogBinding.decode(new byte[]{}, 218) + e.getMessage());
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    LogUtils.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 76) + e2.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e3) {
                    LogUtils.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 207) + e3.getMessage());
                }
            }
            // An exception means no bitmap was assigned in the common case, so this usually
            // returns null once the stream and snapshot are closed.
            return bitmap;
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtils.e(TAG, LogBinding.decode(new byte[]{}, 121) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtils.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 253) + e.getMessage());
                }
            }
            throw th;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                LogUtils.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 95) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtils.e(TAG, LogBinding.decode(new byte[]{}, 119) + e.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * Like getBitmap, but a sampleSize above 1 makes BitmapFactory keep every sampleSize-th pixel
     * in each direction, so a 1600x1200 image with sampleSize 4 decodes as about 400x300; 1 or
     * less decodes at full size.
     */
    public Bitmap getSampledBitmap(String key, int sampleSize) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (this.imageCache == null) {
            LogUtils.e(TAG, LogBinding.decode(new byte[]{}, 32));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            String hashKey = hashKey(key);
            snapshot = this.imageCache.get(hashKey);
            if (snapshot != null) {
                if (sampleSize > 1) {
                    inputStream = snapshot.getInputStream(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A real decode is needed here, unlike the bounds-only pass in getSampleSize.
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sampleSize;
                    bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                } else {
                    inputStream = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 4) + e.getMessage());
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    LogUtils.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 15) + e2.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e3) {
                    LogUtils.e(TAG, LogBinding.decode(new byte[]{}, 24) + e3.getMessage());
                }
            }
            return bitmap;
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtils.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 200) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtils.e(TAG, LogBinding.decode(new byte[]{}, 137) + e.getMessage());
                }
            }
            throw th;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                LogUtils.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 182) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtils.e(TAG, LogBinding.decode(new byte[]{}, 240) + e.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * Builds a file path under the app cache directory from fixed segments and the hash key, only
     * when the data store holds the key; otherwise, or if building fails, it returns an empty
     * string.
     */
    public String getCachedPath(Context context, String key) {
        if (hasData(key)) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(context.getCacheDir().getAbsolutePath());
                sb.append(SecretDecoder.decryptBase64(new byte[]{}, 106));
                sb.append(SecretDecoder.decryptBase64(new byte[]{}, 108));
                sb.append(hashKey(key));
                sb.append(LogBinding.decode(new byte[]{}, 211));
                return sb.toString();
            } catch (Exception e) {
                LogUtils.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 207) + e.getMessage());
                return "";
            }
        }
        return "";
    }

    /**
     * Returns the urls that have no image entry, in their original order with duplicates kept; a
     * null or empty input gives null rather than an empty list.
     */
    public ArrayList<String> filterNotCached(ArrayList<String> hits) {
        if (hits == null || hits.isEmpty()) {
            return null;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        for (String str : hits) {
            if (!hasImage(str)) {
                arrayList.add(str);
            }
        }
        return arrayList;
    }

    /**
     * Holder-class initialisation creates the instance on first use, and the JVM's class loading
     * makes that happen once even with several threads.
     */
    public static PageCache getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Works out an inSampleSize for getSampledBitmap by reading only the stored image's bounds;
     * any case that cannot produce a value above 1 returns 1.
     */
    public int getSampleSize(String key, float reqWidth, float reqHeight) {
        // With both requested sizes zero there is nothing to scale to, so full size is used.
        if (TextUtils.isEmpty(key) || (reqWidth == 0.0f && reqHeight == 0.0f)) {
            return 1;
        }
        if (this.imageCache == null) {
            LogUtils.e(TAG, LogBinding.decode(new byte[]{}, 118));
            return 1;
        }
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            String hashKey = hashKey(key);
            snapshot = this.imageCache.get(hashKey);
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                // Takes the smaller of the two whole-number ratios so neither side drops below its
                // request: 800x600 stored with a 200x200 request gives min(4, 3) = 3. A zero on
                // one side makes that side's term 1, so the result is at most 1 and the method
                // returns 1.
                int sampleSize = Math.min(reqWidth == 0.0f ? 1 : (int) Math.floor(options.outWidth / reqWidth),
                        reqHeight == 0.0f ? 1 : (int) Math.floor(options.outHeight / reqHeight));
                // Values of 1 or less, including negatives from a failed bounds decode where
                // BitmapFactory reports -1 sizes, fall through to the final return 1.
                if (sampleSize > 1) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                            LogUtils.e(TAG, LogBinding.decode(new byte[]{}, 147) + e.getMessage());
                        }
                    }
                    try {
                        snapshot.close();
                    } catch (Exception e2) {
                        LogUtils.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 19) + e2.getMessage());
                    }
                    return sampleSize;
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 129) + e.getMessage());
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    LogUtils.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 46) + e2.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e3) {
                    LogUtils.e(TAG, LogBinding.decode(new byte[]{}, 163) + e3.getMessage());
                }
            }
            return 1;
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtils.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 219) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtils.e(TAG, LogBinding.decode(new byte[]{}, 112) + e.getMessage());
                }
            }
            throw th;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                LogUtils.e(TAG, LogBinding.decode(new byte[]{}, 248) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtils.e(TAG, LogBinding.decode(new byte[]{}, 102) + e.getMessage());
            }
        }
        return 1;
    }

    /**
     * Opens the four stores in turn, each with app version 1 and one value per entry, which is why
     * every read uses index 0. The limits are 20971520 bytes (20 MiB) for images, 10485760 bytes
     * (10 MiB) each for data and video, and 50 entries for the file index.
     */
    public void init(Context context) {
        openCache(1, context, SecretDecoder.decryptBase64(new byte[]{}, 23), 1, 1, 20971520L);
        openCache(2, context, SecretDecoder.decryptBase64(new byte[]{}, 251), 1, 1, 10485760L);
        openCache(3, context, SecretDecoder.decryptBase64(new byte[]{}, 33), 1, 1, 10485760L);
        openCache(4, context, LogBinding.decode(new byte[]{}, 253), 1, 1, 50L);
    }

    /**
     * When the url is non-empty and the image store is open, or when no listener is given, an
     * ImageLoadTask runs on the shared cached pool; in the remaining case the listener is told at
     * once with a null result.
     */
    public void loadAsync(String url, int type, AdWidgetHost listener) {
        if (!TextUtils.isEmpty(url) && this.imageCache != null || listener == null) {
            TaskExecutor.getInstance().cachedPool.execute(new ImageLoadTask(url, type, listener));
            return;
        }
        listener.onImageLoaded(url, null);
    }

    /**
     * Presence test for any of the three stores: it opens a snapshot only to see if get returns
     * one and closes it straight away. Empty url, null store, empty key and errors all count as
     * not cached.
     */
    public boolean isCached(DiskLruCache cache, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (cache == null) {
            LogUtils.e(TAG, LogBinding.decode(new byte[]{}, 227));
            return false;
        }
        DiskLruCache.Snapshot snapshot;
        try {
            String hashKey = hashKey(url);
            if (TextUtils.isEmpty(hashKey)) {
                return false;
            }
            snapshot = cache.get(hashKey);
        } catch (IOException e) {
            LogUtils.e(TAG, LogBinding.decode(new byte[]{}, 76) + e.getMessage());
            return false;
        } catch (Exception e2) {
            LogUtils.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 0) + e2.getMessage());
            return false;
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtils.e(TAG, LogBinding.decode(new byte[]{}, 195) + e.getMessage());
            }
            return true;
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtils.e(TAG, LogBinding.decode(new byte[]{}, 68) + e.getMessage());
            }
        }
        return false;
    }

    /**
     * Streams the input into value 0 of the entry under the url's hash key and returns whether the
     * edit was committed; a null store, or an edit call that yields no editor, writes nothing and
     * returns false.
     */
    public boolean writeToCache(DiskLruCache cache, String url, InputStream inputStream) {
        if (cache == null) {
            LogUtils.e(TAG, LogBinding.decode(new byte[]{}, 78));
            return false;
        }
        String hashKey = hashKey(url);
        DiskLruCache.Editor editor = null;
        BufferedOutputStream bufferedOutputStream = null;
        BufferedInputStream bufferedInputStream = null;
        boolean committed = false;
        try {
            editor = cache.edit(hashKey);
            if (editor != null) {
                OutputStream newOutputStream = editor.newOutputStream(0);
                // Both sides are wrapped in 8192-byte buffers so the byte-at-a-time copy loop
                // below does not become one system call per byte.
                bufferedOutputStream = new BufferedOutputStream(newOutputStream, 8192);
                bufferedInputStream = new BufferedInputStream(inputStream, 8192);
                int read = bufferedInputStream.read();
                while (read != -1) {
                    bufferedOutputStream.write(read);
                    read = bufferedInputStream.read();
                }
                // Flushed before commit so buffered bytes have reached the entry's output before
                // the entry is published.
                bufferedOutputStream.flush();
                editor.commit();
                // Recorded right after commit so that an IOException from the later cache.flush
                // still returns true, since the entry was stored.
                committed = true;
            }
            // the cache journal is flushed even when no editor was available
            cache.flush();
        } catch (IOException e) {
            LogUtils.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 25) + e.getMessage());
            if (editor != null) {
                try {
                    // Abort discards a partly written entry so no incomplete value is left under
                    // the key.
                    editor.abort();
                } catch (Exception e2) {
                    LogUtils.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 99) + e.getMessage());
                }
            }
            try {
                CloseUtils.closeAll(bufferedOutputStream);
                CloseUtils.closeAll(bufferedInputStream);
            } catch (Exception e3) {
                LogUtils.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 104) + e3.getMessage());
            }
            return committed;
        } catch (Exception e) {
            LogUtils.e(TAG, LogBinding.decode(new byte[]{}, 23) + e.getMessage());
            try {
                CloseUtils.closeAll(bufferedOutputStream);
                CloseUtils.closeAll(bufferedInputStream);
            } catch (Exception e2) {
                LogUtils.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 121) + e2.getMessage());
            }
            return committed;
        } catch (Throwable th) {
            try {
                CloseUtils.closeAll(bufferedOutputStream);
                CloseUtils.closeAll(bufferedInputStream);
            } catch (Exception e) {
                LogUtils.e(TAG, LogBinding.decode(new byte[]{}, 35) + e.getMessage());
            }
            throw th;
        }
        try {
            CloseUtils.closeAll(bufferedOutputStream);
            CloseUtils.closeAll(bufferedInputStream);
        } catch (Exception e) {
            LogUtils.e(TAG, LogBinding.decode(new byte[]{}, 108) + e.getMessage());
        }
        return committed;
    }

    /**
     * Reads the image entry for the url fully into a byte array; a missing entry makes the stream
     * call throw, which is caught and gives null, as does any read error.
     */
    public byte[] getBytes(String url) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        byte[] byteArray = null;
        try {
            String hashKey = hashKey(url);
            snapshot = this.imageCache.get(hashKey);
            inputStream = snapshot.getInputStream(0);
            if (inputStream != null) {
                byteArrayOutputStream = new ByteArrayOutputStream();
                // The buffer is sized to the entry's recorded length so most entries are read in
                // one pass, e.g. 5000 bytes in one read of 5000.
                int length = (int) snapshot.getLength(0);
                // At least one byte so an empty entry still gets a buffer whose read returns -1; a
                // zero-length buffer would make read return 0 each time and the loop would never
                // end.
                byte[] buffer = new byte[Math.max(length, 1)];
                inputStream.mark(length);
                while (true) {
                    int read = inputStream.read(buffer, 0, buffer.length);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                byteArrayOutputStream.flush();
                byteArray = byteArrayOutputStream.toByteArray();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 57) + e.getMessage());
            DiskLruCache.closeSnapshot(snapshot);
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e2) {
                    LogUtils.e(TAG, LogBinding.decode(new byte[]{}, 19) + e2.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e3) {
                    LogUtils.e(TAG, LogBinding.decode(new byte[]{}, 94) + e3.getMessage());
                }
            }
            return null;
        } catch (Throwable th) {
            DiskLruCache.closeSnapshot(snapshot);
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e) {
                    LogUtils.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 52) + e.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtils.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 113) + e.getMessage());
                }
            }
            throw th;
        }
        DiskLruCache.closeSnapshot(snapshot);
        if (inputStream == null) {
            return null;
        }
        try {
            byteArrayOutputStream.close();
        } catch (Exception e) {
            LogUtils.e(TAG, LogBinding.decode(new byte[]{}, 86) + e.getMessage());
        }
        try {
            inputStream.close();
        } catch (Exception e2) {
            LogUtils.e(TAG, LogBinding.decode(new byte[]{}, 102) + e2.getMessage());
        }
        return byteArray;
    }

    /**
     * Returns {width, height} from a bounds-only decode of the image entry, so no pixel memory is
     * used; null for an empty key, an unopened store, a missing entry or an error.
     */
    public int[] getImageSize(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (this.imageCache == null) {
            LogUtils.e(TAG, LogBinding.decode(new byte[]{}, 229));
            return null;
        }
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        int[] size;
        try {
            String hashKey = hashKey(key);
            snapshot = this.imageCache.get(hashKey);
            if (snapshot == null) {
                if (snapshot != null) {
                    try {
                        snapshot.close();
                    } catch (Exception e) {
                        LogUtils.e(TAG, LogBinding.decode(new byte[]{}, 197) + e.getMessage());
                    }
                }
                return null;
            }
            inputStream = snapshot.getInputStream(0);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            // If BitmapFactory cannot read the header it leaves the sizes at -1, so callers may
            // get {-1, -1} rather than null.
            size = new int[]{options.outWidth, options.outHeight};
        } catch (Exception e) {
            LogUtils.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 156) + e.getMessage());
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    LogUtils.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 75) + e2.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e3) {
                    LogUtils.e(TAG, LogBinding.decode(new byte[]{}, 143) + e3.getMessage());
                }
            }
            return null;
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtils.e(TAG, LogBinding.decode(new byte[]{}, 243) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtils.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 86) + e.getMessage());
                }
            }
            throw th;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                LogUtils.e(TAG, LogBinding.decode(new byte[]{}, 82) + e.getMessage());
            }
        }
        try {
            snapshot.close();
        } catch (Exception e2) {
            LogUtils.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 196) + e2.getMessage());
        }
        return size;
    }

    /**
     * Looks up a file unpacked by putFile: first the in-memory index, then cacheDir/hashKey on
     * disk, which is put back into the index when found; empty string when neither has it. It
     * needs init to have set up the path index and cacheDir.
     */
    public String getFilePath(String url) {
        String hashKey = hashKey(url);
        String cachedPath = this.pathIndex.get(hashKey);
        if (!TextUtils.isEmpty(cachedPath)) {
            return cachedPath;
        }
        String filePath = this.cacheDir.getAbsolutePath() + File.separator + hashKey;
        File file = new File(filePath);
        if (file.exists()) {
            String absolutePath = file.getAbsolutePath();
            this.pathIndex.put(hashKey, absolutePath);
            return absolutePath;
        }
        return "";
    }

    public static class InstanceHolder {
        private static final PageCache instance = new PageCache();

        public static PageCache getInstance() {
            return instance;
        }
    }

    /**
     * Same path building as getCachedPath but gated on the video store and with its own fixed
     * segments.
     */
    public String getVideoPath(Context context, String key) {
        if (hasVideo(key)) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(context.getCacheDir().getAbsolutePath());
                sb.append(SecretDecoder.decryptBase64(new byte[]{}, 227));
                sb.append(LogBinding.decode(new byte[]{}, 217));
                sb.append(hashKey(key));
                sb.append(SecretDecoder.decryptBase64(new byte[]{}, 75));
                return sb.toString();
            } catch (Exception e) {
                LogUtils.e(TAG, LogBinding.decode(new byte[]{}, 15) + e.getMessage());
                return "";
            }
        }
        return "";
    }

    /**
     * An empty url or unopened image store notifies the listener with null, and the ImageLoadTask
     * is submitted to the cached pool in every case as well.
     */
    public void loadAsyncIfAbsent(String url, int type, AdWidgetHost listener) {
        if ((TextUtils.isEmpty(url) || this.imageCache == null) && listener != null) {
            listener.onImageLoaded(url, null);
        }
        TaskExecutor.getInstance().cachedPool.execute(new ImageLoadTask(url, type, listener));
    }

    public boolean putData(String url, InputStream inputStream) {
        return writeToCache(this.dataCache, url, inputStream);
    }

    public boolean putImage(String url, InputStream inputStream) {
        return writeToCache(this.imageCache, url, inputStream);
    }

    public boolean putVideo(String url, InputStream inputStream) {
        return writeToCache(this.videoCache, url, inputStream);
    }

    /**
     * Unpacks the stream into a folder named by the url's hash key and indexes it; a key already
     * in the index returns true without reading the stream. Any exception, including an index not
     * set up by init, gives false.
     */
    public boolean putFile(String url, InputStream inputStream) {
        try {
            String hashKey = hashKey(url);
            if (!TextUtils.isEmpty(this.pathIndex.get(hashKey))) {
                return true;
            }
            String filePath = this.cacheDir.getAbsolutePath() + File.separator + hashKey;
            if (FileUtils2.unzip(filePath, inputStream)) {
                // Putting a new key may evict the oldest indexed path once the index holds 50, and
                // its files are then deleted through entryRemoved.
                this.pathIndex.put(hashKey, filePath);
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Hands back the file behind value 0 of the image entry from DiskLruCache.getFile; an
     * exception, such as an unopened image store, gives null.
     */
    public File getFile(String url) {
        try {
            String hashKey = hashKey(url);
            return this.imageCache.getFile(hashKey, 0);
        } catch (Exception e) {
            LogUtils.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 79) + e.getMessage());
            return null;
        } finally {
            DiskLruCache.closeSnapshot((DiskLruCache.Snapshot) null);
        }
    }

    /**
     * Maps any url to the key used in every store and the file index, so the same url gives the
     * same name everywhere; empty input gives an empty key, which isCached treats as absent.
     */
    public String hashKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            // The digest bytes become hex through toHex, giving a fixed-length key that is safe as
            // a file name whatever characters the url holds.
            MessageDigest instance = MessageDigest.getInstance(SecretDecoder.decryptBase64(new byte[]{}, 138));
            instance.update(key.getBytes());
            return toHex(instance.digest());
        } catch (Exception ignored) {
            // If the digest cannot be produced, the decimal String.hashCode is used instead, which
            // may be negative and is far more likely to collide between urls.
            return String.valueOf(key.hashCode());
        }
    }

    /**
     * Presence test on the data store; getCachedPath relies on it before building a path.
     */
    public boolean hasData(String url) {
        return isCached(this.dataCache, url);
    }

    /**
     * Presence test on the image store; filterNotCached calls it for each url.
     */
    public boolean hasImage(String url) {
        return isCached(this.imageCache, url);
    }

    /**
     * Presence test on the video store; getVideoPath relies on it before building a path.
     */
    public boolean hasVideo(String url) {
        return isCached(this.videoCache, url);
    }
}
