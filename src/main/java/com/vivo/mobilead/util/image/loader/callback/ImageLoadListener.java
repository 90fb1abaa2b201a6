/*
 * Base listener for image loads whose three callbacks do nothing by default, so subclasses
 * override only the outcomes they need.
 */
package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.GalbeTecError;

import java.io.File;

public abstract class ImageLoadListener {

    public void onLoadFailed(GalbeTecError error) {
    }

    public void onBitmapLoaded(String url, Bitmap bitmap) {
    }

    public void onFileLoaded(String url, byte[] bytes, File file) {
    }
}
