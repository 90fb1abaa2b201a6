/*
 * Marker interface with no methods; implementing it only tags a type.
 */
package com.eldeVo.dispatch;

public interface PayEventMarker {}
