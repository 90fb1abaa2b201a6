// Stands in for GDT's com.qq.e.ads.cfg.MultiProcessFlag (the app's multi-process setting for the GDT SDK; off by default).
package com.qq.e.ads.cfg;

public class MultiProcessFlag {
    public static boolean isMultiProcess() {
        return false;
    }
}
