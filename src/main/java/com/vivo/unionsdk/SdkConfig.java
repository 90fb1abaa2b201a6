package com.vivo.unionsdk;

import android.net.Uri;

// The SDK's service addresses are not in this tree: they are empty, so requests to them fail.
public class SdkConfig {
    public static final String CONFIG_URL = "";
    public static final String PAY_REPORT_URL = "";
    public static final String QUERY_MISS_ORDER_URL = "";
    public static final String REPORT_MISS_ORDER_URL = "";
    public static String configUrl = "";
    public static String pluginInfoUrl = "";
    public static final String PLUGIN_PACKAGE_NAME = "";

    public static String encode(String value) {
        return value == null ? "" : Uri.encode(value);
    }
}
