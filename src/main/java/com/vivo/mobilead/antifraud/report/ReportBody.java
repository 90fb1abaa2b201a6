package com.vivo.mobilead.antifraud.report;

// What the server set for the device-id request: how many times the retry waits for an id before it sends, and
// whether the report carries the extended facts.
public final class ReportBody {
    private final int maxRetries;
    private final boolean extended;

    public ReportBody(int maxRetries, boolean extended) {
        this.maxRetries = maxRetries;
        this.extended = extended;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public boolean isExtended() {
        return extended;
    }
}
