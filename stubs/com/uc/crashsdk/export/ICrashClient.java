// Stand-in for the uc crash SDK's client callback type (com.uc.crashsdk.export.ICrashClient), not served here.
package com.uc.crashsdk.export;

import java.io.File;

public interface ICrashClient {
    void onAddCrashStats(String crashType, int crashCount, int crashId);

    void onCrashRestarting(boolean restartType);

    String onGetCallbackInfo(String type, boolean isEnd);

    void onLogGenerated(File logFile, String logType);

    void onClientProcessLogGenerated(String crashId, File logFile, String packageName);

    File onBeforeUploadLog(File logFile);
}
