/*
 * Checks the values SafeGuard's helpers return in a Robolectric environment: a null string and
 * intent, a disabled default, and a default duration that its own validity check rejects.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SafeGuardTest {

    @Test
    public void helpersReturnTheirDocumentedValuesAfterTheStateCheck() {
        assertNull(SafeGuard.guardString("text"));
        assertFalse(SafeGuard.isEnabledDefault());
        assertFalse(SafeGuard.isValidDuration(SafeGuard.getDefaultDuration()));
        assertNull(SafeGuard.buildIntent(RuntimeEnvironment.getApplication(), "action", 1L));
    }
}
