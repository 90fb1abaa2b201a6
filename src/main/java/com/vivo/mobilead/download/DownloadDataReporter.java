/*
 * An enum singleton that implements DataReportListener; INSTANCE is its only value.
 */
package com.vivo.mobilead.download;

import com.vivo.ic.dm.DataReportListener;

public enum DownloadDataReporter implements DataReportListener {
    INSTANCE
}
