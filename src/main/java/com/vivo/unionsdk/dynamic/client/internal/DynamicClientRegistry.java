package com.vivo.unionsdk.dynamic.client.internal;

import com.vivo.unionsdk.client.loader.SdkManager;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;

// What the running SDK client is: a downloaded (dynamic) client or the one built into the app.
public class DynamicClientRegistry {
    private static final DynamicClientRegistry INSTANCE = new DynamicClientRegistry();

    public static DynamicClientRegistry getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return Helpers.isDynamicEnv();
    }

    public boolean isAvailable() {
        return isEnabled() && SdkManager.getDynamicClient(SdkManager.getInstance()) != null;
    }

    public String getVersion() {
        ISdkClient client = SdkManager.getDynamicClient(SdkManager.getInstance());
        return client == null ? "" : client.getVersion();
    }
}
