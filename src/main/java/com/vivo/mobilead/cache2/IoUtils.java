/*
 * Shared I/O helpers for the cache package: a fixed charset that LineReader's constructor
 * requires, a close that ignores checked failures, and a depth-first deletion of a directory's
 * contents.
 */
package com.vivo.mobilead.cache2;

import app.crypto.LogBinding;
import app.crypto.SecretDecoder;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

public final class IoUtils {

    static final Charset SUPPORTED_CHARSET = Charset.forName(SecretDecoder.decryptBase64(new byte[]{},176));

    static {
        // Looked up only so that class loading fails if the charset is missing.
        Charset.forName(LogBinding.decode(new byte[]{},164));
    }

    /**
     * Closes 'closeable', ignoring any checked exceptions. Does nothing
     * if 'closeable' is null.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                // Runtime exceptions still propagate so programming errors stay visible; only
                // checked exceptions are dropped.
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 递归的删除指定目录下的所有文件和子文件夹
     */
    public static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a directory or cannot be read. The directory
        // itself is never deleted, only what it contains.
        if (files == null) {
            throw new IOException(SecretDecoder.decryptBase64(new byte[]{},253) + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException(LogBinding.decode(new byte[]{},80) + file);
            }
        }
    }
}
