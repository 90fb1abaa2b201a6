/*
 * Decides whether a class name lies outside the SDK's own packages.
 */
package com.vivo.unionsdk;

public class ActivityClassFilter {
    private static final String[] SDK_PACKAGES = {"com.vivo.unionsdk.", "com.vivo.sdkplugin."};

    /**
     * Returns false for null and for any name with one of the two prefixes, such as
     * com.vivo.unionsdk.Foo. Because each prefix ends in a dot, com.vivo.unionsdkx.Foo returns
     * true.
     */
    public static boolean accept(String className) {
        if (className == null) {
            return false;
        }
        for (String prefix : SDK_PACKAGES) {
            if (className.startsWith(prefix)) {
                return false;
            }
        }
        return true;
    }
}
