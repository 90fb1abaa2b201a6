// Stand-in for Tencent's libavif binding com.tencent.libavif.AvifDecoder (native code, not loadable here): decodes through the platform's BitmapFactory.
package com.tencent.libavif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class AvifDecoder {
    private final byte[] data;
    private Bitmap frame;
    private String diag = "";

    private AvifDecoder(byte[] data) {
        this.data = data;
    }

    public static AvifDecoder fromByteArray(byte[] data) {
        return new AvifDecoder(data);
    }

    public int nextImage() {
        frame = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (frame == null) {
            diag = "cannot decode " + data.length + " bytes";
            return 1;
        }
        return 0;
    }

    public String getDiag() {
        return diag;
    }

    public int getWidth() {
        return frame.getWidth();
    }

    public int getHeight() {
        return frame.getHeight();
    }

    public AvifImage getScaledImage(int width, int height) {
        return new AvifImage(Bitmap.createScaledBitmap(frame, width, height, true));
    }

    public void reset() {
        frame = null;
    }

    public void destroy() {
        diag = "";
    }
}
