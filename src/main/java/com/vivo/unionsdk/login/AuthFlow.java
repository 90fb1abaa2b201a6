/*
 * Drives one authentication run. startAuth moves the state from 1 to 2 and calls attemptAuth,
 * which picks RemoteServiceClient or FallbackAuthStrategy from the installed version of a provider
 * package and connects it with this object as listener. onResult takes the strategy's state: a
 * nonzero value drops the strategy and starts VivoAuthClient. Every result then passes through
 * setState, which logs it, may show a toast and reports it.
 */
package com.vivo.unionsdk.login;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceLoader;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.account.VivoAuthClient;
import com.vivo.unionsdk.manifest.SdkEnvChecker;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.Helpers;
import app.util3.LogUtils;

import java.util.HashMap;

/**
 * 验证流程管理：根据服务版本选择验证策略，并上报状态变化。
 */
public class AuthFlow implements AuthStrategy.ResultListener {

    private Context appContext;
    private String appId;
    private int authType;
    private boolean useVersionedStrategy = false;
    private AuthStrategy authStrategy;

    // 1 为初始状态，2 为验证中
    private int state = 1;

    public AuthFlow(Context context, String appId, int authType) {
        this.appContext = context.getApplicationContext();
        this.appId = appId;
        this.authType = authType;
    }

    public int getState() {
        return state;
    }

    public AuthStrategy getAuthStrategy() {
        return authStrategy;
    }

    /**
     * 启动验证流程
     */
    public void startAuth() {
        // Blocks only while a run is in progress; after onResult stores any other state, startAuth
        // may run again.
        if (state == 2) {
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 140), SecretDecoder.decode(new byte[]{}, 124));
            return;
        }
        state = 2;
        attemptAuth(true);
    }

    private void setState(int state) {
        this.state = state;
        UnionSdkManager.getInstance().logSdkInfo(state);
        // The toast appears only for states 3 and 4 and only on non-vivo devices; every state is
        // still logged and reported.
        if (state == 3 || state == 4) {
            if (!Helpers.isVivoMobile()) {
                Toast.makeText(appContext, ResourceLoader.getString(
                        StringDecoder.decode(new byte[]{}, 233)
                ), Toast.LENGTH_SHORT).show();
            }
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(SecretDecoder.decode(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 147));
        params.put(SecretDecoder.decode(new byte[]{}, 37), String.valueOf(this.state));
        ReportUtils.reportMapWithIndex(params, appContext, authType, appContext.getPackageName(), null);
    }

    /**
     * 尝试验证
     */
    public void attemptAuth(boolean tryOem) {
        String msg = SecretDecoder.decode(new byte[]{}, 226) + tryOem;
        LogUtils.i(SecretDecoder.decode(new byte[]{}, 159), msg);
        // With false, no strategy connects and the state goes straight to 5.
        if (!tryOem) {
            setState(5);
            return;
        }

        if (authStrategy != null) {
            // Disconnects the previous strategy so a repeated call does not leave an earlier
            // connection open.
            authStrategy.disconnect();
        }

        int providerVer = Helpers.getAppVersionCode(appContext, StringDecoder.decode(new byte[]{}, 166));
        // A negative version code always selects the fallback. Otherwise authType 0 needs version
        // 9 or higher and authType 2 needs 600 or higher, and other types accept any version. For
        // example, type 2 with 599 falls back, while type 0 with 9 uses the remote client.
        if (providerVer < 0) {
            useVersionedStrategy = false;
        } else {
            if (authType == 0 && providerVer < 9) {
                useVersionedStrategy = false;
            } else if (authType == 2 && providerVer < 600) {
                useVersionedStrategy = false;
            } else {
                useVersionedStrategy = true;
            }
        }
        // For one specific host package, a version below 600 forces the fallback whatever the
        // authType.
        if (appContext.getPackageName().equals(StringDecoder.decode(new byte[]{}, 144)) && providerVer < 600) {
            useVersionedStrategy = false;
        }

        // 决策分支：根据服务版本与配置选择远程或本地验证策略
        if (useVersionedStrategy) {
            authStrategy = new RemoteServiceClient(appContext, appId, authType, providerVer, this);
            SdkEnvChecker.runDynamicEnvCheck(appContext);
        } else {
            authStrategy = new FallbackAuthStrategy(appContext, appId, authType, this);
            SdkEnvChecker.runDynamicEnvCheck(appContext);
        }
        authStrategy.connect();
    }

    /**
     * 验证回调
     */
    @Override
    public void onResult(int state) {
        // Any nonzero state counts as failure here; 0 keeps the current strategy and skips the
        // VivoAuthClient start.
        if (state != 0) {
            authStrategy = null;
            VivoAuthClient.getInstance().start();
        }
        setState(state);
    }
}
