/*
 * Runs one step of a chain. It copies the app id, sign, token and client version from the shared
 * context into a request and sends it through the UnionSdkManager singleton with this app's
 * package name. It then branches on the integer result that comes back. A result of 0 calls
 * proceed on the context, -500 opens a client activity through a URL built from fixed key-value
 * pairs, and any other value goes to the context's failure handler.
 */
package com.vivo.sdkplugin.auth;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.app.Activity;

import com.vivo.sdkplugin.PluginContext2;
import com.vivo.sdkplugin.request.AuthRequest;
import com.vivo.sdkplugin.pay.ResultListener;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import app.util3.LogUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class AuthHandler implements Step {

    @Override
    public void process(StepContext stepContext) {
        LogUtils.d(SecretDecoder.decryptBase64(new byte[]{},8), SecretDecoder.decryptBase64(new byte[]{},166));
        // The cast throws ClassCastException if any other StepContext is passed in, so this step
        // only works in a chain whose context is a PluginContext2.
        PluginContext2 pluginContext = (PluginContext2) stepContext;
        String packageName = pluginContext.getActivity().getPackageName();
        AuthRequest sendCommand = new AuthRequest();
        // Each value is stored under its own decoded key; a null getter result is stored as is,
        // because HashMap accepts null values.
        HashMap<String, String> params = new HashMap<String, String>();
        String appId = pluginContext.getAppId();
        params.put(StringDecoder.decode(new byte[]{},3), appId);
        String sign = pluginContext.getSign();
        params.put(SecretDecoder.decryptBase64(new byte[]{},249), sign);
        String token = pluginContext.getToken();
        params.put(SecretDecoder.decryptBase64(new byte[]{},29), token);
        String extra = pluginContext.getClientVersion();
        params.put(SecretDecoder.decryptBase64(new byte[]{},50), extra);
        sendCommand.setParams(params);
        // The listener keeps a reference to pluginContext, so the chain only continues or fails
        // when onResult is called back.
        UnionSdkManager.getInstance().sendPluginCommand(sendCommand, new ResultListener() {
            @Override
            public void onResult(int result) {
                if (result == 0) {
                    pluginContext.proceed();
                } else if (result == -500) {
                    Activity activity = pluginContext.getActivity();
                    HashMap<String, String> kvMap = new HashMap<String, String>();
                    // This branch builds the same map and URL as
                    // LoginCheckHandler.startLoginActivity, and 1002 goes in as a string.
                    String value = String.valueOf(1002);
                    kvMap.put(SecretDecoder.decryptBase64(new byte[]{},193), value);
                    String extra = SecretDecoder.decryptBase64(new byte[]{},207);
                    kvMap.put(StringDecoder.decode(new byte[]{},212), extra);
                    String baseUrl = SecretDecoder.decryptBase64(new byte[]{},202);
                    String url = UrlHelpers.appendParams(baseUrl, kvMap);
                    JumpUtils.jumpToClientActivity(
                            activity, url, activity.getPackageName(), kvMap);
                } else {
                    pluginContext.getFailureHandler().verifyFailed(result);
                }
            }
        }, packageName);
    }
}
