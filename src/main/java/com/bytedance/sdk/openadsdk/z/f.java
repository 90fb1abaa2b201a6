/*
 * Contract with one method, u, mapping an int type to a Caller.
 */
package com.bytedance.sdk.openadsdk.z;

import com.bykv.vk.openvk.api.proto.Caller;

public interface f {
    Caller u(int type);
}
