/*
 * Reads identifiers from the StatsCollector for a context. Every method returns null when
 * getInstanceIfReady gives no collector.
 */
package com.vivo.mobilead.provider;

import android.content.Context;

public class SystemIdReader {
    /**
     * Delegates to loadPrimaryId on the ready collector.
     */
    public static String readSystemProperty(Context context) {
        StatsCollector collector = StatsCollector.getInstanceIfReady(context);
        return collector == null ? null : collector.loadPrimaryId();
    }

    public static String readIdStatus(Context context) {
        StatsCollector collector = StatsCollector.getInstanceIfReady(context);
        return collector == null ? null : collector.getQuaternaryId();
    }

    public static String readVaid(Context context) {
        StatsCollector collector = StatsCollector.getInstanceIfReady(context);
        return collector == null ? null : collector.loadSecondaryId();
    }
}
