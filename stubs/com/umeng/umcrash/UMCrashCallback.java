// Stand-in for Umeng APM's crash callback type (com.umeng.umcrash.UMCrashCallback), not served here.
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}
