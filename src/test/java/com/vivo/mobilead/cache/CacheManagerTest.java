/*
 * Checks that CacheManager keeps no failed database open. Each of two getDatabase calls must
 * throw, and a release follows each one whatever the outcome. Afterwards the manager's handler
 * thread is stopped and its helper, handler and thread fields are nulled by reflection, so the
 * singleton starts fresh for other tests.
 */
package com.vivo.mobilead.cache;

import static org.junit.Assert.fail;

import android.app.Application;
import android.os.HandlerThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheManagerTest {
    @Test
    public void aFailedOpenIsTriedAgainOnTheNextReference() throws Exception {
        CacheManager manager = CacheManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        try {
            for (int i = 0; i < 2; i++) {
                try {
                    // the database cannot be opened here, so each reference must try and fail
                    CacheManager.getDatabase(manager);
                    // fail throws AssertionError, which is not a RuntimeException, so the catch
                    // below cannot swallow it.
                    fail("reference " + i + " answered without opening the database");
                } catch (RuntimeException expected) {
                } finally {
                    // Releasing even after a failed get pairs every getDatabase with a release.
                    CacheManager.release(manager);
                }
            }
        } finally {
            ((HandlerThread) field("handlerThread").get(manager)).quit();
            for (String name : new String[]{"dbHelper", "handler", "handlerThread"}) {
                field(name).set(manager, null);
            }
        }
    }

    private static Field field(String name) throws Exception {
        Field field = CacheManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
