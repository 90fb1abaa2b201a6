package com.galbetec;

import com.galbetec.Decoders.SecretDecoder;

public class PluginClassChecker {
    public volatile static Boolean pluginClassPresent;

    public static boolean isPluginClassPresent() {
        if (pluginClassPresent == null) {
            synchronized (PluginClassChecker.class) {
                if (pluginClassPresent == null) {
                    try {
                        Class.forName(SecretDecoder.decryptBase64(new byte[]{}, 227));
                        pluginClassPresent = true;
                    } catch (ClassNotFoundException e) {
                        pluginClassPresent = false;
                    }
                }
            }
        }
        return pluginClassPresent;
    }
}
