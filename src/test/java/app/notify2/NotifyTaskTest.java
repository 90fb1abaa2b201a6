/*
 * Schedules a notification through AdManager.notifyNotification with a 5000 ms delay, a title and
 * id 7. It then advances the main looper by five seconds and reads the notification back from the
 * shadow NotificationManager.
 */
package app.notify2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.eldeVo.dispatch.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashMap;

import app.events.SdkCore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotifyTaskTest {

    @Test
    public void gameNotificationIsPostedAfterItsDelay() {
        Application app = RuntimeEnvironment.getApplication();
        SdkCore.getInstance().applicationAttachBaseContext(app, app);
        // Clearing the static instance makes getInstance build a fresh AdManager after the stores
        // are open.
        AdManager.instance = null;
        AdManager.getInstance().notifyNotification(5000, "come back", 7, 0, new HashMap<>());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Nothing is posted before the delay has passed.
        assertEquals(0, shadowOf(manager).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The test looks the notification up with tag "7" and id 7.
        Notification n = shadowOf(manager).getNotification("7", 7);
        assertEquals("come back", shadowOf(n).getContentTitle());
        // The notification must carry a content intent for when it is tapped.
        assertNotNull(n.contentIntent);
    }
}
