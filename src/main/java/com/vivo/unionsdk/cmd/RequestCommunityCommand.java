/*
 * Command with key 50118 and no parameters.
 */
package com.vivo.unionsdk.cmd;

public class RequestCommunityCommand extends BaseCommand {
    public RequestCommunityCommand() {
        super(50118);
    }
}
