// Stand-in for the ad SDK's repackaged VirtualView context (a fork of the served
// com.tmall.wireless.vaf.framework.VafContext): the served class plus the fork's member that the ad views call,
// the ad's dynamic condition that the page sets and its native views read.
package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.mobilead.unified.base.ui.DynamicCondition;

public class VafContext extends com.tmall.wireless.vaf.framework.VafContext {
    private DynamicCondition dynamicCondition;

    public VafContext(Context context) {
        super(context);
    }

    public DynamicCondition getDynamicCondition() {
        return dynamicCondition;
    }

    public void setDynamicCondition(DynamicCondition dynamicCondition) {
        this.dynamicCondition = dynamicCondition;
    }
}
