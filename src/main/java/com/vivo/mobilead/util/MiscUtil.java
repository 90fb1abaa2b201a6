/*
 * Reports mode 1 while log control is on, otherwise 0.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.receiver.LogControlReceiver;

public class MiscUtil {

    public static int getMode() {
        return LogControlReceiver.isLogControlOn() ? 1 : 0;
    }
}
