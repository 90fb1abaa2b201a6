/*
 * Pairs a public, mutable ad type with a timeout string that is fixed at construction.
 */
package com.vivo.mobilead.unified.base;

public class AdLoadResult {
    public int adType;
    private final String timeout;

    public AdLoadResult(int adType, String timeout) {
        this.adType = adType;
        this.timeout = timeout;
    }

    public String getTimeout() {
        return timeout;
    }
}
