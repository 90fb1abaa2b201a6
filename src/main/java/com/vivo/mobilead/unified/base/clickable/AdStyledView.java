/*
 * Adds S8View to a plain AdStyleView without changing its behaviour. The three private string
 * fields are filled by decoder calls for each instance, right after super(context) returns.
 */
package com.vivo.mobilead.unified.base.clickable;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import android.content.Context;

import com.vivo.ad.view.AdStyleView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class AdStyledView extends AdStyleView implements S8View {
    private String textA = StringDecoder.decode(new byte[]{-71}, 136);
    private String textC = StringDecoder.decode(new byte[]{106}, 89);
    private String textE = SecretDecoder.decryptBase64(new byte[]{}, 62);
    public AdStyledView(Context context) {
        super(context);
    }
}
