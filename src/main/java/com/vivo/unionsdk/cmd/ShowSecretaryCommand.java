/*
 * Command with key 50111 and no parameters.
 */
package com.vivo.unionsdk.cmd;

public class ShowSecretaryCommand extends BaseCommand {
    public ShowSecretaryCommand() {
        super(50111);
    }
}
