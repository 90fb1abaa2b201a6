/*
 * Passes code and event, with o0o0O0o_2.oooo() between them, to o0o0O0o_2.OOo0o0oo.
 */
package report;

import com.qq.e.comm.plugin.download.o0o0O0o_2;

import event.AdEvent;

public class ReportUtil {

    public static void report(String adId, int code, AdEvent event) {
        o0o0O0o_2.OOo0o0oo(code, o0o0O0o_2.oooo(), event);
    }
}
