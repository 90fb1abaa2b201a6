/*
 * Command 50102 carrying login info and a force-login flag as text; a null loginInfo is sent as
 * "null" and the flag as "true" or "false".
 */
package com.vivo.unionsdk.cmd;

public class ClientLoginCommand extends BaseCommand {
    public ClientLoginCommand() {
        super(50102);
    }

    public void setCommandParams(String loginInfo, boolean forceLogin) {
        addParam("loginInfo", String.valueOf(loginInfo));
        addParam("forceLogin", String.valueOf(forceLogin));
    }
}
