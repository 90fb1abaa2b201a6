/*
 * NativeText subclass that adds only a builder, so templates can create it as a separate view type
 * while it behaves exactly like NativeText.
 */
package com.vivo.mobilead.unified.base.ui.widget;

import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;
import com.tmall.wireless.vaf.virtualview.view.text.NativeText;

public class NativeButtonView extends NativeText {

    /**
     * Builds a plain node for the given context and view cache, with no extra setup.
     */
    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new NativeButtonView(context, viewCache);
        }
    }

    public NativeButtonView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }
}
