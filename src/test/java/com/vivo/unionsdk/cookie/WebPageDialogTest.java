/*
 * Checks that the web view inside a WebPageDialog refuses a navigation to a host it does not
 * accept, by asking its WebViewClient directly whether it overrides the load. The dialog is
 * created with an empty header map. Its web view is found as the first child of the first child of
 * the activity's content view.
 */
package com.vivo.unionsdk.cookie;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebPageDialogTest {
    @Test
    public void aNavigationToARejectedHostIsNotLoaded() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        new WebPageDialog(activity, new HashMap<String, String>()).onCreate();
        ViewGroup content = activity.findViewById(android.R.id.content);
        WebView webView = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);

        // A true result means the client handled the URL itself, so the web view does not load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/page"));
    }
}
