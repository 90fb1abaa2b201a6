/*
 * Submits one click report through ReportManager after initialising the ad helper. It then polls
 * until the report's priority leaves 0 or five seconds pass, expecting it to end at 1.
 */
package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;

import com.vivo.mobilead.cache.AdRequest;
import com.vivo.mobilead.model.VAdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportManagerTest {

    @Test
    public void aFailedReportIsKeptAndSentOnceMoreAtPriorityOne() throws Exception {
        GalbeTecHelper.from().applicationInit(RuntimeEnvironment.getApplication(), new VAdConfig(), null);
        AdRequest report = new AdRequest("https://report.example/r", "click");
        ReportManager.getInstance().submitReport(report);
        long end = System.currentTimeMillis() + 5000;
        // Polling every 20 ms up to the deadline; if the priority never changes the loop still
        // ends, and the assert sees 0 and fails rather than hanging.
        while (report.getPriority() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // no network is reported here, so both sends fail
        assertEquals(1, report.getPriority());
    }
}
