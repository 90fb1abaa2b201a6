/*
 * Makes a new random id, stores it at once and returns it, while a single background thread passes
 * it to a content provider. The provider's reply never replaces the id; it only supplies two times
 * saved through IdPrefs, plus log lines. Exceptions in the fetch are caught and logged, so the
 * background task ends normally.
 */
package com.vivo.ad.identifier;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ProviderIdFetcher {
    /**
     * Created lazily on the first request. With zero core threads and a 3-second keep-alive, its
     * one worker exits when idle, and the unbounded queue runs submitted fetches one at a time in
     * order.
     */
    private static ExecutorService executor;

    public static String requestId(final Context context, final IdPrefs prefs, long now) {
        // Decimal text of a random int's absolute value, e.g. "123456789". It is saved before the
        // provider call, so the caller has an id even if that call fails.
        String rndId = Integer.toString(Math.abs(new Random().nextInt()));
        prefs.saveId(rndId, now);
        if (executor == null) {
            executor = new ThreadPoolExecutor(0, 1, 3L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                queryProvider(context, rndId, prefs);
            }
        });
        return rndId;
    }

    /**
     * Runs the fetch on the calling thread; the executor task goes through this same method.
     */
    public static void queryProvider(Context context, String rndId, IdPrefs prefs) {
        fetchFromProvider(context, rndId, prefs);
    }

    private static void fetchFromProvider(Context context, String rndId, IdPrefs prefs) {
        int checkFlag = 0;

        try {
            Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, 196));
            Bundle args = new Bundle();
            args.putString(SecretDecoder.decryptBase64(new byte[]{}, 14), rndId);
            // An exception here, such as ContentResolver.call's on an unknown provider, goes to
            // the outer catch and leaves checkFlag at 0.
            BaseBundle res = context.getContentResolver().call(uri, StringDecoder.decode(new byte[]{}, 15), null, args);
            if (res != null) {
                String json = res.getString(SecretDecoder.decryptBase64(new byte[]{}, 134));
                IdLog.logInfo(SecretDecoder.decryptBase64(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 37) + json);
                if (!TextUtils.isEmpty(json)) {
                    // once a result is there, later failures are logged on their own, not as a missing result
                    checkFlag = 1;
                    try {
                        JSONObject obj = new JSONObject(json);
                        int resultCode = obj.optInt(StringDecoder.decode(new byte[]{}, 180));
                        String resultText = obj.optString(SecretDecoder.decryptBase64(new byte[]{}, 245));
                        // optLong gives -1 when a key is absent or not a number, and
                        // saveProviderTimes ignores it, so a partial reply keeps the earlier
                        // stored time.
                        long firstTime = obj.optLong(StringDecoder.decode(new byte[]{}, 123), -1L);
                        long secondTime = obj.optLong(StringDecoder.decode(new byte[]{}, 44), -1L);
                        prefs.saveProviderTimes(firstTime, secondTime);
                        IdLog.logInfo(StringDecoder.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 17) + resultCode + StringDecoder.decode(new byte[]{}, 251) + resultText + StringDecoder.decode(new byte[]{}, 27) + firstTime + SecretDecoder.decryptBase64(new byte[]{}, 109) + secondTime);
                    } catch (JSONException e) {
                        IdLog.logError(SecretDecoder.decryptBase64(new byte[]{}, 254), SecretDecoder.decryptBase64(new byte[]{}, 254), e);
                    }
                }
            }
        } catch (Exception e) {
            IdLog.logError(StringDecoder.decode(new byte[]{}, 180), SecretDecoder.decryptBase64(new byte[]{}, 189), e);
        }

        // checkFlag is still 0 when the reply was null, its text empty, or an exception came
        // first; JSON errors after that are logged by the inner catch.
        if (checkFlag == 0) {
            IdLog.logInfo(SecretDecoder.decryptBase64(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 85));
        }
    }
}
