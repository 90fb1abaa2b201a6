/*
 * Starts the SDK on a plain Application and watches Robolectric's ShadowLog for the lines the
 * event path writes. An empty custom event id is logged as {} at once. A named event is logged at
 * INFO when it is dispatched and later at DEBUG with its parameters, so the test polls for that
 * later line.
 */
package app.report3;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import com.eldeVo.dispatch.AdManager;

import app.events.SdkCore;
import app.util3.MmkvStore;

// The game's events, from the facade through the analytics manager started with the app, to the key-behaviour report.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsStartTest {
    @Test
    public void customEventsAreDispatchedAndAnEmptyIdIsReportedAtOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkCore.getInstance().applicationAttachBaseContext(app, app);
        // The stores are emptied after they are opened and before onCreate reads them.
        MmkvStore.clear();
        SdkCore.getInstance().applicationOnCreate(app);
        shadowOf(Looper.getMainLooper()).idle();

        // Start-up lines are dropped so that only this event's logs are matched.
        ShadowLog.clear();
        AdManager.getInstance().TJCustomEvent("");
        assertTrue("an empty id skips the queue", logged(Log.DEBUG, "{}"));

        AdManager.getInstance().TJCustomEvent("e1");
        long end = System.currentTimeMillis() + 5000;
        // The report arrives on its own schedule, so the test polls every 50 ms until the line
        // appears or 5 seconds pass.
        while (!logged(Log.DEBUG, "e1{=0}") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue("dispatched to the providers", logged(Log.INFO, "e1"));
        assertTrue("reported as a key behaviour, with the play time added", logged(Log.DEBUG, "e1{=0}"));
    }

    private static boolean logged(int type, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The match is exact on both the level and the whole message text, not on a substring.
            if (item.type == type && msg.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }
}
