/*
 * Command with key 50119 and no parameters.
 */
package com.vivo.unionsdk.cmd;

public class MissOrderHandlerCommand extends BaseCommand {
    public MissOrderHandlerCommand() {
        super(50119);
    }
}
