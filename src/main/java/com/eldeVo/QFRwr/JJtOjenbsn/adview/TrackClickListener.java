package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import app.crypto.StringDecoder;

import android.view.View;

import app.util3.LogUtils;

public class TrackClickListener implements View.OnClickListener {

    public final PopupAdView owner;

    @Override
    public void onClick(View v) {
        LogUtils.logWithStack(StringDecoder.decode(new byte[] {},146), StringDecoder.decode(new byte[] {},71));
        owner.onAdFailed();
    }

    public TrackClickListener(PopupAdView owner) {
        this.owner = owner;
    }
}
