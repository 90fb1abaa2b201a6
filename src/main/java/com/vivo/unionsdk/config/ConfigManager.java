/*
 * Keeps a key/value configuration store, refreshes it from a server, and tells waiting callers on
 * the main thread when it is ready. init must run before any other method, since it creates the
 * store, the listener list and the main-looper handler. refresh queues the caller's callback and
 * decides, from a stored package list and a time-based expiry, whether the local copy can be used.
 * It then either notifies listeners at once or asks the server; on success the reply is written
 * into the store and the update time is recorded. The list is cleared after each notification, so
 * a queued callback is called at most once.
 */
package com.vivo.unionsdk.config;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.DeviceIdStore;
import com.vivo.unionsdk.SdkConfig;
import com.vivo.unionsdk.account.AccountCookieManager;
import com.vivo.unionsdk.network.DataLoadCallback;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataResult;
import com.vivo.unionsdk.network.RequestError;
import app.util3.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ConfigManager {
    public interface RefreshCallback {
        void onUpdated();
    }
    /**
     * Expiry used when the store has none, in minutes; it is multiplied by millisPerMinute to get
     * milliseconds.
     */
    private static long defaultExpireMinutes = 60;
    private static long millisPerMinute = 60 * 1000;
    private Context context;
    private OaidReader configStore;
    private List<RefreshCallback> listeners;
    private Handler handler;
    private boolean loading;

    /**
     * The holder class is initialised only on first use, and JVM class loading makes that creation
     * thread-safe.
     */
    public static class SingletonHolder {
        private static final ConfigManager instance = new ConfigManager();
        public static ConfigManager getInstance() {
            return instance;
        }
    }

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public void init(Context context) {
        // Stores the application context so the singleton does not keep a shorter-lived context
        // alive.
        this.context = context.getApplicationContext();
        this.configStore = new OaidReader(this.context);
        // A synchronized Vector, since callbacks are added from the refresh caller's thread and
        // iterated and cleared on the main thread.
        listeners = new Vector<>();
        handler = new Handler(Looper.getMainLooper());
    }

    public String getConfig(String key, String defValue) {
        return configStore.getString(key, defValue);
    }

    public void refresh(String pkgName, RefreshCallback callback) {
        LogUtils.i(SecretDecoder.decryptBase64(new byte[]{}, 87),
                SecretDecoder.decryptBase64(new byte[]{}, 119) + pkgName);
        if (callback != null) {
            listeners.add(callback);
        }
        boolean hasLocalConfig = false;
        String pkgList = configStore.getString(SecretDecoder.decryptBase64(new byte[]{}, 112), "");
        // This is a substring test on one stored string, so the package counts as present whenever
        // its name appears anywhere in that list.
        if (!TextUtils.isEmpty(pkgName) && pkgList.contains(pkgName)) {
            hasLocalConfig = true;
            LogUtils.i(StringDecoder.decode(new byte[]{}, 235), SecretDecoder.decryptBase64(new byte[]{}, 187));
        }
        long oaidLastUpdateTime = DeviceIdStore.getInstance(context).getLastUpdateTime();
        try {
            // The stored expiry is given in minutes
            String expire = configStore.getString(StringDecoder.decode(new byte[]{}, 240), String.valueOf(defaultExpireMinutes));
            // Example: "60" gives 60 * 60000 = 3,600,000 ms; the int is widened to long before
            // multiplying. A non-numeric value throws NumberFormatException, caught below, leaving
            // hasLocalConfig unchanged.
            long configExpireMillis = Integer.parseInt(expire) * millisPerMinute;
            LogUtils.i(SecretDecoder.decryptBase64(new byte[]{}, 154),
                    SecretDecoder.decryptBase64(new byte[]{}, 138) + configExpireMillis);
            LogUtils.i(StringDecoder.decode(new byte[]{}, 0),
                    StringDecoder.decode(new byte[]{}, 147) + oaidLastUpdateTime);
            LogUtils.i(SecretDecoder.decryptBase64(new byte[]{}, 58),
                    StringDecoder.decode(new byte[]{}, 115) + System.currentTimeMillis());
            // With the default expiry and a last update at T, the config counts as fresh until T +
            // 3,600,000 ms. A last update time of 0 (never updated) is stale at any realistic
            // current time.
            if (configExpireMillis + oaidLastUpdateTime > System.currentTimeMillis()) {
                hasLocalConfig = true;
            }
        } catch (Exception e) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, 65),
                    SecretDecoder.decryptBase64(new byte[]{}, 39) + e);
        }
        if (hasLocalConfig) {
            notifyListeners();
        } else {
            // If an earlier update exists, waiters are told at once about the stale values while
            // the request still runs; with no update ever, they wait for the request to finish.
            if (oaidLastUpdateTime != 0) {
                notifyListeners();
            }
            requestFromServer(pkgName);
        }
    }

    private void notifyListeners() {
        // Posting to the main-looper handler runs every callback on the main thread, whatever
        // thread called refresh or completed the request.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RefreshCallback callback : listeners) {
                    callback.onUpdated();
                }
                listeners.clear();
            }
        });
    }

    private void requestFromServer(String pkgName) {
        HashMap<String, String> params = new HashMap<>();
        params.put(SecretDecoder.decryptBase64(new byte[]{}, 238),
                SecretDecoder.decryptBase64(new byte[]{}, 235));
        params.put(StringDecoder.decode(new byte[]{}, 175), pkgName);
        params.put(StringDecoder.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 61));
        // Only on Android 10 (Q) and above is this extra value read, from a second OaidReader over
        // the same context, and sent; below Q the parameter is left out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            OaidReader idReader = new OaidReader(context);
            String configStoreOaid = idReader.getString(
                    SecretDecoder.decryptBase64(new byte[]{}, 98), "");
            params.put(SecretDecoder.decryptBase64(new byte[]{}, 116), configStoreOaid);
        }
        String lastAccount = AccountCookieManager.getInstance(context).getLastAccount();
        params.put(StringDecoder.decode(new byte[]{}, 40), lastAccount);
        DataLoader.load(SdkConfig.CONFIG_URL, params,
                new DataLoadCallback() {
                    @Override
                    public void onDataLoadFailed(RequestError requestError) {
                        LogUtils.i(StringDecoder.decode(new byte[]{}, 154),
                                SecretDecoder.decryptBase64(new byte[]{}, 227) + requestError.toString());
                        // Failure still notifies waiters but leaves the update time unchanged, so
                        // the next refresh goes back to the server.
                        notifyListeners();
                        loading = false;
                    }

                    @Override
                    public void onDataLoadSucceeded(DataResult dataResult) {
                        Map<String, String> result = (Map<String, String>) dataResult.getData();
                        if (result != null) {
                            // The map is built by ConfigParser from the reply.
                            configStore.putAll(result);
                        }
                        notifyListeners();
                        // The time is recorded after notifying, and it starts the expiry window
                        // checked in refresh.
                        DeviceIdStore.getInstance(context).setLastUpdateTime(System.currentTimeMillis());
                        loading = false;
                    }
                }, new ConfigParser(context));
    }
}
