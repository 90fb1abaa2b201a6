/*
 * Carries the caller's activity, app id, sign, token, client version and failure callback for a
 * StepContext built over three handlers. When StepContext calls onFinished, it reports success to
 * the PluginAuthenticator singleton. Instances come only from create, because the constructor is
 * private, and every field is final, so the values can't change after creation.
 */
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.auth.AuthHandler;
import com.vivo.sdkplugin.auth.LoginCheckHandler;
import com.vivo.sdkplugin.auth.ParamValidator;
import com.vivo.sdkplugin.auth.StepContext;
import com.vivo.unionsdk.account.PluginAuthenticator;
import com.vivo.unionsdk.open.AuthenticCallback;

import java.util.Arrays;

// The authentication through the plugin: check the parameters, the sign-in, then the app's authentication.
public class PluginContext2 extends StepContext {
    /**
     * Stored for the handlers to reach through its getter; no method in this class calls it.
     */
    private final AuthenticCallback failureHandler;
    private final Activity activity;
    private final String appId;
    private final String sign;
    private final String token;
    private final String clientVersion;

    private PluginContext2(AuthenticCallback failureHandler, Activity activity, String appId, String sign, String token,
                           String clientVersion) {
        // The handler list is built here in one fixed order; callers of create can't choose or
        // replace the handlers.
        super(Arrays.asList(new ParamValidator(), new LoginCheckHandler(), new AuthHandler()));
        this.failureHandler = failureHandler;
        this.activity = activity;
        this.appId = appId;
        this.sign = sign;
        this.token = token;
        this.clientVersion = clientVersion;
    }

    /**
     * Static factory that stores its arguments as given, without null checks.
     */
    public static PluginContext2 create(AuthenticCallback failureHandler, Activity activity, String appId, String sign,
                                        String token, String clientVersion) {
        return new PluginContext2(failureHandler, activity, appId, sign, token, clientVersion);
    }

    @Override
    protected void onFinished() {
        // Override of a StepContext hook; it only calls verifyOk on the authenticator singleton
        // and passes no data from this context.
        PluginAuthenticator.getInstance().verifyOk();
    }

    public AuthenticCallback getFailureHandler() {
        return failureHandler;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    public String getSign() {
        return sign;
    }

    public String getToken() {
        return token;
    }

    public String getClientVersion() {
        return clientVersion;
    }
}
