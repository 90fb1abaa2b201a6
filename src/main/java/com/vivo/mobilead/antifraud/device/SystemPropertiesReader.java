package com.vivo.mobilead.antifraud.device;

import org.json.JSONObject;

import app.util3.DeviceUtils;

// The system properties that tell a build and an emulator, as JSON text.
public final class SystemPropertiesReader {
    private static final String[] KEYS = {"ro.build.fingerprint", "ro.product.cpu.abi", "ro.kernel.qemu", "ro.debuggable"};

    public static String readSystemProperties() {
        JSONObject json = new JSONObject();
        for (String key : KEYS) {
            try {
                json.put(key, DeviceUtils.getSystemProperty(key, ""));
            } catch (Exception e) {
            }
        }
        return json.toString();
    }
}
