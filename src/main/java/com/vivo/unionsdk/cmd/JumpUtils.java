package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.utils.UrlHelpers;

import app.util3.LogUtils;

import java.util.Map;

// Opens pages of the vivo client app: by url (an intent the client answers) or by jump type (a command to it).
public class JumpUtils {
    public static void jumpToClientActivity(Activity activity, String url, String packageName, Map<String, String> params) {
        if (activity == null || url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlHelpers.appendParams(url, params)));
        intent.putExtra("callerPackage", packageName);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("JumpUtils", "no client for " + url, e);
        }
    }

    public static void jumpTo(Activity activity, int jumpType, String packageName, Map<String, String> params) {
        if (activity != null) {
            CommandClient.getInstance().sendCommandToServer(packageName, new JumpCommand(activity, jumpType, params));
        }
    }
}
