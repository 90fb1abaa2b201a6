/*
 * Command 50123 pairing a callback key with a params string, both passed on as text.
 */
package com.vivo.unionsdk.cmd;

public class VivoUnionCommand extends BaseCommand {
    public VivoUnionCommand() {
        super(50123);
    }

    public void setCommandParams(String callbackKey, String params) {
        addParam("callbackKey", String.valueOf(callbackKey));
        addParam("params", String.valueOf(params));
    }
}
