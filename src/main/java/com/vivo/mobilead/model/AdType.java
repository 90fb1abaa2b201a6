/*
 * Groups ad constants into nested holder classes.
 */
package com.vivo.mobilead.model;

public class AdType {
    public static final int DEFAULT = 0;
    public static final String PLUGIN_UPDATE_URL = "";

    public static class AdData {
        public static final int CHANNEL = 1;
        public static final int CHANNEL_DATA = 2;
    }

    public static class Source {
        public static final String WEB = "web";
    }

    public static class ClickSource {
        public static final String type = "template";
    }

    public static class ClickConfig {
        /**
         * scene is a mutable static int, not a constant. Every reader in the process shares the
         * same value, which is 0 until something assigns it.
         */
        public static int scene;
    }
}
