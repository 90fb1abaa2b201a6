/*
 * Maps resource names to resource ids at runtime with Resources.getIdentifier, always searching
 * the calling app's own package. Each method differs only in the resource type string it passes.
 * getIdentifier returns 0 when no resource of that name and type exists, so callers must check for
 * 0 before use.
 */
package com.galdavik.utils;

import android.content.Context;

public class ResourceIds {
    /**
     * Pass the bare entry name; the package is supplied from the context. Lookup by name is slower
     * than using generated constants, so cache results used often.
     */
    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 151), context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, app.crypto.StringDecoder.decryptString(new byte[]{}, 64), context.getPackageName());
    }

    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, app.crypto.StringDecoder.decryptString(new byte[]{}, 119), context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 42), context.getPackageName());
    }

    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, app.crypto.StringDecoder.decryptString(new byte[]{}, 236), context.getPackageName());
    }

    public static int getRawId(Context context, String name) {
        return context.getResources().getIdentifier(name, app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 111), context.getPackageName());
    }

    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, app.crypto.StringDecoder.decryptString(new byte[]{}, 5), context.getPackageName());
    }

}
