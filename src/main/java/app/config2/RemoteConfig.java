package app.config2;

import android.text.TextUtils;

import app.events.SdkCore;

public class RemoteConfig {
    private static RemoteConfig instance;
    private final app.config4.RemoteConfig config;

    private RemoteConfig(app.config4.RemoteConfig config) {
        this.config = config;
    }

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig(app.config4.RemoteConfig.load(SdkCore.getInstance().getContext()));
        }
        return instance;
    }

    // An enabled config shows its privacy entry (mode 1); without one there is none (mode 0).
    public int getPrivacyMode() {
        return config != null && config.enabled ? 1 : 0;
    }

    public String getPrivacyText() {
        return config == null || TextUtils.isEmpty(config.label) ? "" : config.label;
    }
}
