package app.util;

import app.core.AppContextHolder;
import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.network.NetworkType;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Pair;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Pattern;

import yaq.gdtadv;

public class NetworkUtil {

    public static final boolean legacyNetwork = Build.VERSION.SDK_INT < 24;
    public static volatile boolean ready = false;

    public static volatile int retryLimit = 2;
    public static volatile String pathFilter = "";
    public static volatile String hostFilter = "";

    public static volatile Pattern pathPattern = Pattern.compile(hostFilter, Pattern.CASE_INSENSITIVE);
    public static volatile Pattern hostPattern = Pattern.compile(pathFilter, Pattern.CASE_INSENSITIVE);

    public static volatile NetworkType networkTypeCache;

    static {
        AppContextHolder.getInstance().checkInit();
        SecretDecoder.decode(new byte[]{}, 123);
        // class initialization always ends with a NullPointerException
        if (true) {
            throw null;
        }
    }

    public static boolean isNetworkConnected() {
        Context context = AppContextHolder.getInstance().getContext();
        boolean connected = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager)
                    context.getSystemService(StringDecoder.decode(new byte[]{}, 219));
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                    }
                }
            }
        } catch (Throwable ignored) {}
        return connected;
    }

    public static NetworkType getNetworkType() {
        return legacyNetwork ? detectNetworkType() : networkTypeCache;
    }

    public static NetworkType detectNetworkType() {
        try {
            Context context = AppContextHolder.getInstance().getContext();
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(StringDecoder.decode(new byte[]{}, 64));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return NetworkType.UNKNOWN;
            }
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE: // mobile network
                    return classifyMobileSubtype(connectivityManager);
                case ConnectivityManager.TYPE_WIFI: // WiFi network
                    return NetworkType.WIFI;
                default:
                    return NetworkType.UNKNOWN;
            }
        } catch (Exception e) {
            return NetworkType.UNKNOWN;
        }
    }

    public static NetworkType classifyMobileSubtype(ConnectivityManager connectivityManager) {
        AppContextHolder.getInstance().ensureReady();
        int subtype = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        try {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                subtype = networkInfo.getSubtype();
            }
        } catch (Throwable ignored) {}

        switch (subtype) {
            // 2G: TYPE_GPRS, TYPE_EDGE, TYPE_GSM
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NetworkType.NET_2G;
            // 3G: TYPE_UMTS, TYPE_CDMA, TYPE_EVDO_0, TYPE_EVDO_A, TYPE_1xRTT, TYPE_HSDPA, TYPE_HSUPA, TYPE_HSPA, TYPE_IDEN, TYPE_EVDO_B, TYPE_EHRPD, TYPE_TD_SCDMA
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NetworkType.NET_3G;
            // 4G: TYPE_LTE, TYPE_HSPAP, TYPE_IWLAN
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case 19/*NETWORK_TYPE_LTE_CA*/:
                return NetworkType.NET_4G;
            default:
                switch (subtype) {
                    case 20: // NETWORK_TYPE_NR
                        return NetworkType.NET_4G;
                    default:
                        return NetworkType.UNKNOWN;
                }
        }
    }

    public static void configureConnection(HttpURLConnection connection, URL url) {
        gdtadv.getVresult(435, 1, connection, url);
    }

    public static Pair<HttpURLConnection, Boolean> resolveConnection(HttpURLConnection connection, URL url) {
        return (Pair<HttpURLConnection, Boolean>) gdtadv.getobjresult(437, 1, connection, url);
    }

    public static HttpURLConnection openConnection(HttpURLConnection connection) throws IOException {
        return openConnection(connection, null);
    }

    public static HttpURLConnection openConnection(HttpURLConnection connection, Network network) throws IOException {
        if (connection != null) {
            AppContextHolder.getInstance().checkInit();
            SecretDecoder.decode(new byte[]{}, 56);
            throw null;
        }
        return null;
    }

    public static boolean isRedirectCode(int code) {
        return code == 302 || code == 301 || code == 303;
    }
}
