/*
 * Runs AdHttpExecutor on anonymous AdRequest subclasses whose parseResponse hands back the raw
 * response. One test expects both execute forms to fail with code 40216 while no network is
 * reported. The other sends a parameterless request to a local address and reads Robolectric's log
 * to check that no logged throwable is a NullPointerException.
 */
package com.vivo.mobilead.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdHttpExecutorTest {

    @Test
    public void requestsFailAsANetworkFailureWhenNoNetworkIsReported() {
        AdRequest request = new AdRequest(2, "", null) {
            @Override
            public Object parseResponse(HttpResponse response) {
                return response;
            }
        };
        AdHttpExecutor executor = new AdHttpExecutor(request);
        assertEquals(40216, assertThrows(AdException.class, executor::execute).getCode());
        // The same executor is run again through execute(2) and must fail with the same code as
        // execute().
        assertEquals(40216, assertThrows(AdException.class, () -> executor.execute(2)).getCode());
    }

    @Test
    public void aPostWithoutParametersGetsAsFarAsItsBodyInsteadOfFailingOnANullQuery() {
        // Nothing is assumed to answer at this address; only the kind of failure matters.
        AdRequest request = new AdRequest(2, "http://127.0.0.1:9/", null) {
            @Override
            public Object parseResponse(HttpResponse response) {
                return response;
            }
        };
        // Clearing the log first keeps entries from earlier tests out of the scan below.
        ShadowLog.clear();
        assertThrows(AdException.class, new AdHttpExecutor(request)::execute);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(String.valueOf(item.throwable), item.throwable instanceof NullPointerException);
        }
    }
}
