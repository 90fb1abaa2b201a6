/*
 * Checks the context's required inputs before later steps use them, and stops the chain with
 * failure code 100 if any is missing. The checks run in a fixed order and only the first failing
 * one sets the message. For example, an empty app id is reported even when the token is also
 * empty.
 */
package com.vivo.sdkplugin.auth;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.text.TextUtils;

import com.vivo.sdkplugin.PluginContext2;
import com.vivo.unionsdk.account.PluginAuthenticator;
import app.util3.LogUtils;

public class ParamValidator implements Step {

    @Override
    public void process(StepContext stepContext) {
        LogUtils.d(StringDecoder.decode(new byte[]{},45), StringDecoder.decode(new byte[]{},150));
        PluginContext2 pluginContext = (PluginContext2) stepContext;
        // The empty string marks that no check has failed, and the test below reads it that way.
        String failMsg = "";
        if (TextUtils.isEmpty(pluginContext.getAppId())) {
            failMsg = SecretDecoder.decryptBase64(new byte[]{},97);
        } else if (pluginContext.getActivity() == null) {
            failMsg = StringDecoder.decode(new byte[]{},122);
        } else if (pluginContext.getFailureHandler() == null) {
            failMsg = SecretDecoder.decryptBase64(new byte[]{},87);
        } else if (TextUtils.isEmpty(pluginContext.getSign())) {
            failMsg = StringDecoder.decode(new byte[]{},211);
        } else if (TextUtils.isEmpty(pluginContext.getToken())) {
            failMsg = SecretDecoder.decryptBase64(new byte[]{},193);
        } else if (TextUtils.isEmpty(pluginContext.getClientVersion())) {
            failMsg = SecretDecoder.decryptBase64(new byte[]{},255);
        }
        if (TextUtils.isEmpty(failMsg)) {
            LogUtils.i(StringDecoder.decode(new byte[]{},122), SecretDecoder.decryptBase64(new byte[]{},42));
            stepContext.proceed();
        } else {
            String text = SecretDecoder.decryptBase64(new byte[]{},60) + failMsg;
            LogUtils.i(SecretDecoder.decryptBase64(new byte[]{},39), text);
            // On failure proceed is not called and the context's failure handler is not used; the
            // failure goes to PluginAuthenticator instead.
            PluginAuthenticator.getInstance().notifyFailed(100);
        }
    }
}
