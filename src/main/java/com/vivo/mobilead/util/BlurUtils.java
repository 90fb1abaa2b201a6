/*
 * Blurs a bitmap by shrinking it and then applying a two-pass box blur to its ARGB pixels.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

public class BlurUtils {

    public interface Callback {
        void onError();

        void onSuccess(Bitmap bitmap);
    }

    // Shrinks the bitmap by scale, then box-blurs it (across, then down) over radius pixels.
    public static void blur(Bitmap bitmap, float scale, int radius, Callback callback) {
        // Rejects null or recycled bitmaps, non-positive scale and radius below 1 through onError;
        // other exceptions are not caught here.
        if (bitmap == null || bitmap.isRecycled() || scale <= 0 || radius < 1) {
            callback.onError();
            return;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() / scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() / scale));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // Blurs across rows first, then down columns, on the shrunk pixels. The result keeps the
        // shrunk size and is not scaled back up.
        pixels = boxBlur(boxBlur(pixels, width, height, radius, true), width, height, radius, false);
        callback.onSuccess(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
    }

    private static int[] boxBlur(int[] in, int width, int height, int radius, boolean across) {
        int[] out = new int[in.length];
        int lines = across ? height : width;
        int length = across ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so with radius 2 the first pixel averages k
                // = 0..2 (n = 3) while an inner one averages five.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[across ? line * width + k : k * width + line];
                    // The unsigned shift keeps alpha in 0..255 even when the top bit is set.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                // Integer division truncates each channel average before the channels are packed
                // back together.
                out[across ? line * width + i : i * width + line] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
        return out;
    }
}
