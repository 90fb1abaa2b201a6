/*
 * Ad container view that registers itself as its own click listener and holds an
 * AdWidgetClickListener for subclasses to use.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.config.BaseAdView;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;

public class ClickableLinearLayout extends BaseAdView implements View.OnClickListener {
    protected AdWidgetClickListener adWidgetClickListener;

    public ClickableLinearLayout(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.adWidgetClickListener = listener;
    }

    @Override
    public void onClick(View view) {
    }
}
