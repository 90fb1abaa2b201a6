package com.vivo.mobilead.widget;

import android.content.Context;
import android.widget.ImageView;

public class AdImageView extends ImageView {
    public AdImageView(Context context) {
        super(context);
    }
}
