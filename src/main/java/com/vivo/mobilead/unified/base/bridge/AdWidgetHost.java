/*
 * Is told when the image at a given URL has loaded as a bitmap.
 */
package com.vivo.mobilead.unified.base.bridge;

import android.graphics.Bitmap;

public interface AdWidgetHost {

    void onImageLoaded(String url, Bitmap bitmap);
}
