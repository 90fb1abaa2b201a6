/*
 * Opens URLs or launches an ad's installed app from the application context, reporting a click
 * afterwards, and reads single bits from flags.
 */
package com.vivo.mobilead.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.apkutil.ApkHelper;
import app.core.AppContextHolder;

import com.vivo.ad.model.AdData;

public class CommonHelper {

    public static void jumpTo(String url, AdData adData, boolean reportable) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Context context = AppContextHolder.getInstance().getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            // The confirm click is reported only after startActivity succeeds. When no app handles
            // the URL, the exception is logged and nothing is sent.
            AdReporter.reportClick(adData, reportable, 1);
        } catch (ActivityNotFoundException e) {
            VADLog.print(e);
        }
    }

    public static void performAutoAction(String sourceId, AdData adData, boolean reportable) {
        if (adData == null) {
            return;
        }
        Context context = AppContextHolder.getInstance().getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(ApkHelper.normalizeName(adData.getPackageName()));
        // When the package has no launch intent, for example because it is not installed, the
        // method returns without reporting.
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (reportable) {
            AdReporter.reportClick(adData, sourceId);
        }
    }

    public static int getBit(int value, int bit) {
        // Returns bit number bit as 0 or 1, so getBit(6, 1) is 1 and getBit(6, 0) is 0.
        return (value >> bit) & 1;
    }
}
