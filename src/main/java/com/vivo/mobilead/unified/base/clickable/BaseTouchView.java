/*
 * A BaseAdLayout typed as S9View, with a single context-only constructor that also builds a
 * throwaway TouchInfo.
 */
package com.vivo.mobilead.unified.base.clickable;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import android.content.Context;

import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import androidx.annotation.NonNull;
import com.vivo.mobilead.widget.BaseAdLayout;

public class BaseTouchView extends BaseAdLayout implements S9View {
    private String textE = StringDecoder.decode(new byte[]{107}, 94);
    private String textD = SecretDecoder.decryptBase64(new byte[]{}, 81);
    private String textB = SecretDecoder.decryptBase64(new byte[]{}, 71);
    public BaseTouchView(@NonNull Context context) {
        // The string fields are initialized after this super call returns and before the TouchInfo
        // line runs.
        super(context);
        // the instance is created but not kept
        new TouchInfo();
    }
}
