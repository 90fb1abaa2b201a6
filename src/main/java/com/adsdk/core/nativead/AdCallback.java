/*
 * Empty callback interface whose instances AdCardView stores through its deprecated setter.
 */
package com.adsdk.core.nativead;

public interface AdCallback {
}
