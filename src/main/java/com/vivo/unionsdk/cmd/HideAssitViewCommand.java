/*
 * Command 50114 carrying a delay and a reason as text; a null reason is sent as "null".
 */
package com.vivo.unionsdk.cmd;

public class HideAssitViewCommand extends BaseCommand {
    public HideAssitViewCommand() {
        super(50114);
    }

    public void setCommandParams(long delay, String reason) {
        addParam("delay", String.valueOf(delay));
        addParam("reason", String.valueOf(reason));
    }
}
