// Stands in for GDT's com.qq.e.comm.plugin.download action handler (obfuscated in the SDK): holds the callback of a confirm dialog's actions.
package com.qq.e.comm.plugin.download;

public class AdActionHandler {
    public AdActionCallback callback;

    public void setCallback(AdActionCallback callback) {
        this.callback = callback;
    }
}
