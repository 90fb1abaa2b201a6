/*
 * Static helpers that add JustifiedTextView rows to a LinearLayout and read screen dimensions.
 * addWrappedText rewrites a message with a decoded replacement, splits it on a decoded separator
 * and appends one view per piece through addTextView and createTextView. Without the separator, it
 * appends the whole message through addText. lineSpacingExtra is shared static state: each call
 * reads it as the bottom margin for new views and overwrites it with the last view's line spacing,
 * so later calls depend on earlier ones. getScreenSize uses window metrics on API 30 and above and
 * the real display size below that.
 */
package widget;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Size;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import com.calviria.JustifiedTextView;

import app.util3.LogUtils;

public class TextLayoutUtils {
    /**
     * -1 means no spacing recorded yet; createTextView applies a bottom margin only when this
     * value is positive.
     */
    public static float lineSpacingExtra = -1.0f;

    /**
     * Passes 0, so the added view gets no bottom margin.
     */
    public static void addText(String message, View divTextLayout) {
        addTextView(message, divTextLayout, 0.0f);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static Size getRealScreenSize(Context context) {
        WindowManager windowManagerObj = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 132));
        if (windowManagerObj != null) {
            Point point = new Point();
            windowManagerObj.getDefaultDisplay().getRealSize(point);
            return new Size(point.x, point.y);
        }
        // A 0x0 size is returned when the system service lookup gives null.
        return new Size(0, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    public static Size getWindowSize(Context context) {
        WindowManager windowManager;
        windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 13));
        if (windowManager != null) {
            Rect rect = windowManager.getCurrentWindowMetrics().getBounds();
            return new Size(rect.width(), rect.height());
        }
        return new Size(0, 0);
    }

    public static Pair<Integer, Integer> getScreenSize(Context context) {
        Size size = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? getWindowSize(context) : getRealScreenSize(context);
        int x = size.getWidth();
        int y = size.getHeight();
        // Only a -1 dimension is mapped to (0, 0); the 0x0 fallbacks above pass through unchanged.
        return (x != -1 && y != -1) ? new Pair<>(x, y) : new Pair<>(0, 0);
    }

    /**
     * Returns null and adds nothing when the container is not a LinearLayout, which includes a
     * null container.
     */
    public static JustifiedTextView addTextView(String message, View divTextLayout, float lineHeight) {
        JustifiedTextView justifiedTextView = null;
        if (divTextLayout instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) divTextLayout;
            Context context = linearLayout.getContext();
            justifiedTextView = createTextView(context, lineHeight);
            justifiedTextView.setText(message);
            linearLayout.addView(justifiedTextView);
        }

        return justifiedTextView;
    }

    public static void addWrappedText(String message, View divTextLayout) {
        if (divTextLayout == null) {
            return;
        }
        if (!TextUtils.isEmpty(message) && message.contains(StringDecoder.decode(new byte[]{}, 183))) {
            message = message.replace(StringDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 65));
        }
        // Without the separator the message is logged and added as a single view with no margin.
        if (!message.contains(SecretDecoder.decryptBase64(new byte[]{}, 200))) {
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 77));
            addText(message, divTextLayout);
            return;
        }
        String[] sentencesArray = message.split(SecretDecoder.decryptBase64(new byte[]{}, 77));
        // split drops trailing empty strings, so a message made only of separators yields an empty
        // array and falls back to one view for the whole message.
        if (sentencesArray.length > 0) {
            JustifiedTextView firstEntry = null;
            for (String str : sentencesArray) {
                JustifiedTextView jtv = addTextView(str, divTextLayout, lineSpacingExtra);
                if (firstEntry == null) {
                    firstEntry = jtv;
                }
                if (jtv != null) {
                    // Each piece is created with the margin left by the previous piece, or by an
                    // earlier call for the first piece; after the loop the field holds the last
                    // view's spacing.
                    lineSpacingExtra = jtv.getLineSpacingExtra();
                }
            }
            // The first view's layout params are replaced so its bottom margin uses the spacing
            // just recorded; on a first call it was created with -1 and so had no margin.
            if (firstEntry != null && lineSpacingExtra > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, (int) lineSpacingExtra);
                firstEntry.setLayoutParams(params);
            }
        } else {
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 212));
            addText(message, divTextLayout);
        }
    }

    public static JustifiedTextView createTextView(Context context, float spacedExtra) {
        JustifiedTextView jtv = new JustifiedTextView(context);
        // Extra line spacing of 10dp, converted to pixels, with a multiplier of 1.
        jtv.setLineSpacing(dpToPx(context, 10), 1.0f);
        jtv.setTextColor(Color.BLACK);
        jtv.setTextSize(16.0f);
        LinearLayout.LayoutParams params = new LinearLayout
                .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Zero or negative values, including the initial -1, leave the bottom margin unset.
        if (spacedExtra > 0) {
            params.setMargins(0, 0, 0, (int) spacedExtra);
        }
        jtv.setLayoutParams(params);
        return jtv;
    }

    public static int dpToPx(final Context context, final float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 6dp at density 2.625 gives
        // 15.75 + 0.5 = 16.25, which becomes 16.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
