// Stand-in for Tencent's libavif binding com.tencent.libavif.AvifImage: one decoded frame.
package com.tencent.libavif;

import android.graphics.Bitmap;

public class AvifImage {
    private final Bitmap bitmap;

    AvifImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap(boolean copy) {
        return copy ? bitmap.copy(bitmap.getConfig(), false) : bitmap;
    }

    public void destroy() {
    }
}
