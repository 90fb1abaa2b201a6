// Stands in for Pangle's com.bykv.vk.openvk.api.proto.ValueSet (indexed call arguments).
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
    int intValue(int key);

    long longValue(int key);

    <T> T objectValue(int key, Class<T> cls);
}
