/*
 * Adds the S8View type and three standard view constructors to BaseAdLayout. The one- and
 * two-argument forms pass null attributes and then defStyleAttr 0 down to the three-argument form,
 * which is the only one that calls super.
 */
package com.vivo.mobilead.unified.base.clickable;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vivo.mobilead.widget.BaseAdLayout;

public class AttributedTouchView extends BaseAdLayout implements S8View {

    private String textE = SecretDecoder.decryptBase64(new byte[]{}, 70);
    private String textA = SecretDecoder.decryptBase64(new byte[]{}, 212);
    private String textC = StringDecoder.decode(new byte[]{-57}, 244);

    public AttributedTouchView(@NonNull Context context) {
        this(context, null);
    }
    public AttributedTouchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public AttributedTouchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Every construction path ends here, so the TouchInfo below is created once per instance.
        // Any effect comes only from TouchInfo's own constructor.
        super(context, attrs, defStyleAttr);
        // the instance is created but not kept
        new TouchInfo();
    }
}
