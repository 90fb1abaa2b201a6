/*
 * Checks two things about LoadingView. Detaching the view and attaching it again must leave a
 * single fresh set of animators rather than adding to the old ones. The label's text size must
 * follow the screen density. The animators are read from the private field by reflection.
 */
package com.welvatia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingViewTest {
    @Test
    @SuppressWarnings("unchecked")
    public void aViewAttachedAgainBuildsItsAnimationsAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        LoadingView view = new LoadingView(activity);
        // Attaching the view and idling the looper lets it build its animations the first time.
        parent.addView(view, 300, 90);
        shadowOf(Looper.getMainLooper()).idle();
        parent.removeView(view);
        parent.addView(view, 300, 90);
        shadowOf(Looper.getMainLooper()).idle();

        Field field = LoadingView.class.getDeclaredField("animators");
        field.setAccessible(true);
        List<AnimatorSet> animators = (List<AnimatorSet>) field.get(view);
        // Five is the count from a single attach, so a second set added on re-attach would raise
        // it.
        assertEquals(5, animators.size());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void theLabelIsNineDpHighOnADenseScreen() {
        LoadingView view = new LoadingView(RuntimeEnvironment.getApplication());
        // At xhdpi one dp is two pixels, so a 9 dp label measures 18 pixels.
        assertEquals(18f, view.getLabel().getTextSize(), 0.01f);
    }
}
