/*
 * Tests ImageLoader2 on real files in a per-test temporary folder: decoding scaled to the
 * ImageView's layout width, telling AVIF and GIF apart by their leading bytes, and the AVIF entry
 * point falling back to the platform decoder. Setup attaches the SDK core and clears MmkvStore
 * before any loader call.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.events.SdkCore;
import app.util3.MmkvStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoader2Test {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        SdkCore.getInstance().applicationAttachBaseContext(app, app);
        MmkvStore.clear();
    }

    /**
     * Writes a solid red PNG of the given size through the Android Bitmap encoder that Robolectric
     * provides.
     */
    private File png(int width, int height) throws Exception {
        File file = dir.newFile();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Writes the GIF with desktop Java's ImageIO, so the file carries a GIF header produced
     * outside the Android classes.
     */
    private File gif(int width, int height) throws Exception {
        File file = dir.newFile();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0xff0000);
        ImageIO.write(image, "gif", file);
        return file;
    }

    @Test
    public void bitmapIsDecodedDownToTheViewWidthKeepingItsAspect() throws Exception {
        ImageView view = new ImageView(app);
        // Only the width is fixed at 100; wrap_content leaves the height to follow the aspect
        // ratio.
        view.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));
        Bitmap bitmap = ImageLoader2.loadBitmap(png(400, 200), view);
        // A 400 by 200 image scaled to width 100 keeps its 2:1 ratio and comes out 100 by 50.
        assertEquals(100, bitmap.getWidth());
        assertEquals(50, bitmap.getHeight());
    }

    @Test
    public void formatsAreToldByTheirHeaders() throws Exception {
        File avif = dir.newFile();
        try (FileOutputStream out = new FileOutputStream(avif)) {
            // ISO-8859-1 turns each character into one byte, giving a four-byte box size followed
            // by the ISO base media file-type box branded avif.
            out.write("\0\0\0\u001cftypavif".getBytes(StandardCharsets.ISO_8859_1));
        }
        assertTrue(ImageLoader2.isAvif(avif));
        assertFalse(ImageLoader2.isGif(avif));
        File gif = gif(4, 4);
        assertTrue(ImageLoader2.isGif(gif));
        assertFalse(ImageLoader2.isAvif(gif));
        // A file that does not exist answers false instead of throwing.
        assertFalse(ImageLoader2.isGif(new File(dir.getRoot(), "missing")));
    }

    @Test
    public void avifFailingTheGateFallsBackToThePlatformDecoder() throws Exception {
        ImageView view = new ImageView(app);
        view.setLayoutParams(new ViewGroup.LayoutParams(40, 20));
        // A PNG is not AVIF, so even with the flag set the platform decoder handles it and the
        // width stays 40.
        Bitmap bitmap = ImageLoader2.loadBitmapOrAvif(png(40, 20), view, true);
        assertEquals(40, bitmap.getWidth());
    }
}
