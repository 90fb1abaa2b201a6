/*
 * Maps an ad slot to a type code; any slot other than the two native kinds, the unified banner and
 * the unified interstitial gets 50.
 */
package app.util;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import app.core.AppContextHolder;

import app.ads.AdSlot;

public class AdTypeCode {

    public static int handleAdType(AdSlot adSlot, String key) {
        switch (adSlot) {
            case NATIVEEXPRESSAD:
            case NATIVEUNIFIEDAD:
                SecretDecoder.decryptBase64(new byte[]{}, 176);
                break;
            case UNIFIED_BANNER:
                StringDecoder.decode(new byte[]{}, 150);
                break;
            case UNIFIED_INTERSTITIAL:
                StringDecoder.decode(new byte[]{}, 42);
                break;
            // Unlisted slots return 50 before the context holder is touched.
            default:
                return 50;
        }
        AppContextHolder.getInstance().ensureInit();
        throw null;
    }
}
