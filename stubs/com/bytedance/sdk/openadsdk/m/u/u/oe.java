// Stands in for Pangle's internal TTFeedAd wrapper over a bridge (com.bytedance.sdk.openadsdk.m.u.u.oe).
package com.bytedance.sdk.openadsdk.m.u.u;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTFeedAd;

public class oe implements TTFeedAd {
    public final Bridge bridge;

    public oe(Bridge bridge) {
        this.bridge = bridge;
    }
}
