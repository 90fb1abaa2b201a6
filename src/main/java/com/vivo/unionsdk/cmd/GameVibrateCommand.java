/*
 * Command 50115 carrying one vibration effect id as decimal text.
 */
package com.vivo.unionsdk.cmd;

public class GameVibrateCommand extends BaseCommand {
    public GameVibrateCommand() {
        super(50115);
    }

    public void setEffectID(int effectId) {
        addParam("effectId", String.valueOf(effectId));
    }
}
