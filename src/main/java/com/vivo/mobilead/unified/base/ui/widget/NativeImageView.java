/*
 * NativeImage subclass that adds only a builder, so templates can create it as a separate view
 * type while it behaves exactly like NativeImage.
 */
package com.vivo.mobilead.unified.base.ui.widget;

import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

public class NativeImageView extends NativeImage {

    /**
     * Builds a plain node for the given context and view cache, with no extra setup.
     */
    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new NativeImageView(context, viewCache);
        }
    }

    public NativeImageView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }
}
