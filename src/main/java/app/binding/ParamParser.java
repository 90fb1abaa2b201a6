package app.binding;

import android.graphics.Color;
import android.util.Pair;

import java.io.File;

import org.json.JSONArray;

import app.player.FileLoader;

/**
 * Reads style values: colors, number lists and pairs, images and argument lists.
 */
public class ParamParser {

    public interface IntCallback {
        void onValue(int value);
    }

    public interface ArgsCallback {
        void onArgs(Object[] args);
    }

    /**
     * A "#RRGGBB" or "#AARRGGBB" string is a color; anything else is read as a number.
     */
    public static int resolveInt(Expression expression) {
        String text = expression.toString();
        if (text.startsWith("#")) {
            return Color.parseColor(text);
        }
        return expression.getIntValue();
    }

    /**
     * A JSON array of numbers, e.g. [4, 4, 0, 0]; null when the value is no array.
     */
    public static int[] resolveIndexes(Expression expression, int width, int height) {
        JSONArray array = toArray(expression);
        if (array == null) {
            return null;
        }
        int[] values = new int[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.optInt(i);
        }
        return values;
    }

    public static int[] resolveTouchIndexes(Expression expression, int width, int height) {
        return resolveIndexes(expression, width, height);
    }

    public static Pair<Float, Float> resolveTranslation(Expression expression) {
        return toPair(expression);
    }

    public static Pair<Float, Float> resolveScale(Expression expression) {
        return toPair(expression);
    }

    /**
     * Loads the file that the value names and reports 1 when it loaded, 0 when it failed.
     */
    public static void loadImage(Expression expression, FileLoader loader, final IntCallback callback) {
        loader.load(expression.toString(), new FileLoader.LoadCallback() {
            @Override
            public void onLoaded(File file, Object obj) {
                callback.onValue(1);
            }

            @Override
            public void onError(Object obj, int error_code, Exception exception) {
                callback.onValue(0);
            }
        });
    }

    /**
     * Hands the values of a JSON array value on as arguments.
     */
    public static void observeArgs(Expression expression, FileLoader loader, ArgsCallback callback) {
        JSONArray array = toArray(expression);
        if (array == null) {
            return;
        }
        Object[] args = new Object[array.length()];
        for (int i = 0; i < args.length; i++) {
            args[i] = array.opt(i);
        }
        callback.onArgs(args);
    }

    /**
     * [x, y] gives (x, y), [v] gives (v, v); any other value gives null.
     */
    private static Pair<Float, Float> toPair(Expression expression) {
        JSONArray array = toArray(expression);
        if (array == null || array.length() < 1 || array.length() > 2) {
            return null;
        }
        float first = (float) array.optDouble(0);
        float second = array.length() == 2 ? (float) array.optDouble(1) : first;
        return new Pair<>(first, second);
    }

    private static JSONArray toArray(Expression expression) {
        try {
            return new JSONArray(expression.toString());
        } catch (Exception e) {
            return null;
        }
    }
}
