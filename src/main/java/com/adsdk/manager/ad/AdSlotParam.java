/*
 * Read-only contract for a slot's step and session id, which ReportSession implements.
 */
package com.adsdk.manager.ad;

public interface AdSlotParam {
    int getStep();

    int getSessionId();
}
