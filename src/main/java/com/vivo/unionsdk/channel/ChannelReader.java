/*
 * Reads the app's own distribution channel from its installed package file on a background pool
 * and passes the result to a callback as a string. readChannel builds a task for the calling app's
 * package name and submits it to a cached thread pool. The task finds the package's source file,
 * detects a mode, and picks a matching reader. It then reports the channel, or an empty string
 * when the read is not right or anything throws. The callback is therefore invoked from the thread
 * that runs the task, not from the caller's thread.
 */
package com.vivo.unionsdk.channel;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.vivo.unionsdk.open.ChannelInfoCallback;
import app.util3.LogUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import app.util.ThreadPools;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class ChannelReader {

    /**
     * A null callback makes the task return before touching the package file. Every other path
     * calls onReadResult with either the channel or an empty string.
     */
    public static class ChannelReadTask extends SafeRunnable {
        private final Context context;
        private final String packageName;
        private final ChannelInfoCallback callback;

        public ChannelReadTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context     = context;
            this.packageName = packageName;
            this.callback    = callback;
        }

        @Override
        public void safelyRun() {
            if (callback == null) {
                return;
            }
            try {
                // With flags 0 this throws NameNotFoundException when the package is not
                // installed, which lands in the catch below and reports an empty string; sourceDir
                // is the path of the base package file.
                ApplicationInfo applicationInfo = this.context.getPackageManager().getApplicationInfo(this.packageName, 0);
                File srcFile = new File(applicationInfo.sourceDir);

                // A detected mode of 1 or 2 selects the matching dedicated reader
                int channelMode = ChannelReaderUtil.getMode(srcFile, packageName);
                // The generic read is always done and kept for any mode other than 1 or 2; for
                // those two modes it is replaced by the dedicated reader's result.
                ChannalInfo channelInfo = ChannelReaderUtil.readChannel(srcFile, packageName);
                if (channelMode == 1) {
                    channelInfo = V1ChannelReader.readChannel(srcFile, packageName);
                } else if (channelMode == 2 ) {
                    channelInfo = V2ChannelReader.readChannl(srcFile, packageName);
                }

                // Starts empty so the not-right branch reports an empty string rather than null.
                String channel = "";
                // A null result from any reader throws here and ends in the catch, which also
                // reports an empty string.
                if (!channelInfo.isRight()) {
                    if (channelInfo.mException != null) {
                        LogUtils.i(SecretDecoder.decryptBase64(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 97), channelInfo.mException);
                    } else {
                        LogUtils.i(StringDecoder.decode(new byte[]{}, 146), SecretDecoder.decryptBase64(new byte[]{}, 32));
                    }
                    callback.onReadResult(channel);
                } else {
                    channel = channelInfo.getChannel();
                    LogUtils.i(SecretDecoder.decryptBase64(new byte[]{}, 101),
                            SecretDecoder.decryptBase64(new byte[]{}, 96) + channel);
                    callback.onReadResult(channel);
                }
            } catch (Exception e) {
                // Any failure, including a missing package or unreadable file, is logged and still
                // answered, so callers waiting on the callback are not left without a result.
                LogUtils.e(StringDecoder.decode(new byte[]{}, 174), SecretDecoder.decryptBase64(new byte[]{}, 177), e);
                callback.onReadResult("");
            }
        }
    }

    /**
     * Returns at once; the channel always comes from context.getPackageName(), so only the calling
     * app's own package is read.
     */
    public static void readChannel(Context context, ChannelInfoCallback callback) {
        ChannelReadTask channelReadTask = new ChannelReadTask(context, context.getPackageName(), callback);
        ThreadPools.cachedPool.execute(channelReadTask);
    }
}
