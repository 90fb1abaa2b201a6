/*
 * Draws a plain colored background as a virtual-view node by handing all drawing to a
 * ColorNativeDelegate, which the constructor creates and installs as the native view. The color
 * starts from a decoded default and can be replaced by an integer attribute while the template is
 * parsed. It is pushed to the delegate again, along with the click area, once parsing finishes.
 */
package com.vivo.mobilead.unified.base.ui.widget;

import app.crypto.StringDecoder;

import android.graphics.Color;

import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;

public class BackgroundNativeView extends NativeViewBase {
    /**
     * Default color, parsed once per instance from a decoded string and kept until an attribute
     * replaces it.
     */
    private int bgColor = Color.parseColor(StringDecoder.decode(new byte[] {}, 24));
    private ColorNativeDelegate delegate;

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new BackgroundNativeView(context, viewCache);
        }
    }

    public BackgroundNativeView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        delegate = new ColorNativeDelegate(context.forViewConstruction());
        __mNative = delegate;
        delegate.setDynamicCondition(context.getDynamicCondition());
        delegate.bindView(this);
    }

    public void setAlpha(float alpha) {
        delegate.setColorAlpha(alpha);
    }


    @Override
    public void onParseValueFinished(float dimScale) {
        super.onParseValueFinished(dimScale);
        delegate.setClickArea(mClickArea);
        // Re-applies the stored color after parsing, so the delegate ends with the last value set.
        delegate.setColor(bgColor);
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public boolean setAttribute(int key, int value) {
        boolean result = super.setAttribute(key, value);
        if (!result) {
            // Reached only when the base class declines the key; the color is both stored and
            // applied, so the later onParseValueFinished call keeps it.
            if (key == 94842723) {
                bgColor = value;
                delegate.setColor(value);
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }
}
