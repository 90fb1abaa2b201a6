/*
 * Drives AnimatorTask under Robolectric's paused main looper. A builder collects AnimationEntry
 * objects, build() yields a task, and start() runs the animators and reports the builder's name to
 * an EndCallback. Idling the looper for one virtual second runs the 10 ms animators to their end,
 * so the callback list can be checked afterwards.
 */
package app.animation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnimatorTaskTest {

    @Test
    public void theHighestOrderEntryReportsOnceAllItsRunsHaveEnded() {
        ValueAnimator first = ValueAnimator.ofFloat(0f, 1f).setDuration(10);
        ValueAnimator owner = ValueAnimator.ofFloat(0f, 1f).setDuration(10);
        // With one repeat the owner runs twice, 20 ms in all, which outlasts the 10 ms first
        // animator, so the end report has to wait for its second run.
        owner.setRepeatCount(1);
        AnimatorTask.AnimatorTaskBuilder builder = new AnimatorTask.AnimatorTaskBuilder("appear");
        builder.addEntry(new AnimationEntry(new AnimationEntry.Descriptor("appear", 1, 0), first));
        builder.addEntry(new AnimationEntry(new AnimationEntry.Descriptor("appear", 2, 1), owner));
        // This descriptor carries a name other than the builder's, and the size check below
        // expects it not to be kept, which leaves two animators.
        builder.addEntry(new AnimationEntry(new AnimationEntry.Descriptor("other", 9, 0), ValueAnimator.ofInt(0, 1)));
        final List<String> finished = new ArrayList<>();
        builder.build().start(new EndCallback() {
            @Override
            public void onFinished(String name) {
                finished.add(name);
            }
        });
        // One second covers both runs of the owner many times over.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(2, builder.animators.size());
        // Exactly one report is expected, not one per entry or one per repeat.
        assertEquals(1, finished.size());
        assertEquals("appear", finished.get(0));
    }

    @Test
    public void aCallbackGivenAfterAResumeIsToldTheEnd() {
        ValueAnimator owner = ValueAnimator.ofFloat(0f, 1f).setDuration(10);
        AnimatorTask.AnimatorTaskBuilder builder = new AnimatorTask.AnimatorTaskBuilder("appear");
        builder.addEntry(new AnimationEntry(new AnimationEntry.Descriptor("appear", 1, 0), owner));
        AnimationTask task = builder.build();
        final List<String> finished = new ArrayList<>();
        EndCallback callback = new EndCallback() {
            @Override
            public void onFinished(String name) {
                finished.add(name);
            }
        };
        // The first start goes through a pause and a resume and runs to its end, and its report is
        // cleared so that only the second start is counted.
        task.start(callback);
        task.pause();
        task.resume();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        finished.clear();

        // Starting again with the same callback must still produce exactly one end report.
        task.start(callback);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1, finished.size());
    }
}
