/*
 * Checks that AdImageLoader reports each image it cannot fetch to onLoadFailed on the main thread,
 * for both an empty URL and a local address. The listener tags each failure with the thread it ran
 * on. The test pumps the main looper until both failures arrive or five seconds pass.
 */
package com.vivo.mobilead.util.image;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdImageLoaderTest {

    @Test
    public void imagesThatCannotBeFetchedReportAFailureOnTheMainThread() {
        GalbeTecHelper.from().applicationInit(RuntimeEnvironment.getApplication(), new VAdConfig(), null);
        final List<String> failures = new ArrayList<>();
        ImageLoadListener listener = new ImageLoadListener() {
            @Override
            public void onLoadFailed(GalbeTecError error) {
                failures.add(Looper.myLooper() == Looper.getMainLooper() ? "main:" + error : "worker:" + error);
            }
        };
        // Both loads use the same listener; the failures are expected in call order, 40219 for the
        // empty URL first and 40214 for the local address second.
        AdImageLoader.getInstance().load("", listener);
        AdImageLoader.getInstance().load("http://localhost/icon.png", listener);
        // The loop keeps idling the main looper so that callbacks posted from the fetch run; the
        // five-second deadline stops it from spinning forever if a failure never arrives.
        long deadline = System.currentTimeMillis() + 5000;
        while (failures.size() < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Each error's string form is expected to be its code followed by a colon and a space,
        // with nothing after.
        assertEquals(List.of("main:40219: ", "main:40214: "), failures);
    }
}
