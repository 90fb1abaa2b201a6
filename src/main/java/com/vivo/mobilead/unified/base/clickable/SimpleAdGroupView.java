/*
 * An AdViewGroup typed as S9View, adding only a context constructor and three decoder-filled
 * string fields.
 */
package com.vivo.mobilead.unified.base.clickable;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import android.content.Context;

import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.widget.AdViewGroup;

public class SimpleAdGroupView extends AdViewGroup implements S9View {

    private String textD = StringDecoder.decode(new byte[]{-51}, 249);
    private String textB = SecretDecoder.decryptBase64(new byte[]{}, 165);
    private String textE = SecretDecoder.decryptBase64(new byte[]{}, 186);

    public SimpleAdGroupView(Context context) {
        super(context);
    }
}
