// Stand-in for the vivo union SDK's init config type (com.vivo.unionsdk.open); the service behind it is not in this app.
package com.vivo.unionsdk.open;

import java.util.Map;

public class VivoConfigInfo {
    private int appType = -1;
    private boolean passPrivacy;
    private boolean selfCheck;
    private String processName;
    private InitCallback initCallback;

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public String getProcessName() {
        return processName;
    }

    public InitCallback getInitCallback() {
        return initCallback;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void appendToMap(Map<String, String> map) {
        map.put("appType", String.valueOf(appType));
        map.put("passPrivacy", String.valueOf(passPrivacy));
        map.put("selfCheck", String.valueOf(selfCheck));
        if (processName != null) {
            map.put("processName", processName);
        }
    }

    public void fromMap(Map<String, String> map) {
        if (map == null) {
            return;
        }
        if (map.containsKey("appType")) {
            appType = Integer.parseInt(map.get("appType"));
        }
        passPrivacy = Boolean.parseBoolean(map.get("passPrivacy"));
        selfCheck = Boolean.parseBoolean(map.get("selfCheck"));
        processName = map.get("processName");
    }
}
