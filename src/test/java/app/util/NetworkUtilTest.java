/*
 * Checks how NetworkUtil.classifyMobileSubtype groups mobile network subtypes into NetworkType
 * generations, using Robolectric's ConnectivityManager shadow set to a connected mobile network of
 * each subtype in turn.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.events.SdkCore;
import app.network.NetworkType;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkUtilTest {
    /**
     * Replaces the active network with a connected, available mobile one of the given subtype,
     * then classifies it through the same ConnectivityManager.
     */
    private NetworkType mobile(int subtype) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, subtype, true, NetworkInfo.State.CONNECTED));
        return NetworkUtil.classifyMobileSubtype(cm);
    }

    @Test
    public void mobileSubtypesAreGroupedByGeneration() {
        Application app = RuntimeEnvironment.getApplication();
        // The SDK core is attached to the application before any NetworkUtil call, as in the other
        // tests of this package.
        SdkCore.getInstance().applicationAttachBaseContext(app, app);
        assertEquals(NetworkType.NET_2G, mobile(TelephonyManager.NETWORK_TYPE_EDGE));
        assertEquals(NetworkType.NET_3G, mobile(TelephonyManager.NETWORK_TYPE_HSPA));
        assertEquals(NetworkType.NET_4G, mobile(TelephonyManager.NETWORK_TYPE_LTE));
        // NR is grouped with LTE under NET_4G rather than getting a class of its own.
        assertEquals(NetworkType.NET_4G, mobile(TelephonyManager.NETWORK_TYPE_NR));
        // A subtype the classifier does not know comes back as UNKNOWN instead of failing.
        assertEquals(NetworkType.UNKNOWN, mobile(TelephonyManager.NETWORK_TYPE_UNKNOWN));
        // the connectivity service's name is a hidden string, so the type read through it is unknown
        assertEquals(NetworkType.UNKNOWN, NetworkUtil.detectNetworkType());
    }
}
