/*
 * Checks the pay module against the SDK start steps run on a plain Application. The start steps
 * install LifecycleService as Analytics.quinaryEntry and mark the SDK ready. An order placed
 * through the dispatch facade with an empty last argument leaves PayManager's params with result
 * code -2. PayManager lists paid orders stored by OrderManager until one is consumed.
 */
package com.eldeVo.uLHEJSyhVLph.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import analytics.Analytics;
import app.events.SdkCore;
import app.events.SdkInitializer;
import app.init.ModuleLoader;

import com.branefen.core.pay.OrderManager;
import com.eldeVo.dispatch.AdManager;

// A plain Application, as in app.events.SdkStartTest: the manifest's SdkApplication can't start here.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayModuleTest {
    private Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        // Both static flags are reset so the start steps run again in this test instead of being
        // skipped as already done.
        SdkInitializer.sdkReady = false;
        ModuleLoader.shared().initialized = false;
        SdkCore.getInstance().applicationAttachBaseContext(app, app);
    }

    @Test
    public void theStartStepsReachThePayModuleAndTheGamesOrderWithoutChannelEndsUnpaid() {
        // This holds right after attachBaseContext, before applicationOnCreate runs.
        assertTrue(Analytics.quinaryEntry instanceof LifecycleService);
        SdkCore.getInstance().applicationOnCreate(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SdkInitializer.sdkReady);

        AdManager.getInstance().orderPay("gold", 600, 104, "");
        PayParams result = PayManager.getInstance().getPayParams();
        assertEquals("gold", result.getProductName());
        // The product name passes through unchanged, and the order ends with result code -2.
        assertEquals(-2, result.getResultCode());
    }

    @Test
    public void paidOrdersStayUnshippedUntilTheGameConsumesThem() {
        // Storing "o1" in the "paid" list makes it visible to PayManager as an unshipped order.
        OrderManager.getInstance().appendToPrefs("paid", "o1");
        PayManager payManager = PayManager.getInstance();
        assertEquals("[\"o1\"]", payManager.getUnshippedOrderList());
        // Consuming returns JSON that names the order and sets consumed to true; the order then
        // drops out of the unshipped list, which prints as "[]".
        assertEquals("{\"orderId\":\"o1\",\"consumed\":true}", payManager.consumeOrderLocked("o1"));
        assertEquals("[]", payManager.getUnshippedOrderList());
    }
}
