package com.vivo.sdkplugin.registry;

import android.net.Uri;

// The account name comes URL-encoded from the service.
public class NameResolver {
    public static String resolve(String encodedName) {
        return encodedName == null ? null : Uri.decode(encodedName);
    }
}
