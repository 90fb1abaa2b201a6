// Stand-in for Umeng's common SDK (com.umeng.commonsdk.UMConfigure), which is not served here: it keeps what the
// app configures in MobclickAgent's log and answers nothing that Umeng's servers would compute (no ZID).
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMConfigure {
    public static void preInit(Context context, String appKey, String channel) {
        MobclickAgent.record("UMConfigure", "preInit " + appKey + " " + channel);
    }

    public static String getUmengZID(Context context) {
        return null;
    }
}
