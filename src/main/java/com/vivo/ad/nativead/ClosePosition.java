package com.vivo.ad.nativead;

/**
 * The four corners where a close control can be placed.
 */
public enum ClosePosition {
    LEFT_TOP,
    RIGHT_TOP,
    LEFT_BOTTOM,
    RIGHT_BOTTOM
}
