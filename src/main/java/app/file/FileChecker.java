/*
 * True only for an existing regular file this process can read; a directory gives false.
 */
package app.file;

import java.io.File;

public class FileChecker {
    public static boolean isReadable(File file) {
        return file.isFile() && file.canRead();
    }
}
