/*
 * Checks AppTracker.allSubsPresent over a TaskInfo's nodes. Each node is built with chosen numbers
 * of required and matched children in either its primary or its secondary maps.
 */
package app.report2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.task2.TaskInfo;
import app.task2.TaskInfo.TaskNode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppTrackerTest {

    /**
     * Fills either the primary or the secondary required and matched maps with distinct keys r0..
     * and m0.., so no entry overwrites another and the counts hold.
     */
    private static TaskNode node(boolean primary, int required, int matched) {
        TaskNode node = new TaskNode();
        for (int i = 0; i < required; i++) {
            (primary ? node.primaryRequired : node.secondaryRequired).put("r" + i, new TaskNode());
        }
        for (int i = 0; i < matched; i++) {
            (primary ? node.primaryMatched : node.secondaryMatched).put("m" + i, new TaskNode());
        }
        return node;
    }

    @Test
    public void aTaskIsCompleteOnlyWhenEveryNodeHasItsMatches() {
        AppTracker tracker = new AppTracker();
        TaskInfo task = new TaskInfo();
        task.nodes.add(node(true, 2, 2));
        task.nodes.add(node(false, 1, 1));
        // Both nodes have as many matches as they require: 2 of 2 and 1 of 1.
        assertTrue(tracker.allSubsPresent(task));

        // A primary node with 1 of 2 matches, placed first, makes the task incomplete.
        task.nodes.add(0, node(true, 2, 1));
        assertFalse(tracker.allSubsPresent(task));

        task.nodes.remove(0);
        // It is replaced by a secondary node with 0 of 1, so the secondary maps are checked too.
        task.nodes.add(0, node(false, 1, 0));
        assertFalse(tracker.allSubsPresent(task));
    }
}
