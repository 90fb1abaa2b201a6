/*
 * Asks PluginAuthenticator whether an ability is available and, if so, calls proceed to move the
 * chain on. Otherwise it opens a client activity and does not call proceed, so the chain stops at
 * this step. The jump builds the same map as AuthHandler's -500 branch: a 1002 value and one
 * decoded pair, appended to a base URL and also passed to JumpUtils.
 */
package com.vivo.sdkplugin.auth;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.app.Activity;

import com.vivo.sdkplugin.PluginContext2;
import com.vivo.unionsdk.account.PluginAuthenticator;
import com.vivo.unionsdk.cmd.JumpUtils;
import app.util3.LogUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class LoginCheckHandler implements Step {

    @Override
    public void process(StepContext stepContext) {
        LogUtils.d(StringDecoder.decode(new byte[]{},156), StringDecoder.decode(new byte[]{},51));
        boolean isLogin = PluginAuthenticator.getInstance().checkApkAbility2(
                SecretDecoder.decryptBase64(new byte[]{},157));
        if (isLogin) {
            LogUtils.d(SecretDecoder.decryptBase64(new byte[]{},13), SecretDecoder.decryptBase64(new byte[]{},211));
            stepContext.proceed();
        } else {
            LogUtils.d(StringDecoder.decode(new byte[]{},65), SecretDecoder.decryptBase64(new byte[]{},177));
            startLoginActivity(stepContext);
        }
    }

    /**
     * Requires the context to be a PluginContext2 whose activity is non-null, since getPackageName
     * is called on it.
     */
    private void startLoginActivity(StepContext stepContext) {
        Activity activity = ((PluginContext2) stepContext).getActivity();
        HashMap<String, String> kvMap = new HashMap<String, String>();
        String value = String.valueOf(1002);
        kvMap.put(StringDecoder.decode(new byte[]{},28), value);
        String extra = SecretDecoder.decryptBase64(new byte[]{},0);
        kvMap.put(SecretDecoder.decryptBase64(new byte[]{},164), extra);
        String baseUrl = SecretDecoder.decryptBase64(new byte[]{},229);
        String url = UrlHelpers.appendParams(baseUrl, kvMap);
        JumpUtils.jumpToClientActivity(
                activity, url, activity.getPackageName(), kvMap);
    }
}
