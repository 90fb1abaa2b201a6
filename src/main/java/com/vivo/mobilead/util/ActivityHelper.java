/*
 * A single-method contract for a helper that can release what it holds.
 */
package com.vivo.mobilead.util;

public interface ActivityHelper {
    void release();
}
