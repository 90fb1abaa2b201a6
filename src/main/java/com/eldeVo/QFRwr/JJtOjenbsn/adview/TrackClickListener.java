/*
 * Click listener that writes a log entry with a stack trace and then calls onAdFailed on its
 * AdContainer, so every tap is recorded before the owner is failed.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import com.misadex.sdk.ads.nativead.AdContainer;
import app.crypto.StringDecoder;

import android.view.View;

import app.util3.LogUtils;

public class TrackClickListener implements View.OnClickListener {

    public final AdContainer owner;

    @Override
    public void onClick(View v) {
        LogUtils.logWithStack(StringDecoder.decode(new byte[] {},146), StringDecoder.decode(new byte[] {},71));
        owner.onAdFailed();
    }

    public TrackClickListener(AdContainer owner) {
        this.owner = owner;
    }
}
