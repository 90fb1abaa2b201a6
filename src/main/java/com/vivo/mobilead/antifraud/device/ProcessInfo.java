package com.vivo.mobilead.antifraud.device;

import android.os.Process;

import com.vivo.mobilead.antifraud.deviceid.InfoCallback;

// Puts this process's user and process ids into a report.
public final class ProcessInfo {
    public static void reportUidInfo(InfoCallback info) {
        info.setUid(Process.myUid());
        info.setPid(Process.myPid());
    }
}
