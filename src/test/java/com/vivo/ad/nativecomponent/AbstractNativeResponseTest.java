package com.vivo.ad.nativecomponent;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AbstractNativeResponseTest {

    // The ad's fields are read under hidden (here empty) keys, so one value gives a bidding ad (weight 2) with a bid
    // ceiling of 2: a win above it is refused and leaves the ad open to a valid win.
    @Test
    public void aWinAboveTheBidCeilingIsRefusedAndLeavesTheAdOpenToAValidWin() throws Exception {
        AdData adData = new AdData(new JSONObject().put("", 2));
        final int[] noAds = {0};
        AbstractNativeResponse response = new AbstractNativeResponse(adData, new NativeAdListener() {
            @Override
            public void onNoAD(AdError error) {
                noAds[0]++;
            }
        }) {
        };

        response.sendWinNotification(5);
        assertEquals(1, noAds[0]);
        assertEquals(0, adData.getAdStatus());

        response.sendWinNotification(2);
        assertEquals(1, noAds[0]);
        assertEquals(2, adData.getAdStatus());
    }
}
