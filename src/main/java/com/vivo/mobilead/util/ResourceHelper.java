/*
 * Loads images from the app's assets as a Bitmap or a Drawable, giving null when the file can't be
 * opened or read.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class ResourceHelper {

    public static Bitmap loadBitmap(Context context, String fileName) {
        // try-with-resources closes the stream whether or not decoding succeeds.
        try (InputStream in = context.getAssets().open(fileName)) {
            // decodeStream gives null for data it can't decode, and that null is passed back as it
            // is.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static Drawable loadDrawable(Context context, String fileName) {
        Bitmap bitmap = loadBitmap(context, fileName);
        // Wrapping with the app's resources lets the drawable use their display density.
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
