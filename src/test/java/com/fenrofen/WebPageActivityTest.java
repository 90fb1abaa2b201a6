/*
 * Opens WebPageActivity through the facade's privacy-policy and activity-web calls, then builds
 * the page from the intent that was started. For the privacy policy the page must contain the web
 * view and keep its error layout gone. For the activity web it must contain a WebView and finish
 * when returnText is clicked. start() clears the facade singleton and binds it to a fresh plain
 * activity.
 */
package com.fenrofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.eldeVo.dispatch.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.events.SdkCore;
import app.resids.ResIdsLarge;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebPageActivityTest {
    private Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        SdkCore.getInstance().applicationAttachBaseContext(app, app);
        AdManager.instance = null;
        AdManager.getInstance().initContext(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /**
     * Takes the next intent recorded on the application, checks that it targets WebPageActivity,
     * and builds the page from that intent so it sees the same extras.
     */
    private WebPageActivity startedPage() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
    }

    @Test
    public void privacyPolicyOpensTheWebPage() {
        AdManager.getInstance().openPrivacyPolicy();
        WebPageActivity page = startedPage();
        assertNotNull(page.findViewById(ResIdsLarge.webView));
        // errorLayout is read as a field of the page; GONE means no load error is shown after
        // setup.
        assertEquals(View.GONE, page.errorLayout.getVisibility());
    }

    @Test
    public void activityWebOpensTheWebPageThatClosesOnReturn() {
        AdManager.getInstance().openActivityWeb("t", "https://example.com/");
        WebPageActivity page = startedPage();
        assertTrue(page.findViewById(ResIdsLarge.webView) instanceof WebView);
        page.findViewById(ResIdsLarge.returnText).performClick();
        // The return click finishes the page synchronously.
        assertTrue(page.isFinishing());
    }
}
