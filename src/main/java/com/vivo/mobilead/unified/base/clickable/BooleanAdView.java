/*
 * Passes its boolean flag unchanged to AdSwitchLayout and adds the S5View type. The three
 * decoder-filled string fields are its only other additions.
 */
package com.vivo.mobilead.unified.base.clickable;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import android.content.Context;

import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.widget.AdSwitchLayout;

public class BooleanAdView extends AdSwitchLayout implements S5View {
    private String textB = SecretDecoder.decryptBase64(new byte[]{}, 219);
    private String textE = StringDecoder.decode(new byte[]{-36}, 233);
    private String textD = SecretDecoder.decryptBase64(new byte[]{}, 251);
    public BooleanAdView(Context context, boolean flag) {
        super(context, flag);
    }
}
