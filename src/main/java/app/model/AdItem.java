/*
 * A mutable record of one ad result: its outcome, timing, content and place in a set of switchable
 * items. Every field is public, and each getter returns its field as it stands, with no checks.
 */
package app.model;

import app.ads.AdSlot;

public class AdItem {
    public int status;
    public int code;
    public int adType;
    public String eventKey;
    public LogPanelHost logPanelHost;
    public AdSlot slot;
    /**
     * The time to live as set by the code that fills this item; nothing here reads it.
     */
    public int ttl;
    public long serverTime;
    public AppInfo appInfo;
    public AdInfo info;
    public String winUrl;
    public String lossUrl;
    public boolean switchable;
    public int currentIndex;
    public int totalCount;

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public int getAdType() {
        return adType;
    }

    public String getEventKey() {
        return eventKey;
    }

    public LogPanelHost getLogPanelHost() {
        return logPanelHost;
    }

    public AdSlot getSlot() {
        return slot;
    }

    public int getTtl() {
        return ttl;
    }

    public long getServerTime() {
        return serverTime;
    }

    /**
     * A server time of zero or less, the default for a new item, counts as not given.
     */
    public boolean hasServerTime() {
        return serverTime > 0;
    }

    /**
     * An item is an app ad exactly when appInfo is set, so getAppInfo returns null for any other
     * item.
     */
    public boolean isAppAd() {
        return appInfo != null;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public AdInfo getInfo() {
        return info;
    }

    public String getWinUrl() {
        return winUrl;
    }

    public String getLossUrl() {
        return lossUrl;
    }

    public boolean isSwitchable() {
        return switchable;
    }

    /**
     * Read together with getTotalCount for the item's position in the switchable set; this class
     * checks no range between the two.
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * The package details of an app ad; a non-null instance is what makes isAppAd true.
     */
    public static class AppInfo {
        public String packageName;

        public String getPackageName() {
            return packageName;
        }
    }
}
