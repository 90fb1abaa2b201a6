/*
 * Keeps one shared instance that obtains the app's channel id, persists it through DeviceIdStore
 * and passes channel information to registered callbacks on the main thread. init loads a stored
 * id or starts ChannelReader, and loadChannelInfo starts NetChannelReader; both report to
 * onReadResult, because the class is its own ChannelInfoCallback. Once an id is known, addCallback
 * answers from the saved state or queries DataRequest, whose result code sets channelState before
 * notifyCallbacks delivers to the callbacks and clears the list. init must run first, since the
 * other paths depend on the context it sets.
 */
package com.vivo.unionsdk.channel;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.DeviceIdStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientRegistry;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.report.ReportUtils;
import app.util3.LogUtils;
import com.vivounion.ic.channelreader.NetChannelReader;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelInfoManager implements ChannelInfoCallback {
    private Context appContext;
    private String channelId;
    /**
     * Becomes true once an id is known, either from storage or from the first read result;
     * onReadResult ignores results while it is true.
     */
    private AtomicBoolean channelReady = new AtomicBoolean(false);
    /**
     * Only ever set to true, so each instance starts at most one network read.
     */
    private AtomicBoolean loadInProgress = new AtomicBoolean(false);
    /**
     * 0 after any code other than 0 or 1, 1 when DataRequest returned 1 or that state was
     * restored, 2 after code 0; in state 1 callbacks receive channelId itself.
     */
    private int channelState = 0;
    /**
     * Not assigned anywhere in this class, so addCallback passes null, which notifyCallbacks
     * replaces with channelId in state 1.
     */
    private String pendingChannelInfo = null;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<ChannelInfoCallback> callbacks = new Vector();

    public interface ResultCallback {
        void onResult(int i, String str);
    }

    public static ChannelInfoManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void loadChannelInfo() {
        if (!TextUtils.isEmpty(this.channelId)) {
            return;
        }
        if (this.appContext == null) {
            return;
        }
        if (!this.loadInProgress.get()) {
            this.channelReady.set(false);
            this.loadInProgress.set(true);
            NetChannelReader.getChannelInfo(this.appContext, this.appContext.getPackageName(), this);
        }
    }

    public void init(Context context) {
        this.appContext = context.getApplicationContext();
        this.channelId = DeviceIdStore.getInstance(this.appContext).getChannel();
        if (TextUtils.isEmpty(this.channelId)) {
            // With no stored id, channelReady stays false until ChannelReader calls onReadResult.
            ChannelReader.readChannel(this.appContext, this);
            return;
        }
        LogUtils.d(SecretDecoder.decryptBase64(new byte[0], 114), SecretDecoder.decryptBase64(new byte[0], 186));
        this.channelReady.set(true);
        this.channelState = DeviceIdStore.getInstance(this.appContext).getState();
    }

    public void addCallback(ChannelInfoCallback callback) {
        // The callback is always queued; before an id is known it only waits, and onReadResult
        // then requests info for the waiting callbacks.
        this.callbacks.add(callback);
        if (this.channelReady.get()) {
            if (this.channelState == 1) {
                notifyCallbacks(this.pendingChannelInfo);
            } else {
                requestChannelInfo();
            }
            return;
        }
        LogUtils.d(SecretDecoder.decryptBase64(new byte[0], 252), StringDecoder.decodeString(new byte[0], 119));
    }

    private void sendChannelInfo() {
        // The id is sent to the server by command only when it is non-empty and
        // DynamicClientRegistry reports no available client.
        if (!TextUtils.isEmpty(this.channelId)) {
            if (!DynamicClientRegistry.getInstance().isAvailable()) {
                SendChannelInfoCommand command = new SendChannelInfoCommand();
                command.setParams(this.channelId);
                CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), command);
                LogUtils.d(StringDecoder.decodeString(new byte[0], 194), SecretDecoder.decryptBase64(new byte[0], 28) + this.channelId);
            }
        }
    }

    private ChannelInfoManager() {
    }

    private void requestChannelInfo() {
        if (TextUtils.isEmpty(this.channelId)) {
            notifyCallbacks(null);
        } else {
            DataRequest.query(this.appContext.getPackageName(), this.channelId, new ResultCallback() {
                @Override
                public void onResult(int errorCode, String channelInfo) {
                    // Codes map to states: 0 gives 2; 1 gives 1 and is saved for later init calls;
                    // any other code gives 0 and is reported, so code 3 reports the text "3". In
                    // every case the callbacks are notified afterwards.
                    if (errorCode != 0) {
                        if (errorCode != 1) {
                            ChannelInfoManager.this.channelState = 0;
                            Context context = ChannelInfoManager.this.appContext;
                            String[] params = new String[]{String.valueOf(errorCode)};
                            ReportUtils.reportEvent(context, SecretDecoder.decryptBase64(new byte[0], 130), params);
                        } else {
                            ChannelInfoManager.this.channelState = 1;
                            DeviceIdStore.getInstance(ChannelInfoManager.this.appContext).saveState(1);
                        }
                    } else {
                        ChannelInfoManager.this.channelState = 2;
                    }
                    ChannelInfoManager.this.notifyCallbacks(channelInfo);
                }
            });
        }
    }

    @Override
    public void onReadResult(String channelInfo) {
        LogUtils.d(StringDecoder.decodeString(new byte[0], 212), SecretDecoder.decryptBase64(new byte[0], 225) + this.callbacks.size());
        // Only the first result after readiness was cleared is used; later results are logged and
        // dropped.
        if (this.channelReady.get()) {
            LogUtils.d(StringDecoder.decodeString(new byte[0], 92), SecretDecoder.decryptBase64(new byte[0], 139));
            return;
        }
        this.channelReady.set(true);
        this.channelId = channelInfo;
        // The id is saved even when empty and then sent; a query runs only if callbacks are
        // already waiting, and otherwise a later addCallback triggers it.
        DeviceIdStore.getInstance(this.appContext).saveChannel(channelInfo);
        sendChannelInfo();
        if (this.callbacks.size() > 0) {
            requestChannelInfo();
        }
    }

    private void notifyCallbacks(final String channelInfo) {
        if (this.callbacks.size() != 0) {
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    String info = channelInfo;
                    // Null info becomes an empty string, and in state 1 channelId replaces
                    // whatever was passed.
                    if (info == null) {
                        info = "";
                    }
                    if (ChannelInfoManager.this.channelState == 1) {
                        info = ChannelInfoManager.this.channelId;
                    }
                    for (int i = 0; i < ChannelInfoManager.this.callbacks.size(); i++) {
                        ((ChannelInfoCallback) ChannelInfoManager.this.callbacks.get(i)).onReadResult(info);
                    }
                    // Each callback is notified once and then removed, so a later addCallback
                    // starts a new round.
                    ChannelInfoManager.this.callbacks.clear();
                    LogUtils.d(StringDecoder.decodeString(new byte[0], 173), StringDecoder.decodeString(new byte[0], 146) + info);
                }
            });
        }
    }

    public static class InstanceHolder {
        private static final ChannelInfoManager INSTANCE = new ChannelInfoManager();

        public static ChannelInfoManager getInstance() {
            return INSTANCE;
        }
    }
}
