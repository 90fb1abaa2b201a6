package com.vivo.mobilead.util;

import android.os.Build;

import com.vivo.ad.model.ButtonStyle;

import java.util.HashMap;
import java.util.Locale;

/**
 * Eager singleton that holds one shared Config and reads the device model, brand and
 * default-locale region and language at each call.
 */
public class ConfigManager {

    private static final ConfigManager instance = new ConfigManager();
    private final Config config = new Config();

    public static ConfigManager getInstance() {
        return instance;
    }

    public Config getConfig() {
        return config;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static class Config {
        /**
         * This is null until a caller fills it. It is keyed first by an int, then by a string
         * name.
         */
        public HashMap<Integer, HashMap<String, ButtonStyle>> buttonStyles;
    }
}
