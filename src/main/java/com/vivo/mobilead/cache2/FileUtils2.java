/*
 * Extracts a zip stream into a directory and deletes files or directory trees, with helpers that
 * create missing parent directories from the top down. unzip creates the target directory first.
 * For each entry it either makes the directory or replaces any existing file and copies the
 * entry's bytes in 4096-byte reads. It returns true only when every entry has been processed.
 * deleteInBackground hands deleteRecursively to a shared cached thread pool and holds the class
 * lock, so background deletions run one at a time.
 */
package com.vivo.mobilead.cache2;

import app.crypto.LogBinding;
import app.crypto.SecretDecoder;
import app.task.TaskExecutor;
import app.util3.LogUtils;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils2 {

    /**
     * Swallows every Throwable, runtime exceptions included, so cleanup paths never fail while
     * closing.
     */
    private static void closeQuietly(Closeable resource) {
        try {
            if (resource != null) {
                resource.close();
            }
        } catch (Throwable e) {

        }
    }

    public static void deleteInBackground(final String path) {
        TaskExecutor.getInstance().cachedPool.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        // Locking on the class object makes concurrent background deletions run
                        // one after another rather than race over the same tree.
                        synchronized (FileUtils2.class) {
                            deleteRecursively(new File(path));
                        }
                    }
                } catch (Throwable t) {
                    // Failures are only logged, because the caller has already returned and gets
                    // no result.
                    String err = t.getMessage();
                    LogUtils.e(LogBinding.decode(new byte[]{},235),err);
                }
            }
        });
    }

    /**
     * 递归创建父文件夹，然后创建文件
     *
     * @return true:创建成功 false:文件已存在
     */
    private static boolean createFileWithParents(File file) throws IOException {
        // Returns false when the file already exists; unzip deletes an existing file first, so in
        // that path a false result should not normally occur.
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {  // create parent file recursively
            mkdirsSafely(parentFile);
        }
        return file.createNewFile(); // will not create parent file
    }

    public static boolean unzip(final String outputDirectory, InputStream inputStream) {
        File outFile = new File(outputDirectory);
        FileOutputStream fileOut = null;
        ZipInputStream zipIn = null;
        try {
            if (!outFile.exists()) {
                mkdirsSafely(outFile);
            }
            // Entry names are appended directly to this root, so the decoded suffix joins the
            // directory path to each name.
            String rootPath = outFile.getAbsolutePath() + SecretDecoder.decryptBase64(new byte[]{},78);
            // ZipInputStream accepts an entry-name charset only from Android N (API 24); older
            // versions use the default constructor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Charset charset = Charset.forName(LogBinding.decode(new byte[]{},163));
                zipIn = new ZipInputStream(inputStream, charset);
            } else {
                zipIn = new ZipInputStream(inputStream);
            }
            byte[] buf = new byte[20480];
            // 获取压缩包中的下一个实体
            ZipEntry entry = null;
            while ((entry = zipIn.getNextEntry()) != null) {
                File destFile = new File(rootPath + entry.getName());
                String zipEntryName = entry.getName();
                // An entry whose name contains the decoded string stops the whole extraction with
                // false, and entries already written stay on disk.
                if(zipEntryName.contains(SecretDecoder.decryptBase64(new byte[]{},137))){
                    return false;
                }
                if (entry.isDirectory()) {
                    mkdirsSafely(destFile);
                } else {
                    try {
                        // A leftover file is removed so createFileWithParents can create it
                        // afresh; a failed delete is ignored.
                        if (destFile.exists()) {
                            destFile.delete();
                        }
                    } catch (Exception e) {
                    }
                    createFileWithParents(destFile);
                    fileOut = new FileOutputStream(destFile);
                    int len2 = 0;
                    while (true) {
                        // Offset len2 stays 0, so each read reuses the first 4096 bytes of the
                        // 20480-byte buffer, and each chunk is written before the next read.
                        int len0 = zipIn.read(buf, len2, 4096);
                        // an empty read is retried once before giving up
                        if (len0 == 0) {
                            len0 = zipIn.read(buf, len2, 4096);
                        }
                        // A negative count ends this entry. A second zero-length read in a row
                        // counts as a stalled stream, and its IOException goes to the catch below,
                        // which returns false.
                        if (len0 < 0) {
                            break;
                        } else if (len0 == 0) {
                            closeQuietly(fileOut);
                            throw new IOException(SecretDecoder.decryptBase64(new byte[]{},162));
                        }
                        fileOut.write(buf, len2, len0);
                    }
                    closeQuietly(fileOut);
                    // Clearing the reference shows that no entry is mid-write, so the finally
                    // block flushes and closes only a stream left open by an exception.
                    fileOut = null;
                }
            }

        } catch (Exception e) {
            String err = e.getMessage();
            LogUtils.e(LogBinding.decode(new byte[]{},32),err);
            return false;
        } finally {
            if (fileOut != null) {
                try {
                    fileOut.flush();
                } catch (Exception e) {

                }
                closeQuietly(fileOut);
            }

            if (zipIn != null) {
                // Closing the ZipInputStream also closes the caller's inputStream.
                closeQuietly(zipIn);
            }
        }
        return true;
    }
    /**
     * 递归删除文件夹
     */
    public static void deleteRecursively(File file) {
        // Null and missing paths are ignored, and delete results go unchecked, so a file that
        // cannot be removed is left without any report.
        if (file == null || !file.exists()) {
            return;
        }
        // Children go first because File.delete cannot remove a non-empty directory; a null
        // listing skips straight to the delete attempt.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File subFile : files) {
                    deleteRecursively(subFile);
                }
            }
        }
        file.delete();
    }

    /**
     * 创建一个目录，并且保证其上层目录也创建了
     */
    private static boolean mkdirsSafely(File file) {
        try {
            Stack<File> mkdirStack = new Stack<>();
            // 寻找第一个已经存在的父目录
            while (file != null && !file.exists()) {
                mkdirStack.push(file);
                file = file.getParentFile();
            }
            // 在顶层目录之下，依次创建每层目录
            boolean isSuccess = true;
            while (mkdirStack.size() > 0) {
                File parent = mkdirStack.pop();
                // After the first mkdir failure no more directories are attempted and the method
                // reports false; any exception also gives false.
                if (isSuccess) {
                    isSuccess = parent.mkdir();
                }
            }
            return isSuccess;
        } catch (Exception e) {

        }
        return false;
    }
}
