// Stand-in for DownloadManager of the vivo ad SDK maker's download manager (com.vivo.ic.dm), a download service
// that is not here: it holds no downloads, so queries answer an empty list, pause/cancel/resume find nothing and a
// start is refused (no download id, -1).
package com.vivo.ic.dm;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();

    private DownloadConfig config;

    public static DownloadManager getInstance() {
        return instance;
    }

    public void init(DownloadConfig config) {
        this.config = config;
    }

    public boolean isInit() {
        return config != null;
    }

    public List<DownloadInfo> queryDownloads(String selection, String[] selectionArgs, String sortOrder) {
        return new ArrayList<>();
    }

    public long start(ContentValues values) {
        return -1;
    }

    public void pause(long id) {
    }

    public void resume(long id) {
    }

    public void cancel(long id) {
    }
}
