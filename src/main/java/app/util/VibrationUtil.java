/*
 * Vibrates the device for 200 ms through the app context, skipping it when the permission check
 * fails on API 23 and later.
 */
package app.util;

import app.crypto.SecretDecoder;

import app.core.AppContextHolder;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;

public class VibrationUtil {
    public static void vibrate() {
        Context context = AppContextHolder.getInstance().getContext();
        // Below API 23 no runtime check is made; 0 is PackageManager.PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT < 23 || context.checkSelfPermission(SecretDecoder.decryptBase64(new byte[]{}, 243)) == 0) {
            Vibrator vibrator = (Vibrator) context.getSystemService(SecretDecoder.decryptBase64(new byte[]{}, 179));
            if (vibrator != null) {
                try {
                    // Any failure from the vibrator is swallowed.
                    vibrator.vibrate(200);
                } catch (Throwable th) {
                }
            }
        }
    }
}
