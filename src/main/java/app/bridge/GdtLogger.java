/*
 * Forwards log entries to gdtadv under operation code 525.
 */
package app.bridge;

import yaq.gdtadv;

public class GdtLogger {
    public static void sendLog(int type, String message, int code) {
        gdtadv.getVresult(525, 1, type, message, code);
    }

    /** 快捷方法：type=246, code=0 */
    public static void logInfo(String message) {
        sendLog(246, message, 0);
    }
}
