/*
 * Checks that ImageLoadUtils.checkAndRelease answers true for an ad whose key is set and calls its
 * release method exactly once.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import ad.AdItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoadUtilsTest {

    @Test
    public void anAdWithAKeyIsReleasedAndAnswersTrue() {
        // A one-element array, because the anonymous subclass cannot assign a captured local.
        final int[] released = {0};
        AdItem ad = new AdItem() {
            public String getAdKey() {
                return "key";
            }

            public void release() {
                released[0]++;
            }
        };
        assertTrue(ImageLoadUtils.checkAndRelease(ad));
        assertEquals(1, released[0]);
    }
}
