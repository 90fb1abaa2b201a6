/*
 * Picks a manufacturer-specific DeviceIdFetcher and also offers a battery snapshot. The
 * constructor lowercases Build.MANUFACTURER and tests it against a chain of decoded markers. The
 * first match decides the fetcher, so order matters if one name contains two markers. getDeviceId
 * then hands the work to that fetcher. createProvider runs a selection of the same shape with its
 * own decoded markers and returns the fetcher rather than storing it. getBatteryInfo is static and
 * uses AppContext.context, not the instance context.
 */
package com.vivo.mobilead.antifraud.deviceid.provider;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.device.ids.ProviderBatteryInfo;
import com.vivo.mobilead.antifraud.report.AppContext;


public class DeviceIdManager {
    /**
     * getDeviceId passes the literal 150L, not this constant, so the two must be edited together.
     */
    private static final long TIMEOUT_MILLIS = 150L;
    private Context context;
    /**
     * Set once in the constructor and not reassigned. It is null when the context is null or no
     * marker matches.
     */
    private DeviceIdFetcher provider;

    /**
     * Leaves context and provider null, so getDeviceId on this instance returns an empty string.
     */
    public DeviceIdManager() {
    }

    public DeviceIdManager(Context context) {
        DeviceIdFetcher fetcher = null;
        this.context = context;
        // Choose an ID fetcher matching the device manufacturer.
        if (context != null) {
            // Lowercased so that the case Build reports does not matter, and contains accepts a
            // marker anywhere in the name.
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 105))) {
                fetcher = new ServiceIdFetcher(context);
            } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 82))) {
                fetcher = new ProviderCursorFetcher(context);
            } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 245))) {
                fetcher = new ManufacturerFetcherA(context);
            } else if (manufacturer.contains(SecretDecoder.decryptBase64(new byte[]{}, 75))) {
                fetcher = new ManufacturerFetcherE(context);
            } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 119))) {
                fetcher = new ProviderBundleFetcher(context);
            } else if (manufacturer.contains(SecretDecoder.decryptBase64(new byte[]{}, 28))) {
                fetcher = new ManufacturerFetcherB(context);
            } else if (manufacturer.contains(SecretDecoder.decryptBase64(new byte[]{}, 10))) {
                fetcher = new ManufacturerFetcherC(context);
            } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 61))) {
                fetcher = new ManufacturerFetcherD(context);
            } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 195))) {
                fetcher = new ContentProviderIdProvider(context);
            } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 4))) {
                fetcher = new ReflectIdProvider(context);
            } else if (manufacturer.contains(SecretDecoder.decryptBase64(new byte[]{}, 16))) {
                fetcher = new ServiceIdProvider(context);
            }
        }

        // If no branch matched, or context was null, fetcher is still null here.
        this.provider = fetcher;
    }

    /**
     * Builds a new fetcher on each call, or returns null for a null context or when no marker
     * matches. The last branch folds the final test and the null fallback into one expression.
     */
    private DeviceIdFetcher createProvider() {
        Context context = this.context;
        if (context == null) {
            return null;
        } else {
            String lowerCase = Build.MANUFACTURER.toLowerCase();
            if (lowerCase.contains(SecretDecoder.decryptBase64(new byte[]{}, 173))) {
                return new ServiceIdFetcher(context);
            } else if (lowerCase.contains(SecretDecoder.decryptBase64(new byte[]{}, 114))) {
                return new ProviderCursorFetcher(context);
            } else if (lowerCase.contains(StringDecoder.decode(new byte[]{}, 146))) {
                return new ManufacturerFetcherA(context);
            } else if (lowerCase.contains(SecretDecoder.decryptBase64(new byte[]{}, 59))) {
                return new ManufacturerFetcherE(context);
            } else if (lowerCase.contains(StringDecoder.decode(new byte[]{}, 15))) {
                return new ProviderBundleFetcher(context);
            } else if (lowerCase.contains(StringDecoder.decode(new byte[]{}, 40))) {
                return new ManufacturerFetcherB(context);
            } else if (lowerCase.contains(SecretDecoder.decryptBase64(new byte[]{}, 2))) {
                return new ManufacturerFetcherC(context);
            } else if (lowerCase.contains(SecretDecoder.decryptBase64(new byte[]{}, 180))) {
                return new ManufacturerFetcherD(context);
            } else if (lowerCase.contains(StringDecoder.decode(new byte[]{}, 59))) {
                return new ContentProviderIdProvider(context);
            } else if (lowerCase.contains(StringDecoder.decode(new byte[]{}, 166))) {
                return new ReflectIdProvider(context);
            } else {
                return lowerCase.contains(SecretDecoder.decryptBase64(new byte[]{}, 143)) ? new ServiceIdProvider(context) : null;
            }
        }
    }

    public final String getDeviceId() {
        DeviceIdFetcher fetcher = this.provider;
        // Calls the fetcher's fetchId with 150 as its argument. A missing fetcher gives an empty
        // string rather than null.
        return fetcher == null ? "" : fetcher.fetchId(150L);
    }

    /**
     * Always returns a map. It is empty when AppContext.context is null, when no sticky broadcast
     * exists, or when the lookup throws.
     */
    public static ProviderBatteryInfo getBatteryInfo() {
        ProviderBatteryInfo map = new ProviderBatteryInfo();
        Context appContext = AppContext.context;
        if (appContext == null) {
            return map;
        } else {
            // Reads int extras from a sticky broadcast into the map.
            try {
                // With a null receiver nothing is registered; the call only returns the current
                // sticky Intent for the filter, or null if none has been sent.
                Intent intent = appContext.registerReceiver(null, new IntentFilter(StringDecoder.decode(new byte[]{}, 255)));
                if (intent != null) {
                    int firstExtra = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 10), 0);
                    int secondExtra = intent.getIntExtra(SecretDecoder.decryptBase64(new byte[]{}, 47), 0);
                    // Unlike the other four extras, which default to 0, this one defaults to 100
                    // when absent.
                    int thirdExtra = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 116), 100);
                    int fourthExtra = intent.getIntExtra(SecretDecoder.decryptBase64(new byte[]{}, 178), 0);
                    int fifthExtra = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 149), 0);

                    // If a put throws partway through, the map keeps the entries added before it;
                    // the outer catch likewise swallows errors from registerReceiver.
                    try {
                        map.put(StringDecoder.decode(new byte[]{}, 100), firstExtra);
                        map.put(SecretDecoder.decryptBase64(new byte[]{}, 3), secondExtra);
                        map.put(SecretDecoder.decryptBase64(new byte[]{}, 109), thirdExtra);
                        map.put(SecretDecoder.decryptBase64(new byte[]{}, 178), fourthExtra);
                        map.put(StringDecoder.decode(new byte[]{}, 34), fifthExtra);
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }

            return map;
        }
    }
}
