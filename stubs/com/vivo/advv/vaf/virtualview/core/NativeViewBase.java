// Stand-in for the ad SDK's repackaged VirtualView NativeViewBase (a fork of the served
// com.tmall.wireless.vaf.virtualview.core.NativeViewBase): the served class plus the fork's members that the ad's
// native views use: the dimension scale handed to onParseValueFinished, the view's click area, rp2px (handed on to
// com.libra.Utils), the page's context under the fork's VafContext type and a builder taking it, which the served view
// factory can register.
package com.vivo.advv.vaf.virtualview.core;

import com.libra.Utils;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.framework.VafContext;

public class NativeViewBase extends com.tmall.wireless.vaf.virtualview.core.NativeViewBase {
    protected float mScaleFactor = 1f;
    protected int mClickArea;
    protected VafContext mContext;

    public interface IBuilder extends ViewBase.IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);

        @Override
        default ViewBase build(com.tmall.wireless.vaf.framework.VafContext context, ViewCache viewCache) {
            return build((VafContext) context, viewCache);
        }
    }

    public NativeViewBase(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mContext = context;
    }

    @Override
    public void onParseValueFinished() {
        onParseValueFinished(mScaleFactor);
    }

    public void onParseValueFinished(float dimScale) {
        mScaleFactor = dimScale;
        super.onParseValueFinished();
    }

    protected int rp2px(double value) {
        return Utils.rp2px(value);
    }
}
