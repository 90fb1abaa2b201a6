package com.vivo.mobilead.antifraud.report.stats;

import java.util.concurrent.atomic.AtomicInteger;

// Counts the reports built in this process; each gets its number.
public final class ReportStats {
    private static final ReportStats INSTANCE = new ReportStats();
    private final AtomicInteger count = new AtomicInteger();

    public static ReportStats getInstance() {
        return INSTANCE;
    }

    public int getCount() {
        return count.incrementAndGet();
    }
}
