/*
 * Wraps the vivo union SDK's account and order hooks. agreePrivacy must succeed before the
 * miss-order handler is registered. login registers an account callback that stores a LoginInfo
 * and forwards login, cancel and logout events to listeners. Callers also queue ResultCallbacks
 * for a login token; notifyCallbacks gives each one the current token, or a value kept in MMKV,
 * and then drops it.
 */
package app.vivo.account;

import app.config2.RemoteConfig;
import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import listener.LoginListener;
import app.callback.ResultCallback;

import app.util3.LogUtils;
import app.util.MainThreadUtil;
import app.util3.MmkvStore;

import app.events.SdkCore;

public class LoginManager {

    /**
     * Created on the first getInstance call; agreePrivacy registers the miss-order handler through
     * it rather than through this.
     */
    public static LoginManager instance;
    // Callbacks waiting for the login token; each one is removed after it has been notified.
    public CopyOnWriteArrayList<ResultCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Last token passed to notifyCallbacks or setLoginToken; read again when the delayed
     * notification in addCallback runs.
     */
    public String loginToken;
    public LoginListener listener;
    /**
     * Static, so the latest login result is shared; replaced on each onVivoAccountLogin.
     */
    public static LoginInfo loginInfo;
    /**
     * Stays false until SdkCore reports privacy accepted, so agreePrivacy can be retried and then
     * runs its SDK calls at most once.
     */
    public boolean privacyAgreed;
    public String channelInfo;

    /**
     * True only when the remote config has JSON and its version is exactly 1; both values are
     * logged first.
     */
    public boolean isLoginReady() {
        int version = RemoteConfig.getInstance().getVersion();
        boolean hasJson = RemoteConfig.getInstance().hasJson();
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[] {}, 136), StringDecoder.decryptBase64(new byte[] {}, 192) + version + SecretDecoder.decryptBase64(new byte[] {}, 18) + hasJson);
        return hasJson && version == 1;
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                instance = new LoginManager();
            }
        }
        return instance;
    }

    public void setChannelInfo(String channelInfo) {
        this.channelInfo = channelInfo;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public static LoginListener getListener(LoginManager loginManager) {
        return loginManager.listener;
    }

    /**
     * Hooks the SDK handler for unfinished orders; a Throwable from registration is logged and
     * swallowed, so agreePrivacy still returns normally.
     */
    public void registerMissOrderHandler(Context context) {
        try {
            LogUtils.logWithStack(StringDecoder.decryptBase64(new byte[] {}, 214), StringDecoder.decryptBase64(new byte[] {}, 125));
            VivoUnionSDK.registerMissOrderEventHandler(context, new MissOrderEventHandler() {
                @Override
                public void process(List list) {
                    LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[] {}, 248), SecretDecoder.decryptBase64(new byte[] {}, 245) + list);
                    // A null or empty list reports nothing; otherwise each non-null entry is read
                    // as an OrderResultInfo, so a list of two entries with one null reports one
                    // transaction number.
                    if (list != null && list.size() != 0) {
                        List<String> result = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i) != null) {
                                LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[] {}, 86), SecretDecoder.decryptBase64(new byte[] {}, 53) + ((OrderResultInfo) list.get(i)).getCpOrderNumber() + StringDecoder.decryptBase64(new byte[] {}, 201) + ((OrderResultInfo) list.get(i)).getTransNo());
                                result.add(((OrderResultInfo) list.get(i)).getTransNo());
                            }
                        }
                        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[] {}, 65), SecretDecoder.decryptBase64(new byte[] {}, 14) + result.size());
                        VivoUnionSDK.reportOrderComplete(result);
                    }
                }
            });
        } catch (Throwable e) {
            LogUtils.logDebug(StringDecoder.decryptBase64(new byte[] {}, 36), SecretDecoder.decryptBase64(new byte[] {}, 6) + e);
        }
    }

    public static String getLoginToken(LoginManager loginManager) {
        return loginManager.loginToken;
    }

    /**
     * The argument is stored first, so a null or empty token is replaced by the MMKV value, or by
     * an empty string if none is stored.
     */
    public void notifyCallbacks(String loginToken) {
        this.loginToken = loginToken;
        if (loginToken == null || loginToken.isEmpty()) {
            this.loginToken = MmkvStore.getString(SecretDecoder.decryptBase64(new byte[] {}, 101), "");
        }
        if (callbacks == null) {
            return;
        }
        // CopyOnWriteArrayList iterates a snapshot, so removing during the loop cannot throw; null
        // entries are skipped but still removed.
        for (ResultCallback callback : callbacks) {
            if (callback != null) {
                callback.onResult(this.loginToken);
            }
            callbacks.remove(callback);
        }
    }

    public static  LoginInfo setLoginInfo(LoginInfo loginInfo1) {
        loginInfo = loginInfo1;
        return loginInfo1;
    }

    /**
     * A callback already in the list by equals is not added twice. Every call ends in
     * notifyCallbacks, which notifies all pending callbacks, not only this one.
     */
    public void addCallback(ResultCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        // When the MMKV flag is set the current token is delivered at once; otherwise the
        // main-thread post runs after 2000 ms and reads loginToken then, picking up any token set
        // meanwhile.
        if (MmkvStore.getBoolean(SecretDecoder.decryptBase64(new byte[] {}, 37), false)) {
            notifyCallbacks(loginToken);
        } else {
            // Give the token time to arrive before notifying.
            MainThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyCallbacks(getLoginToken(LoginManager.this));
                }
            }, 2000L);
        }
    }

    /**
     * If SdkCore has not accepted privacy nothing happens and privacyAgreed stays false, so a
     * later call tries again.
     */
    public void agreePrivacy(Context context) {
        if (privacyAgreed) {
            LogUtils.logWithStack(StringDecoder.decryptBase64(new byte[] {}, 201), StringDecoder.decryptBase64(new byte[] {}, 104));
            return;
        }
        boolean isPrivacyAccepted = SdkCore.getInstance().isPrivacyAccepted();
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[] {}, 143), StringDecoder.decryptBase64(new byte[] {}, 161) + isPrivacyAccepted);
        if (isPrivacyAccepted) {
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[] {}, 27), SecretDecoder.decryptBase64(new byte[] {}, 25));
            // The flag is set before the SDK calls, so a second call returns early even if those
            // calls throw.
            this.privacyAgreed = true;
            VivoUnionSDK.onPrivacyAgreed(context);
            getInstance().registerMissOrderHandler(context);
        }
    }

    /**
     * Each account event goes first to the listener passed here and then to the listener field,
     * read at event time, so both are notified when both are set.
     */
    public void login(Activity activity, LoginListener listener) {
        LogUtils.logWithStack(StringDecoder.decryptBase64(new byte[] {}, 170), SecretDecoder.decryptBase64(new byte[] {}, 174));
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String openId, String userName, String token) {
                LogUtils.logWithStack(StringDecoder.decryptBase64(new byte[] {}, 33), StringDecoder.decryptBase64(new byte[] {}, 238) + userName);
                // The LoginInfo is stored in the static field before either listener runs, so
                // listeners can read it.
                LoginInfo info = new LoginInfo();
                info.setUserName(userName);
                info.setToken(token);
                info.setOpenId(openId);
                LoginManager.setLoginInfo(info);
                if (listener != null) {
                    listener.onLogin(openId, userName, token);
                }
                if (LoginManager.getListener(LoginManager.this) != null) {
                    LoginManager.getListener(LoginManager.this).onLogin(openId, userName, token);
                }
            }

            @Override
            public void onVivoAccountLoginCancel() {
                LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[] {}, 42), StringDecoder.decryptBase64(new byte[] {}, 153));
                if (listener != null) {
                    listener.onLoginCancel();
                }
                if (LoginManager.getListener(LoginManager.this) != null) {
                    LoginManager.getListener(LoginManager.this).onLoginCancel();
                }
            }

            @Override
            public void onVivoAccountLogout(int status) {
                LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[] {}, 67), StringDecoder.decryptBase64(new byte[] {}, 135) + status);
                if (listener != null) {
                    listener.onLogout(status);
                }
                if (LoginManager.getListener(LoginManager.this) != null) {
                    LoginManager.getListener(LoginManager.this).onLogout(status);
                }
            }
        });
    }
}
