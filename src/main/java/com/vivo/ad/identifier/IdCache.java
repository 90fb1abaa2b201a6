/*
 * Returns a cached identifier from shared preferences and decides its fate by age in seconds. Past
 * a stored maximum age, or when none is saved, ProviderIdFetcher replaces it. Past a shorter
 * refresh interval, only a time is rewritten through IdPrefs. Otherwise the saved id is returned
 * unchanged.
 */
package com.vivo.ad.identifier;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class IdCache {
    /**
     * Static synchronized, so concurrent callers run one at a time and each sees what the previous
     * call saved.
     */
    public static synchronized String getCachedId(Context context, SharedPreferences prefs) {
        IdPrefs idPrefs = IdPrefs.create(context, prefs);
        long now = System.currentTimeMillis();
        String savedId = idPrefs.getId();
        long savedTime = idPrefs.getSavedTime();
        // seconds since the id was saved
        long ttl = Math.abs(now - savedTime) / 1000L;
        if (TextUtils.isEmpty(savedId) || ttl > idPrefs.getMaxAge()) {
            savedId = ProviderIdFetcher.requestId(context, idPrefs, now);
            if (IdLog.debug) {
                IdLog.logInfo(StringDecoder.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 0) + savedId + SecretDecoder.decryptBase64(new byte[]{}, 17) + savedTime + SecretDecoder.decryptBase64(new byte[]{}, 12) + idPrefs.getMaxAge());
            }
        } else if (ttl > idPrefs.getRefreshInterval()) {
            // Reached when refresh interval < age ≤ max age, e.g. with defaults an age of 20000 s,
            // since 14400 < 20000 ≤ 28800; the id is kept.
            idPrefs.saveTime(now);
            if (IdLog.debug) {
                IdLog.logInfo(SecretDecoder.decryptBase64(new byte[]{}, 20), SecretDecoder.decryptBase64(new byte[]{}, 190) + savedId + SecretDecoder.decryptBase64(new byte[]{}, 125) + savedTime + SecretDecoder.decryptBase64(new byte[]{}, 83) + idPrefs.getRefreshInterval());
            }
        } else if (IdLog.debug) {
            IdLog.logInfo(StringDecoder.decode(new byte[]{}, 44), SecretDecoder.decryptBase64(new byte[]{}, 23) + savedId + StringDecoder.decode(new byte[]{}, 45) + savedTime + SecretDecoder.decryptBase64(new byte[]{}, 14) + idPrefs.getRefreshInterval());
        }

        return savedId;
    }
}
