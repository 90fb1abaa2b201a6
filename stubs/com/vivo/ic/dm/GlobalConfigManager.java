// Stand-in for GlobalConfigManager of the vivo ad SDK maker's download manager (com.vivo.ic.dm), which is not
// here: keeps how many downloads may run at once.
package com.vivo.ic.dm;

public class GlobalConfigManager {
    private static final GlobalConfigManager instance = new GlobalConfigManager();

    private volatile int concurrentDownloadsAllowed;

    public static GlobalConfigManager getInstance() {
        return instance;
    }

    public void setConcurrentDownloadsAllowed(int concurrentDownloadsAllowed) {
        this.concurrentDownloadsAllowed = concurrentDownloadsAllowed;
    }
}
