/*
 * A mutable holder for an image load outcome: an error, or the image as a bitmap, bytes or a file.
 */
package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

public class ImageResult {

    public GalbeTecError error;
    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
}
