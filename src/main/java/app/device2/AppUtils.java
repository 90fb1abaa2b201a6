package app.device2;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.eldeVo.uLHEJSyhVLph.pay.PayManager2;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils {
    // leaves the game: the activity ends, then the pay module ends the process where a channel asked it to
    public static void forceExit(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
        PayManager2.getSharedInstance().killProcess();
    }

    // whether the build signs the player in with the vivo account at start; no build setting of it is in this tree
    public static boolean isFeatureC() {
        return false;
    }

    /**
     * Converts an empty string to a default value.
     * Returns a default string if the input is null or empty.
     */
    public static String emptyToDefault(String value) {return TextUtils.isEmpty(value) ? StringDecoder.decode(new byte[]{}, 15) : value;}

    /**
     * Checks if a given point lies within the bounds of a view.
     *
     * @param v The view to check.
     * @param x The x-coordinate of the point.
     * @param y The y-coordinate of the point.
     * @return True if the point is within the view, false otherwise.
     */
    public static boolean containsPoint(View v, int x, int y) {
        Rect rect = new Rect();
        v.getHitRect(rect);
        return rect.contains(x, y);
    }

    /**
     * Looks up a class and a static String method by reflection and invokes it with the given value.
     * Returns an empty string if the input is empty or the call fails.
     */
    public static String invokeHiddenGetter(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Failures during lookup or invocation yield an empty string
        try {
            Class<?> clazz = Class.forName(SecretDecoder.decryptBase64(new byte[]{}, 185));
            Method method = clazz.getMethod(SecretDecoder.decryptBase64(new byte[]{}, 60), String.class);
            return (String) method.invoke(clazz, str);
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Formats a timestamp into a date string using a specified format.
     * Returns a default string if the input is not positive.
     */
    public static String formatDate(long timestamp, String pattern) {
        if (timestamp <= 0) {
            return StringDecoder.decode(new byte[]{}, 245);
        }
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Shows a short toast message.
     * Falls back to a default message if the input is null or empty.
     */
    public static void showToast(Context context, String message) {
        if (context == null) return;
        if (TextUtils.isEmpty(message)) {
            message = StringDecoder.decode(new byte[]{}, 73);
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies a string to the clipboard with an empty label.
     */
    public static void copyToClipboard(Context context, String text) {
        if (context == null) return;
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(SecretDecoder.decryptBase64(new byte[]{}, 185));
        ClipData clip = ClipData.newPlainText("", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Checks if the device is in landscape orientation.
     *
     * @param context The context to get the configuration from.
     * @return True if the device is in landscape orientation, false otherwise.
     */
    public static boolean isLandscape(Context context) {
        if (context == null) return false;
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Sets a background resource to a view found by its ID within a container view.
     *
     * @param container     The container view that holds the view to find.
     * @param viewId        The resource ID of the view to find.
     * @param drawableResId The resource ID of the drawable to set as the background.
     */
    public static void setBackgroundById(View container, int viewId, int drawableResId) {
        if (container == null) return;
        View target = container.findViewById(viewId);
        if (target == null) return;
        target.setBackgroundResource(drawableResId);
    }

    /**
     * Formats the given timestamp into a human-readable string using a predefined format.
     */
    public static String formatTimestamp(long timestamp) {
        String pattern = SecretDecoder.decryptBase64(new byte[]{}, 115);
        return formatDate(timestamp, pattern);
    }

}
