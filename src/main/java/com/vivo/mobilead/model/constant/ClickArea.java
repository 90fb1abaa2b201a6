/*
 * Holds click area codes, which are compared as plain ints.
 */
package com.vivo.mobilead.model.constant;

public class ClickArea {
    public static final int WIDGET = 1;
}
