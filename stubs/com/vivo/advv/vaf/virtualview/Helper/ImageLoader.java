// Stand-in for the ad SDK's repackaged VirtualView ImageLoader (a fork of the served
// com.tmall.wireless.vaf.virtualview.Helper.ImageLoader): the fork's listener that also takes a file's bytes, and its
// adapter, which the served engine calls through the served IImageLoaderAdapter and which hands on to the fork's getBitmap.
package com.vivo.advv.vaf.virtualview.Helper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tmall.wireless.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.io.File;

public class ImageLoader {

    public interface Listener extends com.tmall.wireless.vaf.virtualview.Helper.ImageLoader.Listener {
        void onImageLoadSuccess(byte[] data, File file);
    }

    public abstract static class DefaultImageLoaderAdapter implements com.tmall.wireless.vaf.virtualview.Helper.ImageLoader.IImageLoaderAdapter {

        public abstract boolean checkExist(String url, ViewBase viewBase);

        public abstract void getBitmap(boolean noLoading, String url, ViewBase viewBase, int width, int height, Listener listener);

        public abstract void getBlurBitmap(Bitmap bitmap, ViewBase view, float radiusRatio, int blurDegree, Listener listener);

        @Override
        public void bindImage(String uri, final ImageBase imageBase, int reqWidth, int reqHeight) {
            ViewBase viewBase = imageBase instanceof ViewBase ? (ViewBase) imageBase : null;
            if (!checkExist(uri, viewBase)) {
                return;
            }
            getBitmap(false, uri, viewBase, reqWidth, reqHeight, new Listener() {
                @Override
                public void onImageLoadSuccess(Bitmap bitmap) {
                    imageBase.setBitmap(bitmap);
                }

                @Override
                public void onImageLoadSuccess(Drawable drawable) {
                    imageBase.setImageDrawable(drawable, true);
                }

                @Override
                public void onImageLoadSuccess(byte[] data, File file) {
                }

                @Override
                public void onImageLoadFailed() {
                }
            });
        }

        @Override
        public void getBitmap(String uri, int reqWidth, int reqHeight, final com.tmall.wireless.vaf.virtualview.Helper.ImageLoader.Listener lis) {
            getBitmap(false, uri, null, reqWidth, reqHeight, new Listener() {
                @Override
                public void onImageLoadSuccess(Bitmap bitmap) {
                    lis.onImageLoadSuccess(bitmap);
                }

                @Override
                public void onImageLoadSuccess(Drawable drawable) {
                    lis.onImageLoadSuccess(drawable);
                }

                @Override
                public void onImageLoadSuccess(byte[] data, File file) {
                }

                @Override
                public void onImageLoadFailed() {
                    lis.onImageLoadFailed();
                }
            });
        }
    }
}
