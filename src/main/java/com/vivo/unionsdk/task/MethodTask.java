/*
 * Wraps one reflective call so it can be queued and replayed later against a target object.
 */
package com.vivo.unionsdk.task;

import app.crypto.LogBinding;
import app.crypto.SecretDecoder;

import com.vivo.unionsdk.client.loader.SdkManager;
import app.util3.LogUtils;

import java.lang.reflect.Method;

public class MethodTask {
    private Method method;
    private Object[] args;

    public MethodTask(Method m, Object[] args) {
        this.method = m;
        this.args = args;
    }

    /**
     * 反射调用方法，失败时上报崩溃（特定方法除外）
     */
    public void invoke(Object obj) {
        try {
            // Any Throwable, including the wrapper that reflection uses for exceptions thrown by
            // the target, is caught here and never reaches the caller.
            method.invoke(obj, args);
            LogUtils.d(SecretDecoder.decryptBase64(new byte[] {}, 228),
                    SecretDecoder.decryptBase64(new byte[] {}, 117) + method.getName());
        } catch (Throwable t) {
            LogUtils.d(LogBinding.decode(new byte[] {}, 94), LogBinding.decode(new byte[] {}, 117) + method.getName());
            // Failures are reported through onCrash, except for one method name, which is only
            // logged.
            if (!LogBinding.decode(new byte[] {}, 84).equals(method.getName())) {
                SdkManager.getInstance().getProxyClient().onCrash(t);
            }
        }
    }
}
