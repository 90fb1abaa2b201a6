package com.vivo.mobilead.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        assertEquals(40216, assertThrows(AdException.class, () -> executor.execute(2)).getCode());
    }
}
