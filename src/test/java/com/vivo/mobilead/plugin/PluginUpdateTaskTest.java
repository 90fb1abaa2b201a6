package com.vivo.mobilead.plugin;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.vivo.mobilead.bridge.PluginInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginUpdateTaskTest {

    @Test
    public void anUpdateQueryWithoutNetworkReportsTheNetworkFailureCode() throws Exception {
        final int[] failure = new int[1];
        new PluginUpdateTask(6280, 1, new PluginInterface.OnPluginUpdateListener() {
            @Override
            public void onFailure(String message, int errorCode) {
                failure[0] = errorCode;
            }

            @Override
            public void onSuccess(String jsonData) {
            }
        }).call();
        assertEquals(40216, failure[0]);
    }
}
