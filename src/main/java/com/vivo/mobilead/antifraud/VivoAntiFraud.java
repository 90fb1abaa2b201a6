package com.vivo.mobilead.antifraud;

import java.util.Set;

// The anti-fraud SDK's entry point. Its start (which would set the option) is not in this tree.
public final class VivoAntiFraud {
    public static VivoOption option;

    public static final class VivoOption {
        private String appKey;
        private String appSecret;
        private Set<String> disabledItems;

        public String getAppKey() {
            return appKey;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public Set<String> getDisabledItems() {
            return disabledItems;
        }
    }
}
