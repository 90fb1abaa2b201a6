/*
 * Keeps one process-wide account state for the app. After init registers lifecycle callbacks on
 * the Application, each resumed activity that passes ActivityClassFilter becomes the current
 * activity and is marked as foreground under its canonical class name. Activities register result
 * callbacks under the same kind of key. onLoginResult persists a logged-in flag, saves the account
 * key, then fans the result out to every registered callback and reports login events. init must
 * run first, because context, packageName and appType are only set there.
 */
package com.vivo.unionsdk.account;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.model.PluginInfo;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.ActivityClassFilter;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportUtils;
import app.util3.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class AccountManager {
    /**
     * Keyed by canonical class name, so two instances of one Activity class share a slot and the
     * later registration wins; created lazily on the first registerCallback.
     */
    private HashMap<String, VivoAccountCallback> accountCallbacks;
    private Context context;
    private boolean isForeground;
    /**
     * Last resumed activity accepted by ActivityClassFilter; cleared on destroy only when that
     * exact instance is destroyed.
     */
    private Activity currentActivity = null;
    /**
     * Entries are never removed, only flipped to false on pause.
     */
    private HashMap<String, Boolean> activityLoginStates = new HashMap<>(); // 追踪各 Activity 是否处于前台（resumed）

    private String packageName;

    private int appType;

    private static AccountManager instance;

    /**
     * 是否有任何 Activity 处于前台（resumed）
     */
    public boolean isAnyActivityLoggedIn() {
        // Scans the values linearly; entries of paused or destroyed activities stay in the map as
        // false, so they never count.
        return activityLoginStates.containsValue(true);
    }

    /**
     * Synchronized on the class so concurrent first calls create a single instance.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    private PluginInfo accountInfo;

    public PluginInfo getAccountInfo() {
        return accountInfo;
    }

    public void init(Context context, VivoConfigInfo vivoConfigInfo) {
        // Only the first call takes effect; later calls keep the original context and app type and
        // just log a warning.
        if (this.context == null) {
            // Holding the application context instead of the passed one avoids keeping an Activity
            // alive; the Application cast below depends on this value.
            this.context = context.getApplicationContext();

            this.packageName = this.context.getPackageName();

            this.appType = vivoConfigInfo.getAppType();

            LogUtils.i(SecretDecoder.decryptBase64(new byte[]{},155),
                    StringDecoder.decode(new byte[]{}, 105) + packageName +
                            SecretDecoder.decryptBase64(new byte[]{},255) + appType);

            registerLifecycleCallbacks((Application) this.context);
        } else {
            LogUtils.logWarn(StringDecoder.decode(new byte[]{},168),
                    SecretDecoder.decryptBase64(new byte[]{},87));
        }
    }

    public void registerCallback(Activity activity, VivoAccountCallback callback) {
        if (activity == null) {
            return;
        }
        if (accountCallbacks == null) {
            accountCallbacks = new HashMap<>();
        }
        // A second callback for the same activity class overwrites the first.
        accountCallbacks.put(activity.getClass().getCanonicalName(), callback);
    }


    /**
     * Status 0 with non-null info counts as a login, 2 as a logout carrying errCode, and anything
     * else as a cancel; for example statusCode 0 with null accountInfo stores false and calls
     * onVivoAccountLoginCancel on each callback.
     */
    public void onLoginResult(int statusCode, PluginInfo accountInfo, int errCode) {
        // 保存登录状态到 SharedPreferences
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            boolean isLoggedIn = (statusCode == 0 && accountInfo != null);
            // commit writes synchronously, so the flag is stored before any callback runs.
            prefs.edit().putBoolean(SecretDecoder.decryptBase64(new byte[]{},129), isLoggedIn).commit();
        }

        if (accountInfo != null) {
            // The key is saved whenever info is present, whatever the status code.
            AccountStore.getInstance(context).saveUid(accountInfo.resolveKey());
        }

        // 回调给接入方
        if (accountCallbacks != null) {
            // Callbacks run on the calling thread in HashMap iteration order, which is not
            // defined.
            for (Map.Entry<String, VivoAccountCallback> entry : accountCallbacks.entrySet()) {
                VivoAccountCallback callback = entry.getValue();
                if (callback == null) {
                    continue;
                }

                if (entry.getKey() != null && entry.getKey() instanceof String) {
                    LogUtils.d(
                            SecretDecoder.decryptBase64(new byte[]{},202),
                            StringDecoder.decode(new byte[]{},60) + entry.getKey()
                    );
                }
                LogUtils.d(
                        StringDecoder.decode(new byte[]{},228),
                        SecretDecoder.decryptBase64(new byte[]{},58) + callback.toString()
                );

                if (statusCode == 0 && accountInfo != null) {
                    callback.onVivoAccountLogin(
                            accountInfo.resolveAppName(),
                            accountInfo.getPluginId(),
                            accountInfo.getSignature()
                    );
                    // The plugin id goes in as the token argument of reportLoginEvent.
                    reportLoginEvent(statusCode, accountInfo.resolveKey(), accountInfo.getPluginId());
                } else if (statusCode == 2) {
                    callback.onVivoAccountLogout(errCode);
                } else {
                    callback.onVivoAccountLoginCancel();
                    // Logout sends no report; a cancel reports with no openId or token.
                    reportLoginEvent(statusCode, null, null);
                }
            }
        }
    }

    /**
     * 上报登录事件
     */
    private void reportLoginEvent(int statusCode, String openId, String token) {
        // Status 0 and every status other than 2 get distinct labels; status 2 leaves the label
        // null.
        String eventResult = null;
        if (statusCode == 0) {

            eventResult = SecretDecoder.decryptBase64(new byte[]{},197);

        } else if (statusCode != 2) {

            eventResult = StringDecoder.decode(new byte[]{},12);

        }

        HashMap<String, String> params = new HashMap<>();
        params.put(
                SecretDecoder.decryptBase64(new byte[]{},186),
                StringDecoder.decode(new byte[]{},218)
        );
        params.put(
                StringDecoder.decode(new byte[]{},252),
                eventResult
        );

        params.put(
                StringDecoder.decode(new byte[]{},126),
                SecretDecoder.decryptBase64(new byte[]{},170)
        );

        // appType and packageName come from init, so a call before init sends 0 and null for them.
        ReportUtils.reportMapWithExtra(params, context, appType, packageName, openId, token);
    }

    /**
     * Sends one of two fixed labels depending on whether eventResult is null or empty; the string
     * itself is not forwarded.
     */
    public void reportEvent(String eventResult) {
        ReportUtils.reportEvent(context, StringDecoder.decode(new byte[]{},172),
                new String[]{TextUtils.isEmpty(eventResult) ? SecretDecoder.decryptBase64(new byte[]{},195) :
                        StringDecoder.decode(new byte[]{},80)});
    }

    public void jumpToUrl(Activity mActivity, String url, int mFlag) {
        // Only http and https URLs go on; anything else returns without action.
        if (!URLUtil.isNetworkUrl(url)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{},137), String.valueOf(1001));
        params.put(SecretDecoder.decryptBase64(new byte[]{},224), url);
        params.put(SecretDecoder.decryptBase64(new byte[]{},38), String.valueOf(mFlag));
        // Prefers the tracked foreground activity as the launch host and falls back to the
        // caller's; the package name still comes from mActivity, which must be non-null.
        Activity currentActivity = this.currentActivity;
        if (currentActivity == null) {
            currentActivity = mActivity;
        }
        JumpUtils.jumpToClientActivity(currentActivity, StringDecoder.decode(new byte[]{},168),
                mActivity.getPackageName(), params);
    }


    public void setAccountInfo(PluginInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    private void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Every lifecycle event except an accepted resume sets isForeground false, so it
                // is true only from such a resume until the next event of any activity.
                isForeground = false;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                isForeground = false;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Activities rejected by the filter neither become current nor get marked, though
                // their pause still writes false under their class name.
                if (ActivityClassFilter.accept(activity.getClass().getCanonicalName())) {
                    currentActivity = activity;
                    isForeground = true;
                    // 标记当前Activity处于前台
                    activityLoginStates.put(activity.getClass().getCanonicalName(), true);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                isForeground = false;
                // 标记当前Activity不在前台
                activityLoginStates.put(activity.getClass().getCanonicalName(), false);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                isForeground = false;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                isForeground = false;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                isForeground = false;
                // Compared by instance, so destroying a different activity leaves the current one
                // in place.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
                // 当Activity销毁时，移除回调
                if (accountCallbacks != null) {
                    // Removal is by class name, so destroying one instance drops the callback
                    // registered by any instance of that class.
                    accountCallbacks.remove(activity.getClass().getCanonicalName());
                }
            }
        });
    }
}
