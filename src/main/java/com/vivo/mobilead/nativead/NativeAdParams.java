/*
 * An empty parameter type with no fields or methods.
 */
package com.vivo.mobilead.nativead;

public class NativeAdParams {
}
