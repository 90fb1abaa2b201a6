/*
 * Holds the Mode enum naming the card's two orientations, portrait and landscape.
 */
package com.vivo.ad.appcard;

public class AppCardStyle {
    public enum Mode {
        PORTRAIT,
        LANDSCAPE
    }
}
