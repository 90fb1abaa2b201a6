/*
 * Reads five integer extras from the sticky broadcast that matches one decoded action and returns
 * them in a map under decoded keys. The Context comes from AppContextHolder; with no context, no
 * sticky intent, or an exception, the map comes back empty or only partly filled.
 */
package com.vivo.mobilead.antifraud.device;

import app.crypto.SecretDecoder;
import crypto.TextDecoder;

import app.core.AppContextHolder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

public final class StickyExtrasReader {
    // Reads integer extras from the current sticky broadcast of the decoded action.
    public static Map<String, Integer> readStickyExtras() {
        Map<String, Integer> extras = new HashMap<>();
        Context appContext = AppContextHolder.getInstance().getContext();
        if (appContext == null) {
            return extras;
        }
        try {
            // Registering a null receiver returns the current sticky intent for the filter without
            // listening for later broadcasts.
            Intent intent = appContext.registerReceiver(null, new IntentFilter(SecretDecoder.decode(new byte[]{}, 146)));
            if (intent == null) {
                return extras;
            }
            int firstExtra = intent.getIntExtra(SecretDecoder.decode(new byte[]{}, 240), 0x0);
            int secondExtra = intent.getIntExtra(TextDecoder.decode(new byte[]{}, 96), 0x0);
            // This extra defaults to 100 when it is absent, while the others default to 0.
            int thirdExtra = intent.getIntExtra(TextDecoder.decode(new byte[]{}, 114), 100);
            int fourthExtra = intent.getIntExtra(TextDecoder.decode(new byte[]{}, 222), 0x0);
            int fifthExtra = intent.getIntExtra(SecretDecoder.decode(new byte[]{}, 214), 0x0);

            // Map keys come from separately decoded strings, not from the extra names read above,
            // and entries are added only after all five reads succeed.
            extras.put(TextDecoder.decode(new byte[]{}, 159), firstExtra);
            extras.put(SecretDecoder.decode(new byte[]{}, 231), secondExtra);
            extras.put(TextDecoder.decode(new byte[]{}, 125), thirdExtra);
            extras.put(TextDecoder.decode(new byte[]{}, 124), fourthExtra);
            extras.put(TextDecoder.decode(new byte[]{}, 57), fifthExtra);
        } catch (Exception e) {
        }
        return extras;
    }
}
