/*
 * Single no-argument callback, onDone, for signalling completion.
 */
package com.eldeVo.QFRwr.ad;

public interface DoneListener {
    void onDone();
}
