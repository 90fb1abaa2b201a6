/*
 * Static file helpers: copying a stream to a file, deleting a directory tree, hashing a file to
 * hex, and closing a stream without throwing.
 */
package com.vivo.unionsdk.utils;

import app.util.HashUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public final class FileUtils {
    public static boolean copyToFile(InputStream input, File target, boolean closeInput) {
        // Null arguments return false without closing the input.
        if (input == null || target == null) {
            return false;
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            // Parent folders are made first because FileOutputStream fails when the directory is
            // missing. A failed mkdirs shows up as an IOException below.
            parent.mkdirs();
        }
        try (FileOutputStream output = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            // Flushes the data to the device before reporting success.
            output.getFD().sync();
            return true;
        } catch (IOException e) {
            // Removes the partial file so a failed copy leaves nothing behind.
            target.delete();
            return false;
        } finally {
            // When asked, the input is closed on success and failure alike.
            if (closeInput) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static void delete(File file) {
        // Children are deleted first because a non-empty directory cannot be removed. A null list
        // means a plain file or an unreadable directory, and failed deletes are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static String digest(File file, String algorithm) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            return HashUtil.toHex(md.digest());
        } catch (Exception e) {
            // Returns null on any failure, such as a missing file or an unknown algorithm name.
            return null;
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
