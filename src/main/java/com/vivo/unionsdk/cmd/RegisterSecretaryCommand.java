/*
 * Command with key 50110 and no parameters.
 */
package com.vivo.unionsdk.cmd;

public class RegisterSecretaryCommand extends BaseCommand {
    public RegisterSecretaryCommand() {
        super(50110);
    }
}
