/*
 * Command with key 50106 and no parameters.
 */
package com.vivo.unionsdk.cmd;

public class GetRealNameInfoCommand extends BaseCommand {
    public GetRealNameInfoCommand() {
        super(50106);
    }
}
