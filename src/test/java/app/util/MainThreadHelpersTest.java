/*
 * Tests main-thread helpers under Robolectric's paused main looper, where posted work runs only
 * when the test calls idle or idleFor, so every assertion follows such a call. ActivityTracker is
 * followed through an activity's lifecycle and through its deferred tasks,
 * TickTimer.CallbackTickTimer through ticks, pause, resume, cancel and restart, WeakHandler
 * through message delivery, and ActivityTracker2 through per-activity states.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.Message;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainThreadHelpersTest {

    @Test
    public void activityTrackerFollowsTheAppsActivitiesOnceRegistered() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityTracker tracker = new ActivityTracker();
        // Registering with the application sets the tracker's context to that application.
        tracker.register(app);
        assertSame(app, tracker.context);
        final List<String> calls = new ArrayList<>();
        // The foreground check answers false and the background check true, so the task is
        // expected to survive the foreground pass and be dropped after the background one.
        tracker.addTask(new ActivityTracker.PendingTask() {
            public boolean isForegroundDone() {
                calls.add("fg");
                return false;
            }

            public boolean isBackgroundDone() {
                calls.add("bg");
                return true;
            }
        });
        // Runs anything register or addTask posted before an activity appears.
        shadowOf(Looper.getMainLooper()).idle();

        // Setup drives the activity through create, start and resume, after which the tracker
        // holds it as current and reports STATE_ENABLED.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(controller.get(), tracker.currentActivity);
        assertEquals(ActivityTracker.ActivityTrackerState.STATE_ENABLED, tracker.state);

        // Going to the background clears the current activity, switches to STATE_DISABLED and
        // polls the task foreground first, then background; the true answer empties the task list.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(tracker.currentActivity);
        assertEquals(ActivityTracker.ActivityTrackerState.STATE_DISABLED, tracker.state);
        assertEquals("[fg, bg]", calls.toString());
        assertTrue(tracker.tasks.isEmpty());
    }

    @Test
    public void activityTrackerQueuesADeferredTaskWhileEnabled() {
        ActivityTracker tracker = new ActivityTracker();
        // The state is forced directly so tryDefer sees an enabled tracker without a real
        // activity; the task then waits in the list after idling.
        tracker.state = ActivityTracker.ActivityTrackerState.STATE_ENABLED;
        ActivityTracker.DeferrableTask task = new ActivityTracker.DeferrableTask() {
            public boolean isForegroundDone() {
                return false;
            }

            public boolean isBackgroundDone() {
                return false;
            }
        };
        assertTrue(tracker.tryDefer(task));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tracker.tasks.size());
    }

    @Test
    public void tickTimerTicksPausesResumesAndFinishesOnce() {
        List<String> events = new ArrayList<>();
        TickTimer.CallbackTickTimer timer = recordingTimer(2000L, 500L, events);
        timer.restart();
        // Three ticks within 1100 ms at a 500 ms step means a tick comes at once as well as at 500
        // and 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(3, events.size());

        timer.pause();
        // While paused, five seconds of looper time add no events and the elapsed time stays near
        // 1000 ms, within 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(3, events.size());
        assertEquals(1000L, timer.getTimeElapsed(), 100L);

        timer.resume();
        // After resuming, the remaining time runs out and onFinish is called exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("finish", events.get(events.size() - 1));
        assertEquals(1, events.stream().filter("finish"::equals).count());
    }

    @Test
    public void cancelledTimerStaysSilentAndZeroLengthFinishesAtOnce() {
        List<String> events = new ArrayList<>();
        TickTimer.CallbackTickTimer timer = recordingTimer(1000L, 100L, events);
        timer.restart();
        // Cancelling straight after the restart stops every pending tick, so two seconds later
        // nothing has been recorded.
        timer.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(events.isEmpty());
        // A zero length finishes at once: the assertion follows without idling the looper, so
        // onFinish runs inside start.
        timer.start(0);
        assertEquals("[finish]", events.toString());
    }

    @Test
    public void restartingARunningTimerKeepsOneTickChain() {
        List<String> events = new ArrayList<>();
        TickTimer.CallbackTickTimer timer = recordingTimer(2000L, 500L, events);
        timer.restart();
        // A second restart while running replaces the tick chain; two chains would have given six
        // events in 1100 ms instead of three.
        timer.restart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(3, events.size());
    }

    @Test
    public void restartingAPausedTimerRunsItToTheEnd() {
        List<String> events = new ArrayList<>();
        TickTimer.CallbackTickTimer timer = recordingTimer(1000L, 500L, events);
        timer.restart();
        timer.pause();
        // Restarting from pause begins a fresh full run: with length 1000 and step 500 that gives
        // a tick at once, one at 500 ms, then the finish.
        timer.restart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[tick, tick, finish]", events.toString());
    }

    @Test
    public void weakHandlerDeliversToItsCallbackOnTheGivenLooper() {
        final List<Integer> seen = new ArrayList<>();
        android.os.Handler.Callback callback = new android.os.Handler.Callback() {
            public boolean handleMessage(Message msg) {
                seen.add(msg.what);
                return true;
            }
        };
        WeakHandler handler = new WeakHandler(callback, Looper.getMainLooper());
        handler.sendEmptyMessage(7);
        // sendEmptyMessage only queues the message; it reaches the callback when the main looper
        // is idled.
        assertFalse(seen.contains(7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[7]", seen.toString());
        // Referring to the callback here keeps it strongly reachable until after delivery.
        assertNotNull(callback);
    }

    @Test
    public void activityTracker2KeepsPerTaskStatesAndForgetsDestroyedOnes() {
        ActivityTracker2 tracker = new ActivityTracker2();
        // ActivityTracker2 is registered directly as the application's lifecycle callbacks, keyed
        // by each activity's hash code.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        // After setup the entry for this activity holds 3.
        assertEquals(Integer.valueOf(3), tracker.getStates(activity).get(activity.hashCode()));
        controller.pause().stop().destroy();
        // Destroying the activity removes its entry rather than keeping a last state.
        assertFalse(tracker.getStates(activity).containsKey(activity.hashCode()));
    }

    /**
     * Builds a timer of the given length and step whose listener appends "tick" or "finish" to the
     * list in call order.
     */
    private static TickTimer.CallbackTickTimer recordingTimer(long length, long step, final List<String> events) {
        TickTimer.CallbackTickTimer timer = new TickTimer.CallbackTickTimer(length, step);
        timer.setListener(new TickTimer.TickListener() {
            public void onTick(long millisUntilFinished) {
                events.add("tick");
            }

            public void onFinish() {
                events.add("finish");
            }
        });
        return timer;
    }
}
