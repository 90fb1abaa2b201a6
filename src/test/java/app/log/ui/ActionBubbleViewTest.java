/*
 * Puts an ActionBubbleView into an activity and follows its LogPanelView controller. One added
 * AdInfo sets the panel's position to 1, a first click on the message text attaches the panel to a
 * window, a second click makes it invisible, and replacing the activity's content detaches it.
 */
package app.log.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.ext.info.AdInfo;
import app.styles.ResourceIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionBubbleViewTest {

    @Test
    public void bubbleOpensThenHidesTheLogPanelWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActionBubbleView bubble = new ActionBubbleView(activity);
        activity.setContentView(bubble);
        LogPanelView panel = bubble.getController();
        panel.addItem(new AdInfo.AdInfoBuilder().withName("load").build());
        // The main looper is idled before the position is read, and one added item is expected to
        // give position 1.
        ShadowLooper.idleMainLooper();
        assertEquals(1, panel.getPosition());

        View message = bubble.findViewById(ResourceIds.message_text);
        message.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(panel.isAttachedToWindow());
        // The second click hides the panel without detaching it, and visibility is checked right
        // away, without idling.
        message.performClick();
        assertEquals(View.INVISIBLE, panel.getVisibility());

        // Replacing the content removes the bubble, and after idling the panel is no longer
        // attached.
        activity.setContentView(new View(activity));
        ShadowLooper.idleMainLooper();
        assertFalse(panel.isAttachedToWindow());
    }
}
