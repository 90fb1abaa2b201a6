/*
 * Builds a dialog whose theme and layout are found by name at runtime through ResourceIds. It
 * cannot be closed by the back key or by a touch outside, so it stays open until code dismisses
 * it.
 */
package com.galdavik.views;

import app.crypto.SecretDecoder;

import android.app.Dialog;
import android.content.Context;

import com.galdavik.utils.ResourceIds;

public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);

        int styleId = ResourceIds.getStyleId(getContext(), SecretDecoder.decryptBase64(new byte[]{}, 104));
        getContext()
                .setTheme(styleId);
        setContentView(ResourceIds.getLayoutId(getContext(), SecretDecoder.decryptBase64(new byte[]{}, 83)));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
