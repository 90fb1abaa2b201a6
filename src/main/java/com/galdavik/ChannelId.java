/*
 * Integer channel identifier constants numbered consecutively from 1001 to 1005, grouped in an
 * annotation type.
 */
package com.galdavik;

public @interface ChannelId {
    /**
     * oppo
     */
    int CHANNEL_OPPO = 1001;
    /**
     * vivo
     */
    int CHANNEL_VIVO = 1002;
    /**
     * 华为
     */
    int CHANNEL_HUAWEI = 1003;
    /**
     * xiaomi
     */
    int CHANNEL_XIAOMI = 1004;
    /**
     * 荣耀
     */
    int CHANNEL_HONOR = 1005;
}
