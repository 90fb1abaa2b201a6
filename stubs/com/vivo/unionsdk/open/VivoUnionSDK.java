// Stand-in for the vivo union SDK's entry point (the vivo account sign-in and order service), which is not
// here: it takes the app's callbacks and answers none, as when the service is not on the device.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public final class VivoUnionSDK {
    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
    }

    public static void reportOrderComplete(List<String> transNos) {
    }

    public static void onPrivacyAgreed(Context context) {
    }
}
