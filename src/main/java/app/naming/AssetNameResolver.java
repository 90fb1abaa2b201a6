package app.naming;

import app.events.SdkCore;
import app.util.DeviceInfo;

import java.util.Locale;

public class AssetNameResolver {
    private static AssetNameResolver instance;

    public static AssetNameResolver getInstance() {
        if (instance == null) {
            instance = new AssetNameResolver();
        }
        return instance;
    }

    // The asset's name is the manifest meta-data value under the key, upper-cased.
    public String resolve(String key) {
        return DeviceInfo.getMetaDataValue(SdkCore.getInstance().getContext(), key).toUpperCase(Locale.ROOT);
    }
}
