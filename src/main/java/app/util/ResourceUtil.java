/*
 * Looks up Android resources by name within the app's own package and decodes Base64 text into a
 * Bitmap, returning null instead of throwing on bad input.
 */
package app.util;

import app.crypto.SecretDecoder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

public class ResourceUtil {

    public static int getResourceId(Context context, String name) {
        // getIdentifier returns 0 when no resource matches, and this method passes that 0 through.
        return context.getResources().getIdentifier(name, SecretDecoder.decryptBase64(new byte[]{}, 144), context.getPackageName());
    }

    public static Drawable getDrawable(Context context, String name) {
        // A null context or an empty name returns null without any lookup.
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        Resources res = context.getResources();
        if (res != null) {
            try {
                // An unknown name yields id 0, which makes getDrawable throw; the catch logs the
                // failure and returns null.
                return res.getDrawable(res.getIdentifier(name, SecretDecoder.decryptBase64(new byte[]{}, 71), context.getPackageName()));
            } catch (Exception e) {
                Logger.logMessage(SecretDecoder.decryptBase64(new byte[]{}, 183));
                return null;
            }
        }
        return null;
    }

    public static Bitmap decodeBitmap(String base64Encoded) {
        if (!TextUtils.isEmpty(base64Encoded)) {
            try {
                // Flag 0 is Base64.DEFAULT. Malformed input falls to the catch and returns null,
                // and decodeByteArray itself returns null for bytes that are not an image.
                byte[] decoded = Base64.decode(base64Encoded, 0);
                if (decoded != null && decoded.length > 0) {
                    return BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
                }
                return null;
            } catch (Throwable th) {
            }
        }
        return null;
    }

}
