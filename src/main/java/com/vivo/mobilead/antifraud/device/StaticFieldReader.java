/*
 * Collects static field values of one class, whose name comes from a decoded string, into a map
 * keyed by lower-cased field name with values as strings. When ext is true, it first adds one
 * extra field value under its own decoded key and takes its target-name list from one decoded
 * string; otherwise it uses another. An exception at any step is swallowed, so the caller gets
 * whatever was gathered before it.
 */
package com.vivo.mobilead.antifraud.device;

import app.crypto.SecretDecoder;
import crypto.TextDecoder;

import com.vivo.mobilead.utils.ReflectUtils;
import com.vivo.mobilead.antifraud.logging.StringDecoder;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class StaticFieldReader {
    public static HashMap<String, String> collectStaticFields(boolean ext) {
        String name;
        HashMap<String, String> fieldValues = new HashMap<>();
        try {
            String classPath = StringDecoder.decode(SecretDecoder.decode(new byte[]{}, 42));
            Field[] classFields = ReflectUtils.getFields(classPath);
            if (ext) {
                try {
                    // An error while reading this extra field is ignored, so the main field scan
                    // still runs.
                    Object extraValue = ReflectUtils.getFieldValue(classPath, StringDecoder.decode(TextDecoder.decode(new byte[]{}, 16)));
                    if (extraValue != null) {
                        fieldValues.put(StringDecoder.decode(TextDecoder.decode(new byte[]{}, 86)), extraValue.toString());
                    }

                } catch (Throwable th) {
                    // ignore
                }
                name = TextDecoder.decode(new byte[]{}, 51);
            } else {
                name = SecretDecoder.decode(new byte[]{}, 216);
            }

            // Keep the static fields whose lower-cased names appear in the decoded list
            String targets = StringDecoder.decode(name);
            for (Field field : classFields) {
                field.setAccessible(true);
                String fieldName = field.getName().toLowerCase();
                // Matching uses contains on the whole list string, so a field name that occurs
                // inside a longer listed name is also kept.
                if (targets.contains(fieldName)) {
                    // Passing null reads a static value; a null value makes toString throw, which
                    // ends the loop and returns the entries gathered so far.
                    Object objValue = field.get(null);
                    fieldValues.put(fieldName, objValue.toString());

                }
            }
            return fieldValues;
        } catch (Exception e) {
        }
        return fieldValues;
    }
}
