// Stand-in for the ad SDK's repackaged VirtualView NativeImage (a fork of the served
// com.tmall.wireless.vaf.virtualview.view.image.NativeImage): the served class plus the fork's setters of the
// width/height ratio that the served engine reads when it measures the view (mAutoDimX/mAutoDimY), as the fork's ViewBase.
package com.vivo.advv.vaf.virtualview.view.image;

import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;

public class NativeImage extends com.tmall.wireless.vaf.virtualview.view.image.NativeImage implements com.vivo.advv.vaf.virtualview.core.ViewBase {

    public NativeImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    @Override
    public void setAutoDimX(float autoDimX) {
        mAutoDimX = autoDimX;
    }

    @Override
    public void setAutoDimY(float autoDimY) {
        mAutoDimY = autoDimY;
    }
}
