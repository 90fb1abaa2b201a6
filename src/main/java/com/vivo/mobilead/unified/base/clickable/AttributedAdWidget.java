/*
 * Gives AdContentLayout the S8View type and the three standard view constructors. Each constructor
 * delegates down to the three-argument form, so only one path reaches super. The decoder-filled
 * string fields are set once that super call returns.
 */
package com.vivo.mobilead.unified.base.clickable;

import app.crypto.StringDecoder;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.nnative.viewcallback.S8View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vivo.mobilead.widget.AdContentLayout;

public class AttributedAdWidget extends AdContentLayout implements S8View {

    private String textE = StringDecoder.decode(new byte[]{76}, 121);
    private String textA = StringDecoder.decode(new byte[]{-114}, 191);
    private String textC = StringDecoder.decode(new byte[]{-66}, 141);

    public AttributedAdWidget(@NonNull Context context) {
        // Passes a null AttributeSet, so no XML attributes are applied.
        this(context, null);
    }
    public AttributedAdWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Adds defStyleAttr 0, which selects no default style attribute from the theme.
        this(context, attrs, 0);
    }
    public AttributedAdWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Every constructor ends here, so any setup added to this class belongs after this call.
        super(context, attrs, defStyleAttr);
    }
}
