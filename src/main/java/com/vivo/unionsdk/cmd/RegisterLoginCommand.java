/*
 * Command 50108 carrying a name, a token and two extra values as text; any null argument is sent
 * as the string "null".
 */
package com.vivo.unionsdk.cmd;

public class RegisterLoginCommand extends BaseCommand {
    public RegisterLoginCommand() {
        super(50108);
    }

    public void setCommandParams(String name, String token, String extra1, String extra2) {
        addParam("name", String.valueOf(name));
        addParam("token", String.valueOf(token));
        addParam("extra1", String.valueOf(extra1));
        addParam("extra2", String.valueOf(extra2));
    }
}
