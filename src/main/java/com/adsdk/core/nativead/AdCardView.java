/*
 * Deprecated frame layout whose constructor adds one plain child view as a background layer, which
 * applyBackgroundColor repaints. Ad binding, reset and attachment add nothing of their own, and
 * the callback and ad container are only held in fields.
 */
package com.adsdk.core.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

@Deprecated
public class AdCardView extends FrameLayout {
    private AdCallback callback;
    private AdInfo adContainer;
    private View backgroundView;

    public AdCardView(Context context) {
        super(context, null);
        // Added first, so the background child sits lowest in drawing order, and FrameLayout's
        // default params make it fill the frame.
        backgroundView = new View(context);
        addView(backgroundView);
    }

    public void bindAd(NativeAd ad, int width, int height) {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * @param color AARRGGBB 格式的颜色值
     */
    public void applyBackgroundColor(int color) {
        backgroundView.setBackgroundColor(color);
    }

    public AdInfo getAdContainer() {
        return adContainer;
    }

    public void reset() {

    }

    @Deprecated
    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }
}
