/*
 * Checks that StateDispatcher follows a host activity's lifecycle once init has given it the
 * application. Setting up an activity moves the state from 2 to 4 and makes that activity the
 * current one. Pausing, stopping and destroying it then moves the state to 6.
 */
package com.vivo.unionsdk.account.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.util.SparseArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StateDispatcherTest {
    @Test
    public void gameActivityLifecycleDrivesTheSdkState() {
        StateDispatcher dispatcher = StateDispatcher.getInstance();
        dispatcher.init(RuntimeEnvironment.getApplication(), new SparseArray<>());
        // Sets a known starting state, so the move to 4 can only come from the activity.
        dispatcher.setState(2);

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(4, dispatcher.getState());
        assertSame(controller.get(), dispatcher.getCurrentActivity());

        // The state is checked only after destroy, so this does not show which of the three steps
        // sets 6.
        controller.pause().stop().destroy();
        assertEquals(6, dispatcher.getState());
    }
}
