package com.vivo.unionsdk.utils;

public final class LOG {
    public static boolean DEBUG;
}
