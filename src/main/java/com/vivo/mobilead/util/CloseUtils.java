/*
 * Closes each non-null argument, swallowing IOException so one failure does not stop the rest from
 * closing.
 */
package com.vivo.mobilead.util;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtils {

    public static void closeAll(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
