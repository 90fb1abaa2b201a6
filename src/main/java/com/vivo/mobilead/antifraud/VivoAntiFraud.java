package com.vivo.mobilead.antifraud;

import java.util.Set;

// The anti-fraud SDK's entry point. Its start (which would set the option and the server-id callback) is not in
// this tree.
public final class VivoAntiFraud {
    public static VivoOption option;
    public static IDeviceIdCallback serverIdCallback;

    // Told the device id, or the error code of a failed lookup.
    public interface IDeviceIdCallback {
        void onSuccess(String deviceId);

        void onError(int code);
    }

    public static IDeviceIdCallback getServerIdCallback() {
        return serverIdCallback;
    }

    public static final class VivoOption {
        private String appKey;
        private String appSecret;
        private String appId;
        private String appInfo;
        private String appVersion;
        private String channel;
        private String primaryOption;
        private String secondaryOption;
        private boolean requestEnabled;
        private boolean reportFlagEnabled;
        private Object extra;
        private Object sdkExtra;
        private Set<String> disabledItems;

        public String getAppKey() {
            return appKey;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppInfo() {
            return appInfo;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getChannel() {
            return channel;
        }

        // The server the device-id request goes to first, and the one it tries next.
        public String getPrimaryOption() {
            return primaryOption;
        }

        public String getSecondaryOption() {
            return secondaryOption;
        }

        public boolean isRequestEnabled() {
            return requestEnabled;
        }

        public boolean isReportFlagEnabled() {
            return reportFlagEnabled;
        }

        public Object getExtra() {
            return extra;
        }

        public Object getSdkExtra() {
            return sdkExtra;
        }

        public Set<String> getDisabledItems() {
            return disabledItems;
        }
    }
}
