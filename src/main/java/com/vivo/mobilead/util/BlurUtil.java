/*
 * Blurs a bitmap by repeated downscale and upscale, reporting the result or a failure through a
 * callback.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

public class BlurUtil {

    public interface Callback {
        void onFailed();

        void onSuccess(Bitmap bitmap);
    }

    // scales the picture down by the radius and back up, once more for each degree: each pass averages neighbouring pixels
    public static void blur(Bitmap bitmap, float radius, int degree, Callback callback) {
        // The callback must be non-null, because it is also called on failure. A null, recycled or
        // non-positive-radius bitmap fails at once.
        if (bitmap == null || bitmap.isRecycled() || radius <= 0) {
            callback.onFailed();
            return;
        }
        try {
            // A radius below 1 is clamped so the size is kept. For example, 200x100 with radius 4
            // gives 50x25, and each degree pass goes to 25x12 and back.
            int width = Math.max(1, Math.round(bitmap.getWidth() / Math.max(1f, radius)));
            int height = Math.max(1, Math.round(bitmap.getHeight() / Math.max(1f, radius)));
            Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
            for (int i = 0; i < degree; i++) {
                Bitmap half = Bitmap.createScaledBitmap(small, Math.max(1, width / 2), Math.max(1, height / 2), true);
                small = Bitmap.createScaledBitmap(half, width, height, true);
            }
            // The last pass scales back to the source size, and any exception on the way becomes
            // onFailed.
            callback.onSuccess(Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true));
        } catch (Exception e) {
            callback.onFailed();
        }
    }
}
