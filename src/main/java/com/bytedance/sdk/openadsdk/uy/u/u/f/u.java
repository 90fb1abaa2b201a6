/*
 * Adapts a video ad listener to the Bridge call interface: call maps codes 161101 to 161107 onto
 * the load, error, pause, start, continue, progress and complete callbacks, reading arguments by
 * slot from the ValueSet. Object arguments arrive as a Bridge at slot 0 and are wrapped in oe
 * before delivery. After any code, known or not, the empty public hook u runs, and call always
 * returns null.
 */
package com.bytedance.sdk.openadsdk.uy.u.u.f;

import valueset.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.m.u.u.oe;

public class u implements Bridge
{
    private ValueSet u;
    private final TTFeedAd.VideoAdListener f;

    public u(TTFeedAd.VideoAdListener listener)
    {
        this.f = listener;
        this.u = ValueSetBuilder.DEFAULT_VALUES;
    }

    @Override
    public <T> T call(int method, ValueSet valueSet, Class<T> cls)
    {
        // A null listener skips both the dispatch and the hook.
        if (f == null)
        {
            return null;
        }
        switch (method)
        {
            case 161101:
                oe info = new oe(valueSet.objectValue(0, Bridge.class));
                f.onVideoLoad(info);
                break;
            case 161102:
                int code = valueSet.intValue(0);
                int extraCode = valueSet.intValue(1);
                f.onVideoError(code, extraCode);
                break;
            case 161103:
                oe adInfoWithstop = new oe(valueSet.objectValue(0, Bridge.class));
                f.onVideoAdPaused(adInfoWithstop);
                break;
            case 161104:
                oe adInfoWithstartplay = new oe(valueSet.objectValue(0, Bridge.class));
                f.onVideoAdStartPlay(adInfoWithstartplay);
                break;
            case 161105:
                oe adInfoWithContinueplay = new oe(valueSet.objectValue(0, Bridge.class));
                f.onVideoAdContinuePlay(adInfoWithContinueplay);
                break;
            case 161106:
                // Slot 0 and slot 1 are read as longs and passed in that order, so values 3000 and
                // 15000 reach onProgressUpdate(3000, 15000).
                long playingprogress = valueSet.longValue(0);
                long playprogress = valueSet.longValue(1);
                f.onProgressUpdate(playingprogress, playprogress);
                break;
            case 161107:
                oe adInfoWithend = new oe(valueSet.objectValue(0, Bridge.class));
                f.onVideoAdComplete(adInfoWithend);
                break;
            default:break;
        }
        u(method, valueSet, cls);
        return null;
    }

    /**
     * Empty here; a subclass can override it to see every code after dispatch.
     */
    public void u(int method, ValueSet valueSet, Class cls)
    {

    }

    @Override
    public ValueSet values()
    {
        return this.u;
    }
}
