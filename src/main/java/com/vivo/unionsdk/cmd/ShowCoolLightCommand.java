/*
 * Command 50112 carrying one integer level as text.
 */
package com.vivo.unionsdk.cmd;

public class ShowCoolLightCommand extends BaseCommand {
    public ShowCoolLightCommand() {
        super(50112);
    }

    public void setLevel(int level) {
        addParam("level", String.valueOf(level));
    }
}
