// Stands in for Pangle's com.bykv.vk.openvk.api.proto.Caller (bridge call interface).
package com.bykv.vk.openvk.api.proto;

public interface Caller {
    <T> T call(int method, ValueSet valueSet, Class<T> cls);
}
