/*
 * Command 50104 carrying one integer code as decimal text.
 */
package com.vivo.unionsdk.cmd;

public class ClientRequestLogoutCommand extends BaseCommand {
    public ClientRequestLogoutCommand() {
        super(50104);
    }

    public void setCommandParams(int code) {
        addParam("code", String.valueOf(code));
    }
}
