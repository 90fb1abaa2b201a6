package com.vivo.unionsdk.utils;

// Outward: the app runs outside vivo's own phones, where its compliance config must say so.
public class MiitHelper {
    public static boolean isOutward() {
        return !Helpers.isVivoMobile();
    }
}
