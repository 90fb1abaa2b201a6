/*
 * Runs two startup checks for the SDK. runDynamicEnvCheck starts a ManifestChecker on a background
 * pool, but only when self-check is switched on and the environment is not dynamic.
 * checkSdkInterfaces compares the canonical names of two shared interfaces against decoded
 * expected names. If either name differs, for example because the classes were renamed, it throws
 * a RuntimeException.
 */
package com.vivo.unionsdk.manifest;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import app.util3.LogUtils;
import app.util.ThreadPools;

public class SdkEnvChecker {
    public static void runDynamicEnvCheck(final Context context) {
        final boolean selfCheck = UnionSdkManager.getInstance().isSelfCheck();
        // Both conditions must hold. With self-check off or a dynamic environment, the method does
        // nothing.
        if (selfCheck && !Helpers.isDynamicEnv()) {
            final String message = StringDecoder.decode(new byte[]{}, 111) + Helpers.isDynamicEnv();
            LogUtils.i(SecretDecoder.decryptBase64(new byte[]{}, 252), message);
            // Runs on a cached pool thread, so this method returns before the manifest check
            // finishes.
            ThreadPools.cachedPool.execute(new ManifestChecker(context));
        }
    }

    public static void checkSdkInterfaces() {
        final String interfaceName1 = ISdkClient.class.getCanonicalName();
        final boolean check1 = TextUtils.equals(
                SecretDecoder.decryptBase64(new byte[]{}, 69), interfaceName1);
        final String interfaceName2 = IClientPolicy.class.getCanonicalName();
        final boolean check2 = TextUtils.equals(
                SecretDecoder.decryptBase64(new byte[]{}, 65), interfaceName2);
        // Fails if either name differs. TextUtils.equals also treats a null name as unequal to a
        // non-null expected one.
        if (!check1 || !check2) {
            throw new RuntimeException(SecretDecoder.decryptBase64(new byte[]{}, 79));
        }
    }

}
