/*
 * Binds to an external anti-cheat service, registers a callback with it, and saves the callback's
 * answer in AdPrefs before unbinding. bindAntiCheat sets the bound flag and calls bindService;
 * onServiceConnected wraps the binder and registers the callback; encryptCallBack parses the JSON
 * data, saves the source id, version name, update time and error code, then unbinds. A failure
 * while connecting or in the callback also unbinds. When the system refuses the bind, the update
 * time is recorded with a fixed device id, so the expiry check waits a full interval before it
 * tries again.
 */
package com.vivo.mobilead.util;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.safecenter.anticheat.EncryptCallback;

import org.json.JSONObject;

public class AntiCheatClient {
    private Context context;

    private com.vivo.safecenter.anticheat.AntiCheatService service;
    /**
     * volatile because the caller, the connection and the binder callback all read and write this
     * flag.
     */
    private volatile boolean bound = false;
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                // If wrapping or registration throws, the service is cleared and the binding
                // released, so no half-set connection stays.
                service = com.vivo.safecenter.anticheat.AntiCheatService.Stub.asInterface(binder);
                service.registerCallback(callback);
            } catch (Throwable t) {
                service = null;
                unbindAntiCheat();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared here, so a later bindAntiCheat on this instance can bind
            // again.
            service = null;
            bound = false;
        }
    };
    private EncryptCallback.Stub callback = new EncryptCallback.Stub() {
        @Override
        public void encryptCallBack(int errCode, String data) {
            try {
                // Null or malformed data throws into the catch below, which only unbinds, so
                // nothing is stored and the update time is not recorded.
                JSONObject json = new JSONObject(data);
                AdPrefs.getInstance().setSourceId(JsonParserUtil.getString(SecretDecoder.decode(new byte[]{}, 122), json));
                AdPrefs.getInstance().setVersionName(JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 21), json));
                AdPrefs.getInstance().recordUpdateTime();
                // The error code is stored as the device id, in text form.
                AdPrefs.getInstance().setDeviceId(errCode + "");
                unbindAntiCheat();
            } catch (Throwable throwable) {
                unbindAntiCheat();
            }
        }
    };

    public AntiCheatClient(Context context) {
        // With a null context the field stays null, and bindService then throws
        // NullPointerException, which the SecurityException handler in bindAntiCheat does not
        // catch.
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }


    public void bindAntiCheat() {
        // Stops the same instance from binding twice.
        if (bound) {
            return;
        }

        try {
            // The flag is set before bindService so that unbindAntiCheat, called from the
            // connection or callback, sees it and releases the binding.
            bound = true;
            Intent intent = new Intent();
            // 意图Action
            intent.setAction(SecretDecoder.decode(new byte[]{}, 49));
            // 意图指向所在包
            intent.setPackage(StringDecoder.decode(new byte[]{}, 222));
            // 绑定管控服务端
            boolean ret = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            // A refused bind still records the update time, so isExpired holds off the next
            // attempt for one interval.
            if (!ret) {
                AdPrefs.getInstance().recordUpdateTime();
                AdPrefs.getInstance().setDeviceId(SecretDecoder.decode(new byte[]{}, 6));
            }
        } catch (SecurityException secEx) {
            // Clearing the flag lets a later call on this instance try again.
            bound = false;
        }
    }

    public void unbindAntiCheat() {
        try {
            // unbindService is called only when bound, and any throw still clears the flag, so a
            // second unbind does nothing.
            if (bound) {
                context.unbindService(connection);
                bound = false;
            }
        } catch (Throwable throwable) {
            bound = false;
        }
    }
}
