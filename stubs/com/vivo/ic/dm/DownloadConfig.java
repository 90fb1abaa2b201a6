// Stand-in for DownloadConfig of the vivo ad SDK maker's download manager (com.vivo.ic.dm), which is not here:
// the settings the app builds for the manager, kept as given.
package com.vivo.ic.dm;

public class DownloadConfig {
    private final Builder builder;

    private DownloadConfig(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private final String downloadDir;
        private boolean allowDownloadInMobile;
        private boolean autoStartDownload;
        private int concurrentNum;
        private boolean detect;
        private long downloadProgressGapMs;
        private int coreSize;
        private DataReportListener dataReportListener;

        public Builder(String downloadDir) {
            this.downloadDir = downloadDir;
        }

        public Builder setAllowDownloadInMobile(boolean allowDownloadInMobile) {
            this.allowDownloadInMobile = allowDownloadInMobile;
            return this;
        }

        public Builder setAutoStartDownload(boolean autoStartDownload) {
            this.autoStartDownload = autoStartDownload;
            return this;
        }

        public Builder setConcurrentNum(int concurrentNum) {
            this.concurrentNum = concurrentNum;
            return this;
        }

        public Builder setDetect(boolean detect) {
            this.detect = detect;
            return this;
        }

        public Builder setDownloadProgressGapMs(long downloadProgressGapMs) {
            this.downloadProgressGapMs = downloadProgressGapMs;
            return this;
        }

        public Builder setCoreSize(int coreSize) {
            this.coreSize = coreSize;
            return this;
        }

        public Builder setDataReportListener(DataReportListener dataReportListener) {
            this.dataReportListener = dataReportListener;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
