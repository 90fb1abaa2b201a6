// Stand-in for the union SDK's channel-reader library (com.vivounion.ic), which is not in this app: the format check and reader; it finds no channel block.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class ChannelReaderUtil {
    public static int getMode(File apk, String packageName) {
        return 0;
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        return new ChannalInfo();
    }
}
