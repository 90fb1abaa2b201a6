/*
 * An AdImageView typed as S3View, adding only a context constructor and three decoder-filled
 * string fields.
 */
package com.vivo.mobilead.unified.base.clickable;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import android.content.Context;

import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.widget.AdImageView;

public class SimpleAdImageView extends AdImageView implements S3View {
    private String textE = SecretDecoder.decryptBase64(new byte[]{}, 227);
    private String textC = SecretDecoder.decryptBase64(new byte[]{}, 205);
    private String textD = StringDecoder.decode(new byte[]{-110}, 166);
    public SimpleAdImageView(Context context) {
        super(context);
    }
}
