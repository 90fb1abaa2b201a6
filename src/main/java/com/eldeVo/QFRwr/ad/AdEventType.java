/*
 * Six ad lifecycle events, from display to image-load failure, used by ReportSession.reportEvent.
 */
package com.eldeVo.QFRwr.ad;

public enum AdEventType {
    DISPLAY,
    EXPOSURE,
    CLICK,
    CLOSE,
    LOAD_FAILED,
    IMAGE_LOAD_FAILED
}
