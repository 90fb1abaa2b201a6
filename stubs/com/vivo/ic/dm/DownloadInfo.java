// Stand-in for DownloadInfo of the vivo ad SDK maker's download manager (com.vivo.ic.dm), which is not here:
// one download's row as the manager answers it.
package com.vivo.ic.dm;

public class DownloadInfo {
    private long id;
    private String hint;
    private String fileName;
    private long lastMod;

    public long getId() {
        return id;
    }

    public String getHint() {
        return hint;
    }

    public String getFileName() {
        return fileName;
    }

    public long getLastMod() {
        return lastMod;
    }
}
