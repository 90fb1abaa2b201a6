package com.vivo.unionsdk.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {
    public static boolean copyToFile(InputStream input, File target, boolean closeInput) {
        if (input == null || target == null) {
            return false;
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream output = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            output.getFD().sync();
            return true;
        } catch (IOException e) {
            target.delete();
            return false;
        } finally {
            if (closeInput) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
