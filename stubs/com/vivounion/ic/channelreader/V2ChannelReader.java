// Stand-in for the union SDK's channel-reader library (com.vivounion.ic), which is not in this app: the v2 (signing block) reader; it finds no channel.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class V2ChannelReader {
    public static ChannalInfo readChannl(File apk, String packageName) {
        return new ChannalInfo();
    }
}
