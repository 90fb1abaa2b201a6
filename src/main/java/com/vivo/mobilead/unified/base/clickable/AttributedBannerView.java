/*
 * Makes AdContentLayout usable as an S7View with the usual constructors. The one- and two-argument
 * forms fill in null attributes and then style 0 before reaching super.
 */
package com.vivo.mobilead.unified.base.clickable;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.nnative.viewcallback.S7View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vivo.mobilead.widget.AdContentLayout;

public class AttributedBannerView extends AdContentLayout implements S7View {
    /**
     * Field initializers like this run once per instance, after the super constructor at the end
     * of the delegation chain returns.
     */
    private String textA = StringDecoder.decode(new byte[]{3}, 50);
    private String textE = SecretDecoder.decryptBase64(new byte[]{}, 17);
    private String textD = StringDecoder.decode(new byte[]{-22}, 222);

    public AttributedBannerView(@NonNull Context context) {
        // Equivalent to inflating with no attributes and no default style.
        this(context, null);
    }
    public AttributedBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public AttributedBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
