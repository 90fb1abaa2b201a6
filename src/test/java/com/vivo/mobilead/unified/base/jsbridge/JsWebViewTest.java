/*
 * Checks that the convert flag a page sends through the web view's JavaScript bridge reaches the
 * listener set by setOnAdsConvertListener as a boolean, in the order it was sent. A page is loaded
 * first with an AdData and a container. The test then fetches the bridge object the web view
 * registered from its shadow and calls it directly, as page script would.
 */
package com.vivo.mobilead.unified.base.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsWebViewTest {

    @Test
    public void thePagesConvertFlagReachesTheListenerAsItIs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JsWebView webView = new JsWebView(app, false);
        webView.loadPage(new AdData(new JSONObject("{\"\":{}}")), new FrameLayout(app), "");
        List<Boolean> converted = new ArrayList<>();
        webView.setOnAdsConvertListener(converted::add);
        // the bridge's names and keys are hidden strings, read here undecoded (empty)
        JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("");
        // A value of 1 is expected to arrive as true and 0 as false.
        bridge.adsConvert("{\"\":{\"\":1}}");
        bridge.adsConvert("{\"\":{\"\":0}}");
        // Runs anything the bridge posted to the main looper before the list is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(true, false), converted);
    }
}
