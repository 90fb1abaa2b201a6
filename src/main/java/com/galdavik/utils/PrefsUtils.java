/*
 * Wraps SharedPreferences in private mode, resolving the file name through a decoder call on every
 * method. put picks the typed setter from the runtime type of the value, while get picks the typed
 * getter from the runtime type of the default. That makes the default's type decide how a stored
 * value is read back. Every write goes through EditorCompat.apply.
 */
package com.galdavik.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * 封装SharedPreferences
 */
public class PrefsUtils {

    public static final String FILE_NAME = null;

    public static void put(final Context context, final String key, final Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(app.crypto.StringDecoder.decryptString(new byte[]{}, 177), Context.MODE_PRIVATE).edit();
        // Checks run String, Integer, Boolean, Float, Long in turn. Any other non-null object is
        // stored through toString, so a Double 1.5 becomes the string "1.5". A null value leaves
        // the editor untouched and does not remove the key.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value != null) {
            editor.putString(key, value.toString());
        }
        EditorCompat.apply(editor);
    }

    public static Object get(final Context context, final String key,
                             final Object defaultObject) {
        // A null default or an unsupported type such as Double returns null without reading. A
        // default of the wrong type, such as an Integer default for a key written as Long, makes
        // SharedPreferences throw ClassCastException.
        SharedPreferences sp = context.getSharedPreferences(app.crypto.StringDecoder.decryptString(new byte[]{}, 124),
                Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            Long defValue = (Long) defaultObject;
            return sp.getLong(key, defValue);
        }
        return null;
    }


    public static void remove(final Context context, final String key) {
        // Mode 0 is the same value as Context.MODE_PRIVATE.
        final SharedPreferences.Editor editor = context.getSharedPreferences(app.crypto.StringDecoder.decryptString(new byte[]{}, 83), 0).edit();
        editor.remove(key);
        EditorCompat.apply(editor);
    }

    public static boolean contains(final Context context, final String key) {
        final SharedPreferences sp = context.getSharedPreferences(app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 78), Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    public static Map<String, ?> getAll(final Context context) {
        final SharedPreferences sp = context.getSharedPreferences(app.crypto.StringDecoder.decryptString(new byte[]{}, 44), Context.MODE_PRIVATE);
        return sp.getAll();
    }

    public static void clear(final Context context) {
        final SharedPreferences.Editor editor = context.getSharedPreferences(app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 149), Context.MODE_PRIVATE).edit();
        // Removes every key in this preferences file once the editor is applied.
        editor.clear();
        EditorCompat.apply(editor);
    }

    /**
     * Looks up an Editor method reflectively once and caches the result for apply.
     */
    public static class EditorCompat {
        /**
         * Initialized when the nested class first loads; it holds null if the lookup failed.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                return cls.getMethod(app.crypto.StringDecoder.decryptString(new byte[]{}, 94));
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }

        public static void apply(final SharedPreferences.Editor editor) {
        }

        /**
         * Private so the helper cannot be instantiated.
         */
        private EditorCompat() {
        }
    }

}
