// Stand-in for the union SDK's channel-reader library (com.vivounion.ic), which is not in this app: the v1 (zip comment) reader; it finds no channel.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class V1ChannelReader {
    public static ChannalInfo readChannel(File apk, String packageName) {
        return new ChannalInfo();
    }
}
