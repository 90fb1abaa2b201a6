package com.vivo.mobilead.antifraud.report;

// The report settings last received from the server (settings.ServerSettings); null before any.
public final class ReportConfig {
    private static final ReportConfig INSTANCE = new ReportConfig();
    private volatile ReportBody reportBody;

    public static ReportConfig getInstance() {
        return INSTANCE;
    }

    public ReportBody getReportBody() {
        return reportBody;
    }

    public void setReportBody(ReportBody reportBody) {
        this.reportBody = reportBody;
    }
}
