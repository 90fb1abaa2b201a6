/*
 * Consumes every touch on the view it is attached to. onTouch only logs and returns true, so the
 * event counts as handled and the view's own touch handling does not run.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import com.misadex.sdk.ads.nativead.AdContainer;
import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.view.MotionEvent;
import android.view.View;

import app.util3.LogUtils;

public class TouchConsumer implements View.OnTouchListener{

    public final AdContainer owner;
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LogUtils.logWithStack(SecretDecoder.decodeString(new byte[]{}, 83), StringDecoder.decodeString(new byte[]{}, 95));
        return true;
    }

    public TouchConsumer(AdContainer owner) {
        this.owner = owner;
    }
}
