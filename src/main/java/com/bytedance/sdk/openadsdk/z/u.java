/*
 * Holds one u_2 listener, set through u(u_2); u_2 declares two no-argument callbacks, u and f.
 */
package com.bytedance.sdk.openadsdk.z;

public class u {
    public u_2 listener;

    public void u(u_2 listener) {
        this.listener = listener;
    }

    public interface u_2 {
        void u();

        void f();
    }
}
