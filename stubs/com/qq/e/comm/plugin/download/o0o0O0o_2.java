// Stands in for GDT's com.qq.e.comm.plugin.download reporter (obfuscated name): takes report states and events.
package com.qq.e.comm.plugin.download;

public class o0o0O0o_2 {
    public static o0ooO0oo_2 oooo() {
        return new o0ooO0oo_2();
    }

    public static void OOo0o0oo(int code, o0ooO0oo_2 state, Object event) {
    }

    public static class o0ooO0oo_2 {
    }
}
