/*
 * Reads text from the app's assets: a name that is an asset folder yields the text of each file in
 * it, any other name the text of that one file. After each load a mode is recorded, 0 when the
 * first text looks like Base64 and 3 otherwise, and getLoadMode reports it.
 */
package app.util3;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class AssetLoader {
    private static final int MODE_PLAIN = 3;
    /**
     * Shared static state that every load overwrites, so it reflects only the most recent call.
     */
    private static int loadMode;

    public static int getLoadMode() {
        return loadMode;
    }

    public static String readConfigText(Context context, String name) {
        List<String> texts = loadStrings(context, name);
        // Gives "" when nothing could be read.
        return texts.isEmpty() ? "" : texts.get(0);
    }

    public static List<String> loadStrings(Context context, String name) {
        return loadFromSource(context, "", name);
    }

    // An asset folder gives the text of each file in it, an asset file its own text.
    public static List<String> loadFromSource(Context context, String dir, String name) {
        List<String> texts = new ArrayList<>();
        if (TextUtils.isEmpty(name)) {
            return texts;
        }
        String path = TextUtils.isEmpty(dir) ? name : dir + "/" + name;
        try {
            // Listing a plain file returns an empty array, which sends control to the single-file
            // read below.
            String[] files = context.getAssets().list(path);
            if (files != null && files.length > 0) {
                for (String file : files) {
                    texts.add(read(context, path + "/" + file));
                }
            } else {
                texts.add(read(context, path));
            }
        } catch (IOException e) {
            LogUtils.logDebug(AssetLoader.class.getSimpleName(), path + " " + e);
        }
        loadMode = !texts.isEmpty() && isEncoded(texts.get(0)) ? 0 : MODE_PLAIN;
        return texts;
    }

    private static String read(Context context, String path) throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            // The buffer is sized by available() and filled by one read; a count of -1 at the end
            // of the stream gives an empty string.
            byte[] data = new byte[in.available()];
            int count = in.read(data);
            return new String(data, 0, Math.max(count, 0), StandardCharsets.UTF_8);
        }
    }

    private static boolean isEncoded(String text) {
        for (char c : text.toCharArray()) {
            if (!Base64Codec.isBase64Char(c) && !Base64Codec.isWhitespace(c) && !Base64Codec.isPadChar(c)) {
                return false;
            }
        }
        // Empty or whitespace-only text is not counted as encoded.
        return !text.trim().isEmpty();
    }
}
