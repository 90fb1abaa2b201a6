/*
 * An AdContentLayout typed as S8View, with only a context constructor and three decoder-filled
 * string fields.
 */
package com.vivo.mobilead.unified.base.clickable;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import android.content.Context;

import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.widget.AdContentLayout;

public class HeaderAdView extends AdContentLayout implements S8View {
    private String textA = StringDecoder.decode(new byte[]{83}, 98);
    private String textC = SecretDecoder.decryptBase64(new byte[]{}, 10);
    private String textE = StringDecoder.decode(new byte[]{52}, 1);
    public HeaderAdView(Context context) {
        super(context);
    }
}
