/*
 * Forwards content-change notifications for one lookup to a StatsCollector, which re-runs that
 * lookup on its worker thread; when no collector was given it only logs an error.
 */
package com.vivo.mobilead.provider;

import crypto.LogBinding;
import app.crypto.SecretDecoder;
import app.util3.LogUtils;

import android.database.ContentObserver;
import android.os.Handler;

public class ChangeObserver extends ContentObserver {
    private StatsCollector collector;
    private int type;
    private String value;
    public ChangeObserver(StatsCollector collector, int type, String value) {
        super((Handler)null);
        this.collector = collector;
        this.type = type;
        this.value = value;
    }

    /**
     * selfChange is ignored; the type and value fixed at construction go to postMessage, so every
     * change repeats the same request.
     */
    public void onChange(boolean selfChange) {
        if (this.collector != null) {
            this.collector.postMessage(this.type, this.value);
        } else {
            LogUtils.error(SecretDecoder.decryptBase64(new byte[]{}, 97), LogBinding.decode(new byte[]{},  41));
        }

    }
}
