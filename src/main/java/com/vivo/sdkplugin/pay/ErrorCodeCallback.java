/*
 * Command callback with id 50202 that reads an error code from its parameters and reports it to
 * UnionSdkManager as the plugin state. When result is false nothing is reported.
 */
package com.vivo.sdkplugin.pay;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;

import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.cmd.Callback;
import app.util3.LogUtils;

public class ErrorCodeCallback extends Callback {

    public ErrorCodeCallback() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean result) {
        if (!result) {
            return;
        }
        // 103 is reported if an error escapes, 104 if the code cannot be read
        int code = 103;
        try {
            String keyName = getParam(SecretDecoder.decryptBase64(new byte[]{},253));
            String pluginErrorCode = getParam(StringDecoder.decode(new byte[]{},44));
            LogUtils.d(StringDecoder.decode(new byte[]{},51), StringDecoder.decode(new byte[]{},124) + keyName + SecretDecoder.decryptBase64(new byte[]{},38) + pluginErrorCode);
            // Integer.valueOf throws NumberFormatException on null or non-numeric text such as
            // "12a", and the catch below turns that into 104.
            code = Integer.valueOf(pluginErrorCode);
        } catch (Exception e) {
            code = 104;
            LogUtils.e(StringDecoder.decode(new byte[]{},13), SecretDecoder.decryptBase64(new byte[]{},132) + e);
        } finally {
            // The finally block sets the state on every path past the early return, for example 7
            // when the parameter is "7".
            UnionSdkManager.getInstance().setPluginState(code);
        }
    }
}
