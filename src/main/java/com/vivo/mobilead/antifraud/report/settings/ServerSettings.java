/*
 * Turns the server's two values into a ReportBody and stores it in ReportConfig, replacing the
 * previous one; any nonzero extended, such as 2, means true.
 */
package com.vivo.mobilead.antifraud.report.settings;

import com.vivo.mobilead.antifraud.report.ReportBody;
import com.vivo.mobilead.antifraud.report.ReportConfig;

// Takes the report settings that the server's answer carries.
public final class ServerSettings {
    private static final ServerSettings INSTANCE = new ServerSettings();

    public static ServerSettings getInstance() {
        return INSTANCE;
    }

    public void apply(int maxRetries, int extended) {
        ReportConfig.getInstance().setReportBody(new ReportBody(maxRetries, extended != 0));
    }
}
