/*
 * Request parameters built through Builder, which supplies the position id, fetch timeout and
 * splash orientation. No other field is set anywhere in the class, so those getters return their
 * initial values. The strings and audio focus are null, the floor price is 0 and the ad count is
 * 1.
 */
package com.vivo.mobilead.unified.base;

public class AdParams {
    private final String positionId;
    private final int fetchTimeout;
    private final int splashOrientation;
    private String sourceAppend;
    /**
     * A Boolean rather than a boolean, so getAudioFocus can return null; callers must not unbox it
     * blindly.
     */
    private Boolean audioFocus;
    private String wxAppId;
    private int floorPrice;
    private int adCount = 1;

    private AdParams(Builder builder) {
        positionId = builder.positionId;
        fetchTimeout = builder.fetchTimeout;
        splashOrientation = builder.splashOrientation;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public Boolean getAudioFocus() {
        return audioFocus;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public int getFloorPrice() {
        return floorPrice;
    }

    public int getAdCount() {
        return adCount;
    }

    /**
     * Unset builder fields stay 0. The position id is taken in the constructor but is not checked
     * for null.
     */
    public static class Builder {
        private final String positionId;
        private int fetchTimeout;
        private int splashOrientation;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            this.splashOrientation = splashOrientation;
            return this;
        }

        /**
         * Each call makes a new AdParams from the builder's current values.
         */
        public AdParams build() {
            return new AdParams(this);
        }
    }
}
