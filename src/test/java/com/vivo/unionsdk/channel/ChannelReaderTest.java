/*
 * Checks that reading the channel of the test's own APK, which carries none, while the SDK switch
 * is off gives an empty string to the callback. The switch is turned back on right after the run,
 * leaving the shared SdkSwitchManager as other tests expect.
 */
package com.vivo.unionsdk.channel;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.vivo.unionsdk.account.SdkSwitchManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelReaderTest {
    @Test
    public void anApkWithoutChannelGivesAnEmptyChannelWhileTheSdkIsOff() {
        Application app = RuntimeEnvironment.getApplication();
        // Starts as "unset" so that an empty result shows the callback really ran.
        AtomicReference<String> channel = new AtomicReference<>("unset");
        SdkSwitchManager.getInstance().configure(false, 1);
        // The assertion expects safelyRun to have delivered the result by the time it returns.
        new ChannelReader.ChannelReadTask(app, app.getPackageName(), channel::set).safelyRun();
        SdkSwitchManager.getInstance().configure(true, 1);

        assertEquals("", channel.get());
    }
}
