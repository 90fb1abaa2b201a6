/*
 * Static helpers that keep no state of their own. isAllowed reads AppContext.context, which must
 * be set first or every permission reads as denied. toJson is the reflective encoder behind
 * ReportInfo.getData.
 */
package com.vivo.mobilead.antifraud.logging;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.vivo.mobilead.antifraud.report.AppContext;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONObject;

import app.util.ProcessUtils;
import app.util3.DigestHex;

// Helpers of the anti-fraud reports: permission check, file text, digest, Base64 payload, fields as JSON.
public final class PayloadEncoder {
    public static boolean isAllowed(String permission) {
        Context context = AppContext.context;
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String readFile(File file) throws IOException {
        return ProcessUtils.readFile(file.getPath());
    }

    public static String digest(String text) {
        return DigestHex.digestHex(text);
    }

    public static String encode(byte[] data) throws IOException {
        return toBase64(data);
    }

    public static String encode(String text) throws IOException {
        // Null in gives null out; the bytes use the platform default charset.
        return text == null ? null : encode(text.getBytes());
    }

    /**
     * NO_WRAP keeps the output on one line with no trailing newline.
     */
    public static String toBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    // Each instance field that holds a value, under its name.
    public static JSONObject toJson(Object info) {
        JSONObject json = new JSONObject();
        // Only fields declared on the object's own class are seen, not inherited ones.
        for (Field field : info.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                // putOpt leaves out a field whose value is null; a field that can't be read is
                // skipped without error.
                json.putOpt(field.getName(), field.get(info));
            } catch (Exception e) {
            }
        }
        return json;
    }
}
