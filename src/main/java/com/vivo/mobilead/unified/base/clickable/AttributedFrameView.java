/*
 * An AdFrameLayout typed as S8View, built through a constructor chain that always ends in the
 * three-argument super call. The parameters carry no nullability annotations, but the shorter
 * forms themselves pass null attributes.
 */
package com.vivo.mobilead.unified.base.clickable;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.widget.AdFrameLayout;

public class AttributedFrameView extends AdFrameLayout implements S8View {
    private String textC = SecretDecoder.decryptBase64(new byte[]{}, 119);
    private String textA = SecretDecoder.decryptBase64(new byte[]{}, 9);
    private String textE = StringDecoder.decode(new byte[]{-122}, 179);
    public AttributedFrameView(Context context) {
        // Chains through the two-argument form rather than calling super directly.
        this(context, null);
    }
    public AttributedFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public AttributedFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
