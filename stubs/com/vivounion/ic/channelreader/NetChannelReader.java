// Stand-in for the union SDK's channel-reader library (com.vivounion.ic), which is not in this app: the channel service query; it answers with no channel.
package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;

public class NetChannelReader {
    public static void getChannelInfo(Context context, String packageName, ChannelInfoCallback callback) {
        callback.onReadResult("");
    }
}
