/*
 * Declares an empty final class with no members or behavior.
 */
package com.vivo.mobilead.video;

public final class PlaceholderHolder {
}
