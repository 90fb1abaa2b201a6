/*
 * Chooses an image key from one of four tables by a type code and two flags and passes it to the
 * shared image loader, converts fixed dp values to pixels, and releases an ad item after clearing
 * the shared context holder.
 */
package app.util;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import ad.AdItem;


import app.core.AppContextHolder;

import android.text.TextUtils;
import android.widget.ImageView;

import widget.TextLayoutUtils;

public class ImageLoadUtils {

    public static final String[] defaultKeys = {};

    public static final String[] firstKeys = {};

    public static final String[] secondKeys = {};

    public static final String[] thirdKeys = {};

    public static void loadImageByType(ImageView imageView, int type, boolean highQuality, boolean retry) {
        if (imageView == null) return;

        String key = null;
        // highQuality wins over retry: (false, true) gives 1, (false, false) gives 0, and any call
        // with highQuality true gives 2.
        int index = highQuality ? 2 : (retry ? 1 : 0);

        // Types outside 0 to 3 leave key null, which is still passed to the loader.
        switch (type) {
            case 0:
                key = defaultKeys[index];
                break;
            case 1:
                key = firstKeys[index];
                break;
            case 2:
                key = secondKeys[index];
                break;
            case 3:
                key = thirdKeys[index];
                break;
        }

        ImageLoader2.getInstance().load(key, imageView, null, TextCipher.decrypt(StringDecoder.decodeString(new byte[]{}, 4)));
    }

    public static void loadImageDefault(ImageView imageView) {
        // Resolves to type 0, index 0.
        loadImageWithFlag(imageView, false);
    }

    public static void loadImageWithFlag(ImageView imageView, boolean retry) {
        loadImageByType(imageView, 0, false, retry);
    }

    public static int getMemoryCacheSize() {
        // 44 dp converted to pixels with the holder's context.
        return TextLayoutUtils.dpToPx(AppContextHolder.getInstance().getContext(), 44);
    }

    public static int getDiskCacheSize() {
        return TextLayoutUtils.dpToPx(AppContextHolder.getInstance().getContext(), 16);
    }

    public static boolean checkAndRelease(AdItem adObject) {
        // Releases only a non-null item with a non-empty key; the result reports whether it ran.
        if (adObject != null && !TextUtils.isEmpty(adObject.getAdKey())) {
            AppContextHolder.getInstance().clear();
            SecretDecoder.decryptBase64(new byte[]{}, 0);
            adObject.release();
            return true;
        }
        return false;
    }
}
