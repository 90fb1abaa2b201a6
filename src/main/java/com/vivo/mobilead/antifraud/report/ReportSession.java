package com.vivo.mobilead.antifraud.report;

// The SDK session's report policy; the SDK's start, which would set it, is not in this tree, so it stays null.
public final class ReportSession {
    private static final ReportSession INSTANCE = new ReportSession();
    private ReportSnapshot snapshot;

    public static ReportSession getInstance() {
        return INSTANCE;
    }

    public ReportSnapshot getSnapshot() {
        return snapshot;
    }
}
