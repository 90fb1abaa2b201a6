/*
 * Command 50122 carrying one channel id as text.
 */
package com.vivo.unionsdk.cmd;

public class SendChannelInfoCommand extends BaseCommand {
    public SendChannelInfoCommand() {
        super(50122);
    }

    public void setParams(String channelId) {
        addParam("channelId", String.valueOf(channelId));
    }
}
