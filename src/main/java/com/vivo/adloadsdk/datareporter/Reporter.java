/*
 * A sink for named events with string maps, which also names the slot that ApkInstaller queries.
 */
package com.vivo.adloadsdk.datareporter;

import java.util.HashMap;

public interface Reporter {
    int getSlot();

    void report(String event, HashMap<String, String> extra);
}
