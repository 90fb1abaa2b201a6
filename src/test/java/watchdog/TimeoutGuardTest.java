/*
 * Checks TimeoutGuard against a Deadline whose limit lives in a shared array: the guard calls
 * onExceeded once, at the first elapsed value that reaches the limit, and treats a limit of
 * Long.MAX_VALUE as no limit.
 */
package watchdog;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeoutGuardTest {
    @Test
    public void theDeadlineFiresOnceWhenElapsedReachesItsLimitAndNeverWithoutALimit() {
        List<Long> fired = new ArrayList<>();
        long[] limit = {1000L};
        Deadline deadline = new Deadline() {
            public long getLimit() {
                return limit[0];
            }

            public void onExceeded(long elapsed) {
                fired.add(elapsed);
            }

            public void setElapsed(long elapsed) {
            }
        };
        TimeoutGuard guard = new TimeoutGuard(null);
        guard.bind(deadline);
        guard.check(500L);
        guard.check(1000L);
        // 1500 is past the limit as well, but the deadline has already fired at 1000, so the list
        // stays [1000]; 500 was below it.
        guard.check(1500L);
        assertEquals(List.of(1000L), fired);

        TimeoutGuard unlimited = new TimeoutGuard(null);
        unlimited.bind(deadline);
        // The limit changes only after bind, so the guard reads it when it checks; had it kept
        // 1000, check(Long.MAX_VALUE) would fire.
        limit[0] = Long.MAX_VALUE;
        unlimited.check(Long.MAX_VALUE);
        assertEquals(1, fired.size());
    }
}
