/*
 * Command 50101 carrying a channel id and a version; String.valueOf turns a null argument into the
 * text "null".
 */
package com.vivo.unionsdk.cmd;

public class ClientLaunchCommand extends BaseCommand {
    public ClientLaunchCommand() {
        super(50101);
    }

    public void setParams(String channelId, String version) {
        addParam("channelId", String.valueOf(channelId));
        addParam("version", String.valueOf(version));
    }
}
