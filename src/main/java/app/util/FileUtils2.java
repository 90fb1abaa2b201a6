/*
 * File helpers for app storage. They resolve named folders under private data, the internal cache,
 * and the external cache or internal cache, and most directory getters create the folder with
 * mkdirs when it is missing. They read and write whole files as bytes or UTF-8 text, copy streams,
 * move files, and look up cache entries by hashed key. Error handling differs: tryWriteBytes and
 * writeStringToFile return false on IOException, while writeBytes and the safe writers pass
 * exceptions to the caller. The cache lookups refresh the modification time of the files they
 * return.
 */
package app.util;

import app.crypto.SecretDecoder;
import app.constants.Charsets;
import app.crypto.StringDecoder;

import app.core.AppContextHolder;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.util.GDTLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipFile;

public class FileUtils2 {
    /**
     * Log tag for the cache lookup messages below.
     */
    public static final String TAG = StringDecoder.decode(new byte[]{}, 47);

    public static File getDataSubDir() {
        File dir = new File(getAppDataDir(), StringDecoder.decode(new byte[]{}, 78));
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    // Renames the file, falling back to copying its content when the rename fails.
    public static boolean moveFile(File source, File dest) {
        // Returns false for a missing source without touching dest.
        if (source == null || dest == null || !source.exists()) return false;
        // renameTo can fail, for example across file systems; the copy path then leaves the source
        // file in place.
        if (source.renameTo(dest)) return true;
        try {
            return copyStreamToFile(new FileInputStream(source), dest);
        } catch (FileNotFoundException e) {
            return false;
        }
    }

    public static File getInternalCacheSubDir() {
        File dir = new File(AppContextHolder.getInstance().getContext().getCacheDir(),
                StringDecoder.decode(new byte[]{}, 162));
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /**
     * Returns false on null input or IOException; an empty array still creates or truncates the
     * file.
     */
    public static boolean tryWriteBytes(File file, byte[] data) {
        if (file == null || data == null) return false;
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(data);
            fos.flush();
            fos.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static File getContextCacheDir(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(),
                SecretDecoder.decryptBase64(new byte[]{}, 197));
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    // When the target already exists, the data goes to a temporary file first which is then renamed over the target.
    public static void writeFileSafely(File target, byte[] data) throws Exception {
        // Null target or null or empty data are ignored silently, so an existing file keeps its
        // content.
        if (target == null || data == null || data.length == 0) return;
        File parent = target.getParentFile();
        // Creates missing parent folders first so the write below has a place to go.
        if (parent != null) parent.mkdirs();
        if (target.exists()) {
            // The temp name joins the target name, the thread name and nanoTime, so writers on
            // different threads get distinct temp files in the same folder.
            File temp = new File(parent,
                    target.getName() + StringDecoder.decode(new byte[]{}, 222) +
                            Thread.currentThread().getName() +
                            SecretDecoder.decryptBase64(new byte[]{}, 10) + System.nanoTime());
            writeBytes(temp, data);
            // Until this rename, readers of the target still see its old content.
            temp.renameTo(target);
        } else {
            writeBytes(target, data);
        }
    }

    public static void writeStringSafely(File target, String content) throws Exception {
        // Null or empty text is ignored, as in writeFileSafely.
        if (target == null || TextUtils.isEmpty(content)) return;
        writeFileSafely(target, content.getBytes(Charsets.UTF_8));
    }

    /**
     * Returns null for a null or missing file or on IOException; the buffer is sized from
     * available() and filled with one read.
     */
    public static byte[] readBytes(File file) {
        if (file == null || !file.exists()) return null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            int len = fis.available();
            byte[] buf = new byte[len];
            fis.read(buf);
            return buf;
        } catch (IOException e) {
            return null;
        } finally {
            if (fis != null) {
                try { fis.close(); } catch (IOException e) { }
            }
        }
    }

    public static File getCacheRootSubDir() {
        return new File(AppContextHolder.getInstance().getContext().getCacheDir(),
                StringDecoder.decode(new byte[]{}, 254));
    }

    /**
     * Unlike tryWriteBytes, exceptions reach the caller; the finally block closes the stream
     * either way.
     */
    public static void writeBytes(File target, byte[] data) throws Exception {
        if (target == null || data == null || data.length == 0) return;
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(target));
            bos.write(data);
            bos.flush();
        } finally {
            if (bos != null) bos.close();
        }
    }

    /**
     * A file counts as a zip when ZipFile can open it; any exception, including one from null
     * input, yields false.
     */
    public static boolean isValidZip(File file) {
        try {
            ZipFile zip = new ZipFile(file);
            zip.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String readString(File file) {
        byte[] data = readBytes(file);
        // Decodes as UTF-8 and keeps the null result of a failed read.
        return data != null ? new String(data, Charsets.UTF_8) : null;
    }

    public static File getContextCacheSubDir(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(),
                SecretDecoder.decryptBase64(new byte[]{}, 1));
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static File getAppCacheDir() {
        File dir = new File(getCacheBaseDir(),
                SecretDecoder.decryptBase64(new byte[]{}, 189));
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /**
     * Creates no folder; the result is a fixed child name inside the named data entry.
     */
    public static File getNestedFileInDataDir(String name) {
        File dir = getFileInDataDir(name);
        return new File(dir.getAbsolutePath() + File.separator +
                SecretDecoder.decryptBase64(new byte[]{}, 228));
    }

    public static File getAppDataDir() {
        // getDir creates this private folder if needed.
        return AppContextHolder.getInstance().getContext().getDir(
                StringDecoder.decode(new byte[]{}, 92), Context.MODE_PRIVATE);
    }

    /**
     * Delegates to HashUtil.digestText, as hashKey does.
     */
    public static String hashName(String value) { return HashUtil.digestText(value); }

    // Prefers the external cache directory and falls back to the internal one.
    public static File getCacheBaseDir() {
        // getExternalCacheDir returns null when external storage is unavailable, which selects the
        // internal cache.
        File ext = AppContextHolder.getInstance().getContext().getApplicationContext().getExternalCacheDir();
        File int_ = AppContextHolder.getInstance().getContext().getApplicationContext().getCacheDir();
        return ext != null ? ext : int_;
    }

    public static boolean writeStringToFile(File file, String content) {
        // False for a null file or empty text, without touching the file.
        if (file == null || TextUtils.isEmpty(content)) return false;
        return tryWriteBytes(file, content.getBytes(Charsets.UTF_8));
    }

    public static File getCacheSubDir() {
        // Entry folder used by getValidCachedFile, created inside getAppCacheDir.
        File dir = new File(getAppCacheDir(), SecretDecoder.decryptBase64(new byte[]{}, 10));
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static File getNamedCacheDir() {
        File appCache = getAppCacheDir();
        if (appCache == null) return null;
        File named = new File(appCache, SecretDecoder.decryptBase64(new byte[]{}, 161));
        if (!named.exists()) named.mkdirs();
        return named;
    }

    public static void closeInputStream(InputStream in) {
        if (in != null) try { in.close(); } catch (Exception e) { }
    }

    public static String hashKey(String value) { return HashUtil.digestText(value); }

    // A cached data file counts as valid only while its companion file exists as well.
    public static File getValidCachedFile(String key) {
        try {
            File cacheDir = getCacheSubDir();
            String validKey = hashKey(key);
            // An empty hash skips the lookup and the method returns null.
            if (!TextUtils.isEmpty(validKey)) {
                File idxFile = new File(cacheDir, validKey + SecretDecoder.decryptBase64(new byte[]{}, 26));
                File dataFile = new File(cacheDir, validKey);
                if (idxFile.exists()) {
                    if (dataFile.exists()) {
                        // Both files get the current time so the entry reads as recently used.
                        dataFile.setLastModified(System.currentTimeMillis());
                        idxFile.setLastModified(System.currentTimeMillis());
                        Logger.logFormat(TAG, StringDecoder.decode(new byte[]{}, 247), dataFile.getName());
                        return dataFile;
                    }
                    // An index file without its data file is removed, and the method then returns
                    // null.
                    idxFile.delete();
                }
            }
        } catch (Exception e) {
            // Errors are logged and turned into a null result.
            Logger.logWithError(TAG, StringDecoder.decode(new byte[]{}, 91), e);
        }
        return null;
    }

    /**
     * Returns the path even when that file does not exist, refreshing the timestamp only of an
     * existing file; an empty name or missing folder gives null.
     */
    public static File getTouchedFile(String name) {
        try {
            File targetDir = getNamedCacheDir();
            if (TextUtils.isEmpty(name) || targetDir == null || !targetDir.exists()) return null;
            File target = new File(targetDir, name);
            if (target.exists()) target.setLastModified(System.currentTimeMillis());
            return target;
        } catch (Exception e) {
            Logger.logWithError(TAG, StringDecoder.decode(new byte[]{}, 136), e);
            return null;
        }
    }

    public static File getFileInDataDir(String name) {
        return new File(getAppDataDir().getAbsolutePath() + File.separator + name);
    }

    // Copies the stream into the file and closes the stream in every case.
    public static boolean copyStreamToFile(InputStream in, File dest) {
        if (in == null || dest == null) return false;
        FileOutputStream fos = null;
        try {
            File parent = dest.getParentFile();
            // A parent that cannot be created returns false; the finally block still closes the
            // input.
            if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
            fos = new FileOutputStream(dest);
            // Copies in 16 KiB chunks; the loop ends when read returns 0 or -1.
            byte[] bufferArr = new byte[16384];
            int c;
            while ((c = in.read(bufferArr)) > 0) fos.write(bufferArr, 0, c);
            return true;
        } catch (Throwable tr) {
            GDTLogger.d(String.format(SecretDecoder.decryptBase64(new byte[]{}, 204), dest.getAbsolutePath()));
            return false;
        } finally {
            closeInputStream(in);
            closeOutputStream(fos);
        }
    }

    public static void closeOutputStream(OutputStream out) {
        if (out != null) try { out.close(); } catch (Exception e) { }
    }
}
