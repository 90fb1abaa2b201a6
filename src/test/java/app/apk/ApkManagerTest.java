/*
 * Checks that ApkManager.updateState passes a package's progress to the listeners registered under
 * that package name, and that getProgress returns the same value afterwards.
 */
package app.apk;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApkManagerTest {
    @Test
    public void aDownloadsProgressReachesItsListenersAndGetProgress() {
        // The one-slot array lets the lambda store a result, and the -1 would show that the
        // listener was never called.
        int[] heard = {-1};
        ProgressListener listener = (packageName, state, progress, total) -> heard[0] = progress;
        ApkManager manager = new ApkManager();
        manager.addListener("com.example.game", listener);

        manager.updateState("com.example.game", 4, 40);

        assertEquals(40, heard[0]);
        assertEquals(40, manager.getProgress(RuntimeEnvironment.getApplication(), "com.example.game"));
    }
}
