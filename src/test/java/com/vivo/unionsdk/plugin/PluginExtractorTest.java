/*
 * Checks that PluginExtractor.extractTo copies a native library out of a plugin archive even when
 * a resource entry comes before it. The test writes a small zip to the cache directory: an empty
 * layout entry followed by a one-byte library under lib/x86. It then expects the library under its
 * bare file name in the target folder.
 */
package com.vivo.unionsdk.plugin;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginExtractorTest {
    @Test
    public void librariesAfterResourceEntriesAreExtracted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File archive = new File(context.getCacheDir(), "plugin.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            // This entry gets no bytes, so the archive starts with an empty resource entry.
            zip.putNextEntry(new ZipEntry("res/layout/main.xml"));
            zip.putNextEntry(new ZipEntry("lib/x86/libplugin.so"));
            zip.write(1);
        }
        File libs = new File(context.getFilesDir(), "libs");

        PluginExtractor.extractTo(context, archive.getPath(), libs.getPath());

        // The library is expected directly in libs, without its lib/x86 path.
        assertTrue(new File(libs, "libplugin.so").exists());
    }
}
