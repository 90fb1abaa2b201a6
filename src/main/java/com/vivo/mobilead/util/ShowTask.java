/*
 * Interface with one method, show, so display work can be passed around as an object.
 */
package com.vivo.mobilead.util;

public interface ShowTask {
    void show();
}
