/*
 * Command 50113 carrying a width, a height, a full-screen flag and a reason, all as text, for
 * example width "1080" and screenFull "true".
 */
package com.vivo.unionsdk.cmd;

public class ShowAssitViewCommand extends BaseCommand {
    public ShowAssitViewCommand() {
        super(50113);
    }

    public void setCommandParams(int width, int height, boolean screenFull, String reason) {
        addParam("width", String.valueOf(width));
        addParam("height", String.valueOf(height));
        addParam("screenFull", String.valueOf(screenFull));
        addParam("reason", String.valueOf(reason));
    }
}
