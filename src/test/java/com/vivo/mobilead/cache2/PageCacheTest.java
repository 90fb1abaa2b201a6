/*
 * Writes a five-byte stream through PageCache into a DiskLruCache and checks that the stored entry
 * is exactly five bytes, so nothing was cut off or padded.
 */
package com.vivo.mobilead.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageCacheTest {

    @Test
    public void writtenEntryKeepsItsWholeSize() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page-cache-test");
        // App version 1, one value per entry and a 1 MiB limit; that single value is index 0
        // below.
        DiskLruCache cache = DiskLruCache.open(dir, 1, 1, 1024 * 1024);
        PageCache pageCache = PageCache.getInstance();
        String url = "https://media.example/a.png";
        assertTrue(pageCache.writeToCache(cache, url, new ByteArrayInputStream("hello".getBytes())));
        // Entries are stored under hashKey(url), not the URL, so the lookup must hash it the same
        // way.
        DiskLruCache.Snapshot snapshot = cache.get(pageCache.hashKey(url));
        assertEquals(5, snapshot.getLength(0));
        // Closing the snapshot releases the entry's open streams before the test ends.
        snapshot.close();
    }
}
