// Stand-in for the union SDK's channel-reader library (com.vivounion.ic), which is not in this app: a read result; this stand-in finds no channel.
package com.vivounion.ic.channelunit.item;

public class ChannalInfo {
    public Exception mException;
    private String channel;

    public boolean isRight() {
        return channel != null;
    }

    public String getChannel() {
        return channel;
    }
}
