/*
 * Command with key 50116 and no parameters.
 */
package com.vivo.unionsdk.cmd;

public class CancelVibrateCommand extends BaseCommand {
    public CancelVibrateCommand() {
        super(50116);
    }
}
