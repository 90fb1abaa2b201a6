/*
 * Empty configuration class with no fields or behaviour of its own.
 */
package com.adsdk.core.nativead;

public class AdConfig {
}
