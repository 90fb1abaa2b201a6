/*
 * Decompresses a gzip byte array fully in memory, reading through a 1 KB buffer into a growing
 * output buffer.
 */
package app.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

public class GzipUtils {
    public static byte[] gunzip(byte[] compressed) {
        // Null and empty input come back unchanged, so a null result can mean either null input or
        // a failure.
        if (compressed == null || compressed.length == 0) {
            return compressed;
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(compressed);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        GZIPInputStream gzip = null;
        byte[] buffer = new byte[1024];
        try {
            gzip = new GZIPInputStream(byteArrayInputStream);
            while (true) {
                int read = gzip.read(buffer);
                if (read == -1) break;
                output.write(buffer, 0, read);
            }
            output.flush();
            return output.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing errors are printed and ignored, so they never replace the returned array.
            try {
                if (gzip != null) {
                    gzip.close();
                }
                byteArrayInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
