package app.device;

import com.device.info.DeviceInfoUtil;

// Reads the device values that each analytics record carries once, so that later records take them from the caches.
public class DeviceInfo {
    private static final DeviceInfo instance = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return instance;
    }

    public void collectDeviceInfo() {
        DeviceInfoUtil.getCachedAndroidId();
        DeviceInfoUtil.getProviderDeviceId();
    }
}
