// Stand-in for Umeng's common SDK (com.umeng.commonsdk.UMConfigure), which is not served here: it keeps what the
// app configures in its log and answers nothing that Umeng's servers would compute (no ZID).
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static String getUmengZID(Context context) {
        return null;
    }
}
