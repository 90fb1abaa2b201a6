/*
 * Adapts a reward countdown listener to the Bridge call interface: call passes code 163101 to
 * onFeedRewardCountDown with the int at slot 0, then runs the overridable hook u; every path
 * returns null.
 */
package com.bytedance.sdk.openadsdk.uy.u.u.f;

import valueset.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTFeedAd;

public class f implements Bridge
{
    private ValueSet u;
    private final TTFeedAd.VideoRewardListener f;

    public f(TTFeedAd.VideoRewardListener listener)
    {
        this.f = listener;
        this.u = ValueSetBuilder.DEFAULT_VALUES;
    }

    @Override
    public <T> T call(int method, ValueSet valueSet, Class<T> cls)
    {
        // With no listener, call returns before the hook u runs.
        if (f == null)
        {
            return null;
        }
        switch (method)
        {
            case 163101:
                int time = valueSet.intValue(0);
                f.onFeedRewardCountDown(time);
                break;
        }
        u(method, valueSet, cls);
        return null;
    }

    public void u(int method, ValueSet valueSet, Class cls)
    {

    }

    @Override
    public ValueSet values()
    {
        return this.u;
    }
}
