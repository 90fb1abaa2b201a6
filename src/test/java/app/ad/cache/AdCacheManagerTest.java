/*
 * Tests that AdCacheManager.loadAd parses an ad config JSON, caches it under its first argument
 * and separates required templates and assets, and that it returns null for input it cannot use.
 */
package app.ad.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdCacheManagerTest {

    @Test
    public void loadAdCachesParsedConfigAndMovesRequiredListTemplates() {
        AdCacheManager manager = new AdCacheManager();
        // The images list holds an entry marked required and a child declares a video asset, so
        // images must move into requiredTemplates and both required flags be set.
        CachedAd ad = manager.loadAd("p1", "{\"id\":\"c1\",\"priority\":2,"
                + "\"templates\":{\"title\":\"t\",\"images\":[{\"value\":\"a\",\"required\":true}]},"
                + "\"children\":[{\"assets\":{\"video\":\"http://x/v.mp4\"}}]}");

        assertSame(ad, manager.getAd("p1"));
        assertEquals(2, ad.adConfig.priority);
        assertTrue(ad.adConfig.requiredAssetsFound);
        assertTrue(ad.adConfig.requiredTemplates.containsKey("images"));
        assertFalse(ad.adConfig.templates.containsKey("images"));
        assertTrue(ad.adConfig.childRequired);
    }

    @Test
    public void loadAdWithoutRequiredPartsOrWithBadInput() {
        AdCacheManager manager = new AdCacheManager();
        // images holds only a bare string, so nothing counts as required and requiredTemplates
        // stays null.
        CachedAd ad = manager.loadAd("p2", "{\"templates\":{\"image\":\"plain\",\"images\":[\"a\"]}}");
        assertFalse(ad.adConfig.requiredAssetsFound);
        assertNull(ad.adConfig.requiredTemplates);

        // Unparsable text and an empty id each give null, and a failed load caches nothing under
        // its id.
        assertNull(manager.loadAd("p3", "not json"));
        assertNull(manager.loadAd("", "{}"));
        assertNull(manager.getAd("p3"));
    }
}
