// Stands in for Pangle's com.bykv.vk.openvk.api.proto.EventListener.
package com.bykv.vk.openvk.api.proto;

public interface EventListener {
    void onEvent(int event, Object result);
}
