/*
 * Copies the launch-related attributes of an Android ActivityInfo into a plain mutable object,
 * which the container loader reads to choose a container class and can render as text for logging.
 */
package com.vivo.adloadsdk.loader;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;

public class ActivityConfig extends BaseConfig {
    public int softInputMode;
    public int launchMode;
    public int configChanges;
    public int theme;
    public String processName;
    public int screenOrientation;
    public int flags;

    /**
     * Copies each attribute straight across. processName stays null when the info's process name
     * is empty, so resolveClassFor treats that activity as running in the host process and picks a
     * host container.
     */
    public static ActivityConfig fromActivityInfo(ActivityInfo info) {
        ActivityConfig config = new ActivityConfig();
        config.name = info.name;
        config.launchMode = info.launchMode;
        config.softInputMode = info.softInputMode;
        config.configChanges = info.configChanges;
        config.screenOrientation = info.screenOrientation;
        if (!TextUtils.isEmpty(info.processName)) {
            config.processName = info.processName;
        }

        config.theme = info.theme;

        config.flags = info.flags;

        return config;
    }

    @Override
    public String toString() {
        // Builds a bracketed description that ends in '}' and puts name in quotes; flags is copied
        // by fromActivityInfo but not shown here.
        return SecretDecoder.decryptBase64(new byte[]{}, 68) + name + '\'' +
                StringDecoder.decode(new byte[]{}, 166) + launchMode +
                StringDecoder.decode(new byte[]{}, 250) + theme +
                SecretDecoder.decryptBase64(new byte[]{}, 151) + softInputMode +
                StringDecoder.decode(new byte[]{}, 18) + configChanges +
                StringDecoder.decode(new byte[]{}, 255) + screenOrientation +
                SecretDecoder.decryptBase64(new byte[]{}, 160) + processName + '}';
    }
}
