/*
 * Contract for a single action run against a ReportSession that returns an int result.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import com.eldeVo.QFRwr.ad.ReportSession;

public interface AdAction {
    int perform(ReportSession reportString);
}
